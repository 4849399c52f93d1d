package com.drarario.daily.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager whose page change animation is chosen by {@link #setTransitionEffect}.
 */
public class JazzyViewPager extends ViewPager {

	/** 翻页动画 */
	public enum TransitionEffect {
		/** 普通的左右滑动 */
		Standard
	}

	private TransitionEffect mEffect = TransitionEffect.Standard;

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A null effect is stored but leaves any page transformer in place, since only Standard clears
	 * it.
	 */
	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
		// Standard is the pager's own slide, so no page transformer is set for it.
		if (mEffect == TransitionEffect.Standard) {
			setPageTransformer(false, null);
		}
	}
}
