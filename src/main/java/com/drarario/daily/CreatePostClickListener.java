/*
 * On click, asks the PostActionManager singleton to request a post list with fixed sample
 * arguments, including an image address and a caption.
 */
package com.drarario.daily;

import android.view.View;

import com.drarario.daily.logic.user.PostActionManager;

class CreatePostClickListener implements View.OnClickListener {
	final TestFragment fragment;

	CreatePostClickListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PostActionManager.getInstance().requestPostList(0L,
				"http://d.hiphotos.baidu.com/image/pic/item/9922720e0cf3d7ca70133e7df01fbe096a63a9d7.jpg",

				"娃哈哈，好萌~~", "", 510, 593, null);
	}
}
