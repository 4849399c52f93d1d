/*
 * Animator listener that turns on both the header's level-up and progress-lighting views when the
 * animation starts, and turns both off when it ends or is cancelled; repeats change nothing.
 */
package com.drarario.daily.ui.user;

import com.nineoldandroids.animation.Animator;

class LevelUpAnimatorListener implements Animator.AnimatorListener {
    final UserMainHeaderView headerView;

    LevelUpAnimatorListener(UserMainHeaderView view) {
        this.headerView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.headerView.showProgressLevelUp(true);
        this.headerView.showProgressLighing(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.headerView.showProgressLevelUp(false);
        this.headerView.showProgressLighing(false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.headerView.showProgressLevelUp(false);
        this.headerView.showProgressLighing(false);
    }

    @Override
    public void onAnimationRepeat(Animator animation) { }
}
