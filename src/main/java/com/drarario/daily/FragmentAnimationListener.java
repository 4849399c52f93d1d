/*
 * Listens to a BaseFragment's animation. When the animation ends, the listener detaches itself and
 * loads the fragment's data, but only if the fragment's view is ready.
 */
package com.drarario.daily;

import android.view.animation.Animation;

import com.drarario.daily.dialog.Logger;

class FragmentAnimationListener implements Animation.AnimationListener {
    final BaseFragment fragment;
    final String logTag;

    FragmentAnimationListener(BaseFragment ff, String tag) {
        fragment = ff;
        logTag = tag;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The listener is detached first, so a later run of the same Animation object does not
        // call loadData again through this listener.
        animation.setAnimationListener(null);
        Logger.debug(logTag, "enter onAnimationEnd");
        Logger.debug(logTag, "load api data.");
        if (fragment.viewReady)
            fragment.loadData();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation a) {
        Logger.debug(logTag, "enter onAnimationStart");
    }
}
