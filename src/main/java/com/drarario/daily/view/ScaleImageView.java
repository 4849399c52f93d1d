/*
 * An ImageView that holds a float scale, 1.0 by default, which setHWScale replaces. Its only
 * constructor takes layout attributes.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {

	private float mScale = 1.0f;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHWScale(float scale) {
		mScale = scale;
	}

}
