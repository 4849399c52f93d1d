/*
 * Sets the visibility of a LightDanmakuView when an animation ends, so the view keeps its final
 * state once the animation is over.
 */
package com.drarario.daily.ui.danmaku.v1;

import android.view.View;
import android.view.animation.Animation;

class LightDanmakuAnimationListener implements Animation.AnimationListener {

	final LightDanmakuView view;
	final LightDanmakuView.Action action;
	
	LightDanmakuAnimationListener(LightDanmakuView view, LightDanmakuView.Action action) {
		this.view = view;
		this.action = action;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Any action other than HIDE, including null, leaves the view VISIBLE.
		if (action == LightDanmakuView.Action.HIDE) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
