/*
 * Handles taps on CommentInputFragment's root. When the view is ready, it posts a
 * ShowKeyboardRunnable to the main thread 200 ms later, which hides the keyboard and leaves the
 * screen.
 */
package com.drarario.daily.ui.comment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class InputClickListener implements View.OnClickListener {
    final CommentInputFragment fragment;
    InputClickListener(CommentInputFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (fragment.viewReady)
        {
            new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardRunnable(this), 200);
        }
    }
}
