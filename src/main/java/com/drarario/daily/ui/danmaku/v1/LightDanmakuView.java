/*
 * TextView that fades its text in and out. show sets the text and runs a 300 ms alpha fade from 0
 * to 1. Each animation passes its Action to a LightDanmakuAnimationListener, and taps go to a
 * LightDanmakuClickListener.
 */
package com.drarario.daily.ui.danmaku.v1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Light danmaku: a single line of text that fades in and out.
 */
public class LightDanmakuView extends TextView {

	public enum Action {
		SHOW, HIDE
	}

	private static final long FADE_DURATION = 300;

	public LightDanmakuView(Context context) {
		this(context, null);
	}

	public LightDanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new LightDanmakuClickListener(this));
	}

	public void show(CharSequence text) {
		setText(text);
		animate(Action.SHOW);
	}

	private void animate(Action action) {
		// A new animation is built for each call, and startAnimation replaces any fade still
		// running on this view.
		Animation animation = action == Action.SHOW ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
		animation.setDuration(FADE_DURATION);
		animation.setAnimationListener(new LightDanmakuAnimationListener(this, action));
		// The view is made visible even for HIDE, so the fade-out starts from full opacity and can
		// be seen.
		setVisibility(View.VISIBLE);
		startAnimation(animation);
	}
}
