/*
 * Shows the soft keyboard at the input bar through FSMain. It runs after a delay, and only if the
 * fragment's view is still ready.
 */
package com.drarario.daily.ui.comment;

import com.drarario.daily.FSMain;

class ShowInputRunnable implements Runnable {
    final CommentInputFragment fragment;
    ShowInputRunnable(CommentInputFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (fragment.viewReady)
        {
            FSMain.getInstance().showKeyboardAtView(fragment.inputBar);
        }
    }
}
