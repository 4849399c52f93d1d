/*
 * Clips drawing to a rounded rectangle the size of the view before the image is drawn. onDraw
 * rebuilds one reused path on every draw from the current size and radius, so a size change or a
 * setCornerRadius call shows on the next draw.
 */
package com.drarario.daily.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with rounded corners. Until a corner radius is set it is a circle (radius half
 * the shorter side), as used for avatars.
 */
public class RoundedImageView extends ImageView {

	/** 圆角半径，小于0时为圆形 */
	private float mCornerRadius = -1;

	private final Path mClipPath = new Path();
	private final RectF mRect = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCornerRadius(float radius) {
		mCornerRadius = radius;
		invalidate();
	}

	public void setCornerRadius(int radius) {
		setCornerRadius((float) radius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (width > 0 && height > 0) {
			// Example: a 100 by 60 view with no radius set gets 30, which turns the short sides
			// into half circles. A radius of 0 gives square corners.
			float radius = mCornerRadius >= 0 ? mCornerRadius : Math.min(width, height) / 2f;
			mRect.set(0, 0, width, height);
			mClipPath.reset();
			mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
			canvas.clipPath(mClipPath);
		}
		super.onDraw(canvas);
	}
}
