/*
 * Base class for the home-list post cells. It holds one ImageLoader2.DisplayConfig and one
 * DisplayOptions per view, both using the loading-post drawable as placeholder and failure image.
 * Subclasses fill the config in setData and pass it to ImageLoader2. They also implement
 * setImageLoader, which supplies the loader that config carries.
 */
package com.drarario.daily.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.display.DisplayOptions;

public abstract class PostItemView extends RelativeLayout {

	private int						holder			= R.drawable.ic_loading_post;

	private final int				mode			= 1;

	/**
	 * Created once per view, so subclasses overwrite its fields on every bind instead of
	 * allocating a new config.
	 */
	protected ImageLoader2.DisplayConfig	mDisplayConfig	= new ImageLoader2.DisplayConfig(mode, holder, holder);
	protected DisplayOptions		options			= new DisplayOptions.DisplayOptionsBuilder()
																.loadingImage(R.drawable.ic_loading_post)
																.failImage(R.drawable.ic_loading_post)
																.build();

	public PostItemView(Context context) {
		super(context);
	}

	public PostItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PostItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置图片加载器
	 */
	public abstract void setImageLoader(in.srain.cube.image.ImageLoader imageLoader);

	/**
	 * 数据
	 * 
	 * @param post
	 *            帖子<br>
	 * @param extName
	 *            扩展<br>
	 */
	public abstract void setData(Post post, String extName);

}
