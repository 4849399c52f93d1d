/*
 * Opens a loaded post in the in-app web view, using the post's url and the post detail title
 * string from the held activity's resources. When the activity, the result or its post is null,
 * and on any request error, it shows the same failure toast instead.
 */
package com.drarario.daily;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.api.model.PostResult;

final class PostLoadListener implements ApiCallback<PostResult> {
	final Activity activity;

	PostLoadListener(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(PostResult result) {
		if (null != activity && null != result && null != result.post) {
			Post post = result.post;
			AppNavigator.showWebView(post, post.url, activity.getString(R.string.s_ui_title_post_detail), true);
		} else {
			ToastHelper.showShort("获取帖子信息失败, 不能跳转");
		}
	}

	@Override
	public void onError(VolleyError error) {
		ToastHelper.showShort("获取帖子信息失败, 不能跳转");
	}
}
