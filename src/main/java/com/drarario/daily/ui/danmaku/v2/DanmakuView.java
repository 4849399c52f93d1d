/*
 * A FrameLayout for one danmaku item: it inflates the item layout into itself and binds a
 * DanmakuBean to an avatar image and a text line. All three constructors run init, so both child
 * views exist before setData is called.
 */
package com.drarario.daily.ui.danmaku.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.ImageLoader2.DisplayConfig;
import com.drarario.daily.logic.image.display.DisplayOptions;
import com.drarario.daily.ui.danmaku.model.DanmakuBean;

public class DanmakuView extends FrameLayout {
	public DanmakuBean bean;

	public ImageView mAvatarView;
	public TextView mContentView;

	/**
	 * One DisplayConfig per view, refilled on every setData, so a rebind reuses the same object.
	 */
	private DisplayConfig mDisplayConfig = new DisplayConfig();

	/**
	 * Default avatar shown while the image loads and when loading fails.
	 */
	private DisplayOptions options = new DisplayOptions.Builder().showImageOnLoading(R.drawable.avatar_default_76)
			.showImageOnFail(R.drawable.avatar_default_76).build();

	public DanmakuView(Context context) {
		super(context);
		init();
	}

	public DanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_danma_item, this);
		mAvatarView = (ImageView) findViewById(R.id.danma_icon);
		mContentView = (TextView) findViewById(R.id.danma_title);
	}

	public void setData(DanmakuBean bean) {
		this.bean = bean;
		// A null bean is stored, but the avatar and text keep whatever they showed before.
		if (null != bean) {
			mDisplayConfig.type = 1;
			mDisplayConfig.url = bean.avatar;
			mDisplayConfig.imageView = mAvatarView;
			mDisplayConfig.options = options;
			ImageLoader2.display(getContext(), mDisplayConfig);
			mContentView.setText(bean.content);
		}
	}

}
