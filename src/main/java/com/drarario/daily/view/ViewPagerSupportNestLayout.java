package com.drarario.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.drarario.daily.dialog.Logger;

/**
 * 解决ScrollView 嵌套 ViewPager滑动事件冲突
 */
public class ViewPagerSupportNestLayout extends RelativeLayout {
	private static final String TAG = ViewPagerSupportNestLayout.class.getSimpleName();

	/**
	 * Absolute slide distance in the X direction
	 */
	public float absxDistance = 0;

	/**
	 * Absolute slide distance in the Y direction
	 */
	public float absyDistance = 0;

	/**
	 * The slide distance X Direction
	 */
	public float xDistance = 0;

	/**
	 * The slide distance Y Direction
	 */
	public float yDistance = 0;

	/**
	 * Records the last slide X coordinate
	 */
	public float xLast = 0;

	/**
	 * Records the last slide Y coordinate
	 */
	public float yLast = 0;
	float startX;

	public ViewPagerSupportNestLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		int action = event.getAction();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.trace(TAG, "ACTION_DOWN");

			// Each gesture starts from zero, and the parent is stopped from taking events at the
			// very first touch.
			absxDistance = absyDistance = 0;
			xLast = event.getX();
			yLast = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = event.getX();
			float curY = event.getY();
			Logger.trace(TAG, "curX: " + curX + "xLast: " + xLast);
			Logger.trace(TAG, "curY: " + curY + "yLast: " + yLast);

			absxDistance = Math.abs(curX - xLast);
			absyDistance = Math.abs(curY - yLast);

			xDistance = curX - xLast;
			yDistance = curY - yLast;

			xLast = curX;
			yLast = curY;

			// A mostly horizontal move blocks the parent, while a mostly vertical move lets the
			// parent take the gesture. Only a move with no motion at all leaves the
			// earlier request as it is.
			if (absxDistance > absyDistance) {
				Logger.trace(TAG, "ACTION_MOVE - absxDistance > absyDistance");

				getParent().requestDisallowInterceptTouchEvent(true);
			} else if (absyDistance != 0) {
				Logger.trace(TAG, "ACTION_MOVE - absyDistance != 0");

				getParent().requestDisallowInterceptTouchEvent(false);
			}

			break;
		case MotionEvent.ACTION_UP:
			Logger.trace(TAG, "ACTION_UP");

			// Only ACTION_UP gives the parent back its intercepting. ACTION_CANCEL is not handled.
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}

		// Always false, so this layout never consumes events itself. It only steers the parent.
		return false;
	}
}
