/*
 * Ties a splash animation to its SplashFragment. The splash image, if it exists, becomes visible
 * when the animation starts, and the fragment is told it has finished when the animation ends;
 * repeats are ignored.
 */
package com.drarario.daily.ui;

import android.view.View;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashFragment fragment;

    SplashAnimationListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.notifyFinished();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (fragment.splashImage != null) {
            fragment.splashImage.setVisibility(View.VISIBLE);
        }
    }

}
