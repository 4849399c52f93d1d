/*
 * Runs after a root tap: hides the keyboard and goes back from CommentInputFragment, but only
 * while the fragment still holds its input bar.
 */
package com.drarario.daily.ui.comment;

class ShowKeyboardRunnable implements Runnable {
    final InputClickListener clickListener;
    ShowKeyboardRunnable(InputClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void run()
    {
        if (clickListener.fragment.inputBar != null)
        {
            clickListener.fragment.hideKeyboard();
            clickListener.fragment.goBack();
        }
    }
}
