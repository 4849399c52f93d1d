/*
 * Animator listener that shows the header's experience-gain view while the animation plays and
 * hides it when the animation ends or is cancelled; repeats change nothing.
 */
package com.drarario.daily.ui.user;

import com.nineoldandroids.animation.Animator;

class ExpGetAnimatorListener implements Animator.AnimatorListener {
    final UserMainHeaderView headerView;

    ExpGetAnimatorListener(UserMainHeaderView view) {
        this.headerView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.headerView.showExpGet(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.headerView.showExpGet(false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.headerView.showExpGet(false);
    }

    @Override
    public void onAnimationRepeat(Animator animation) { }
}
