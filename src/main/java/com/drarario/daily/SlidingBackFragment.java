/*
 * Base fragment that can wrap a subclass's content in a SlidingPaneLayout so the content can be
 * swiped aside. onCreate reads from the arguments whether sliding is allowed, and onCreateView
 * returns either the bare content or the sliding wrapper with a shadow view under it. The panel
 * callbacks darken the shadow while sliding, relay each event to an optional outside listener, and
 * call goBack once the pane is fully open. onDestroyView drops the layout, the listener and the
 * shadow.
 */
package com.drarario.daily;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.dialog.Logger;

@SuppressLint("ValidFragment") public abstract class SlidingBackFragment extends BaseFragment implements
		SlidingPaneLayout.PanelSlideListener {
	public static final String TAG = SlidingBackFragment.class.getSimpleName();

	private SlidingPaneLayout slidingPaneLayout;
	private boolean slidingEnabled = false;
	private int slideOffset = 0;
	protected View shadowView;
	private SlidingPaneLayout.PanelSlideListener panelSlideListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// A missing key defaults to true, while with no arguments at all canSlidingBack keeps
			// the value it already had.
			canSlidingBack = args.getBoolean("param_ui_is_slide_back", true);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		String className = getClass().getSimpleName();
		Logger.debug(TAG, className + " - SlidingBack -> " + canSlidingBack);

		View root = createContentView(container, savedInstanceState);
		if (canSlidingBack) {
			slidingPaneLayout = new SlidingPaneLayout(getActivity());
			slidingPaneLayout.setPanelSlideListener(this);
			// A fade colour of 0 turns off the layout's own tint over the side pane, leaving all
			// darkening to the shadow view.
			slidingPaneLayout.setSliderFadeColor(0);

			shadowView = new View(getActivity());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			shadowView.setBackgroundColor(Color.GRAY);
			// Hidden until the first onPanelSlide makes it visible.
			shadowView.setVisibility(View.GONE);
			slidingPaneLayout.addView(shadowView, params);
			slidingPaneLayout.addView(root);

			Logger.debug(className, "onCreateView");
			return slidingPaneLayout;
		} else {
			return root;
		}
	}

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		String className = getClass().getSimpleName();
		Logger.debug(className, "onViewCreated");
	}

	/**
	 * Optional outside listener told of each open, slide and close event; it is cleared in
	 * onDestroyView, so it must be set again for a new view.
	 */
	public void setPanelSlideListener(SlidingPaneLayout.PanelSlideListener listener) {
		panelSlideListener = listener;
	}

	/**
	 * Opening the pane leads to onPanelOpened and so to goBack. It needs slidingPaneLayout, which
	 * exists only between an onCreateView with sliding allowed and the next onDestroyView.
	 */
	public void handleBackPressed() {
		String className = getClass().getSimpleName();
		Logger.debug(className, "onBackPressed");

		slidingPaneLayout.openPane();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping these references once the view is gone stops the fragment from holding the old
		// layout and shadow; a recreated view builds new ones.
		if (isNotNull(slidingPaneLayout)) {
			slidingPaneLayout = null;
		}
		if (isNotNull(panelSlideListener)) {
			panelSlideListener = null;
		}
		if (isNotNull(shadowView)) {
			shadowView = null;
		}
	}

	/**
	 * Same pane-opening path as handleBackPressed, logged as finish.
	 */
	public void finishPane() {
		String className = getClass().getSimpleName();
		Logger.debug(className, "finish");

		slidingPaneLayout.openPane();
	}

	@Override
	public void onPanelOpened(View panel) {
		String className = getClass().getSimpleName();
		Logger.debug(className, "onPanelOpened");

		if (panelSlideListener != null) {
			panelSlideListener.onPanelOpened(panel);
		}
		goBack();
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		String className = getClass().getSimpleName();
		Logger.debug(className, "onPanelSlide");

		// shadow fades out as the pane slides open
		int alpha = (int) (128 - (128 * slideOffset));
		if (shadowView != null) {
			shadowView.setVisibility(View.VISIBLE);
			shadowView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
		}
		if (panelSlideListener != null) {
			panelSlideListener.onPanelSlide(panel, slideOffset);
		}
	}

	@Override
	public void onPanelClosed(View panel) {
		String className = getClass().getSimpleName();
		Logger.debug(className, "onPanelSlide");

		if (panelSlideListener != null) {
			panelSlideListener.onPanelClosed(panel);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
