/*
 * Runs the danmaku loop. start posts sendTask, which sends the next item every 800 ms, going back
 * to the first after the last, until stop clears running and the pending post. Each send adds a
 * DanmakuView on the next of as many 40 dp rows as fit the height and moves its translationX
 * across the width for 6 s. The animators map ties each flying view to its animator, so taps can
 * pause and resume it and the end listener can remove the view. stop drops every bubble but keeps
 * the items, and clear drops the items too.
 */
package com.drarario.daily.ui.danmaku.v2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.drarario.daily.ui.danmaku.model.DanmakuBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Danmaku layer: while running, sends the items one after another as bubbles flying from right to
 * left over several rows, starting again from the first item at the end. A tapped bubble stops.
 */
public class DanmakuLayout extends FrameLayout {

	private static final long SEND_INTERVAL = 800;
	private static final long FLY_DURATION = 6000;
	private static final int ROW_HEIGHT_DP = 40;

	boolean mClickable = true;
	/**
	 * Reset when its own bubble finishes and on stop.
	 */
	DanmakuView currentSelectView;

	private final ArrayList<DanmakuBean> items = new ArrayList<DanmakuBean>();
	/**
	 * Holds only bubbles that are still flying. An entry is removed when its animation ends or is
	 * cancelled, and the view is removed at the same time.
	 */
	private final HashMap<View, Animator> animators = new HashMap<View, Animator>();
	/**
	 * Index of the next item to send. It can run past the end of items and is wrapped with modulo
	 * when used.
	 */
	private int nextIndex = 0;
	/**
	 * Grows with every bubble and is taken modulo the current row count. With 3 rows, the fifth
	 * bubble (nextRow 4) goes to row 1.
	 */
	private int nextRow = 0;
	private boolean running = false;

	private final Runnable sendTask = new Runnable() {

		@Override
		public void run() {
			if (running) {
				if (!items.isEmpty()) {
					// Wrapping here, before the item is read, copes with a list whose size changed
					// between runs. With 5 items and nextIndex 5, item 0 is sent.
					nextIndex = nextIndex % items.size();
					send(items.get(nextIndex++));
				}
				// Reposted even when there are no items, so items set later start flying without
				// another start call.
				postDelayed(this, SEND_INTERVAL);
			}
		}
	};

	public DanmakuLayout(Context context) {
		super(context);
	}

	public DanmakuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A new danmaku (e.g. the user's own) flies at once and is kept for the next rounds.
	 */
	public void addData(DanmakuBean bean) {
		if (bean != null) {
			// Inserted at the send position with the index moved past it, so the loop goes on with
			// the item that was due next and sends the new one again only a full round later.
			// Math.min keeps the position in range when nextIndex equals the size.
			items.add(Math.min(nextIndex, items.size()), bean);
			nextIndex++;
			send(bean);
		}
	}

	public void setDanmakuItemsData(ArrayList<DanmakuBean> beans) {
		items.clear();
		// Starts the new list from its first item. A running layer keeps running.
		nextIndex = 0;
		if (beans != null) {
			items.addAll(beans);
		}
	}

	public void start() {
		// Guards against posting sendTask twice, which would double the send rate.
		if (!running) {
			running = true;
			setVisibility(View.VISIBLE);
			post(sendTask);
		}
	}

	/**
	 * Stops sending and takes the flying bubbles away; the items stay for the next start.
	 */
	public void stop() {
		running = false;
		removeCallbacks(sendTask);
		// Iterates over a copy because cancel runs the end listener, and that listener removes
		// entries from animators.
		for (Animator animator : new ArrayList<Animator>(animators.values())) {
			animator.cancel();
		}
		animators.clear();
		currentSelectView = null;
		removeAllViews();
	}

	public void clear() {
		stop();
		items.clear();
		nextIndex = 0;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Used for tapped bubbles. pause holds the bubble in place and resume continues its flight
	 * from there. A view with no entry has already finished and is ignored.
	 */
	void restartAnimator(DanmakuView view) {
		Animator animator = animators.get(view);
		if (animator != null) {
			animator.resume();
		}
	}

	void cancelAnimator(DanmakuView view) {
		Animator animator = animators.get(view);
		if (animator != null) {
			animator.pause();
		}
	}

	private void send(DanmakuBean bean) {
		final DanmakuView view = new DanmakuView(getContext());
		view.setData(bean);
		view.setOnClickListener(new DanmakuLayoutClickListener(this));

		int rowHeight = (int) (ROW_HEIGHT_DP * getResources().getDisplayMetrics().density);
		// Counts the rows that fit the current height, at least one so the modulo below never
		// divides by zero. A height of 400 px at density 2 gives 80 px rows and 5 rows.
		int rows = Math.max(1, getHeight() / rowHeight);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
		params.topMargin = (nextRow++ % rows) * rowHeight;
		addView(view, params);

		// Measured without bounds so its full text width is known before layout, which lets the
		// bubble end fully past the left edge.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Before layout the layer's width is 0, so the screen width is used as the starting offset
		// instead.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", width, -view.getMeasuredWidth());
		animator.setDuration(FLY_DURATION);
		animator.setInterpolator(new LinearInterpolator());
		animator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// The remove check makes the cleanup run only once per view.
				if (animators.remove(view) != null) {
					if (currentSelectView == view) {
						currentSelectView = null;
					}
					removeView(view);
				}
			}
		});
		animators.put(view, animator);
		animator.start();
	}
}
