/*
 * Keeps the edge shades of the column strip in step with scrolling. setParam hands over the column
 * container and both shades. Each scroll change then compares the offset and the content width
 * with the visible width and shows or hides each shade. Until setParam has been called, scrolling
 * leaves the shades alone.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Horizontal strip of tag columns; the left/right shades show while more columns lie that way.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private int screenWidth;
	private LinearLayout content;
	private ImageView shadeLeft;
	private ImageView shadeRight;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParam(Activity activity, int screenWidth, LinearLayout content, ImageView shadeLeft, ImageView shadeRight,
			LinearLayout moreColumnsBox, RelativeLayout columnLayout) {
		// Used as the visible width while this view has not been laid out and its width is still
		// 0.
		this.screenWidth = screenWidth;
		this.content = content;
		this.shadeLeft = shadeLeft;
		this.shadeRight = shadeRight;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShades(l);
	}

	private void updateShades(int scrollX) {
		if (content == null || shadeLeft == null || shadeRight == null) {
			return;
		}
		int visibleWidth = getWidth() > 0 ? getWidth() : screenWidth;
		boolean moreLeft = scrollX > 0;
		// The right shade shows while content reaches past the visible right edge. With content
		// 1000 px and 720 px visible, scrollX 200 gives 800 > 720 and shows it, while 280 gives
		// exactly 720 and hides it.
		boolean moreRight = content.getWidth() - scrollX > visibleWidth;
		shadeLeft.setVisibility(moreLeft ? View.VISIBLE : View.GONE);
		shadeRight.setVisibility(moreRight ? View.VISIBLE : View.GONE);
	}
}
