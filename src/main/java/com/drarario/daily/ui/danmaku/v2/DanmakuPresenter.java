/*
 * Drives a DanmakuLayout. Lifecycle calls pause and resume it, while start, stop and toggle
 * requests are posted to the main looper as tasks that read the layout field when they run.
 * Comments fetched through ApiClient are turned into DanmakuBean items for the layout. Once
 * release nulls the layout, calls that touch it skip it, and so do pending tasks.
 */
package com.drarario.daily.ui.danmaku.v2;

import android.os.Looper;

import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Comment;
import com.drarario.daily.api.model.Comments;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.handler.UiHandler;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.setting.SettingManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.danmaku.DanmakuCommentCallback;
import com.drarario.daily.ui.danmaku.DanmakuController;
import com.drarario.daily.ui.danmaku.DanmakuOperateCallback;
import com.drarario.daily.ui.danmaku.model.DanmakuBean;

import java.util.ArrayList;

public class DanmakuPresenter implements DanmakuController {

	private final static String TAG = DanmakuPresenter.class.getSimpleName();

	private boolean wasRunning = false;

	DanmakuLayout layout;

	public DanmakuPresenter(DanmakuLayout layout) {
		this.layout = layout;
	}

	@Override
	public void start() {
		// Resumes only if the last pause found the layer running; wasRunning starts false, so a
		// start before any pause does nothing.
		if (null != layout && wasRunning) {
			layout.start();
		}
	}

	@Override
	public void pause() {
		if (null != layout) {
			// Running at pause gives wasRunning true and the next start() resumes; stopped gives
			// false and start() leaves it stopped.
			wasRunning = isRunning();
			if (wasRunning) {
				layout.stop();
			}
		}
	}

	@Override
	public void release() {
		if (null != layout) {
			layout.clear();
			layout = null;
		}
	}

	@Override
	public boolean isRunning() {
		return null != layout && layout.isRunning();
	}

	/**
	 * 开启弹幕
	 */
	@Override
	public void start(DanmakuOperateCallback callback) {
		// The running check happens now, but StartDanmakuTask runs 100 ms later and starts the
		// layout without checking again.
		if (null != layout && !isRunning()) {
			new UiHandler(Looper.getMainLooper()).postDelayed(new StartDanmakuTask(this, callback), 100);
		}
	}

	/**
	 * 停止弹幕
	 */
	@Override
	public void stop(DanmakuOperateCallback callback) {
		if (null != layout && isRunning()) {
			new UiHandler(Looper.getMainLooper()).postDelayed(new StopDanmakuTask(this, callback), 100);
		}
	}

	/**
	 * 开启/停止弹幕
	 */
	@Override
	public void toggle(DanmakuOperateCallback callback) {
		if (null != layout) {
			// No state check here; ToggleDanmakuTask reads isRunning when it runs, after the
			// delay.
			new UiHandler(Looper.getMainLooper()).postDelayed(new ToggleDanmakuTask(this, callback), 100);
		}
	}

	public void addUserDanmaku(String content) {
		if (null != layout) {
			UserManager um = UserManager.getInstance();
			// The item takes the current user's avatar, id and name from UserManager; its id field
			// is left unset.
			DanmakuBean danmaku = new DanmakuBean();
			danmaku.content = content;
			danmaku.avatar = um.getAvatar();
			danmaku.userId = um.getUserId();
			danmaku.authorName = um.getDisplayName();
			layout.addData(danmaku);
		}
	}

	public void loadComments(String from, Post post, DanmakuCommentCallback callback) {
		if (null == post) {
			return;
		}

		// A fresh empty Comments is shared with CommentsLoadCallback, which fills it and hands it
		// to callback even on error.
		Comments comments = new Comments();
		Logger.d(TAG, "loadComments, from " + from + ", postid = " + post.id + ", use cache = false");

		// 网络加载
		ApiClient.fetchComments(post.id, 100, 0l, new CommentsLoadCallback(this, comments,
				callback));
	}

	public void setComments(String from, Comments comments) {
		if (null == comments) {
			return;
		}
		Logger.d(TAG, "setComments, from " + from + ", comments = " + comments.size());
		if (null != this.layout) {
			layout.setDanmakuItemsData(toDanmakuBeans(comments));
		}
	}

	private ArrayList<DanmakuBean> toDanmakuBeans(Comments comments) {
		ArrayList<DanmakuBean> items = new ArrayList<DanmakuBean>();
		// Each Comment maps to one DanmakuBean, so an empty Comments gives an empty list.
		for (Comment c : comments) {
			DanmakuBean item = new DanmakuBean();
			item.id = c.id;
			item.content = c.content;
			item.avatar = c.authorAtatar;
			item.userId = c.userId;
			item.authorName = c.authorName;
			items.add(item);
		}
		return items;
	}

	/**
	 * Shows loaded comments; they start flying at once when auto danmaku is on in the settings.
	 */
	public void addComments(String from, Comments comments) {
		setComments(from, comments);
		if (null != layout && SettingManager.getInstance().isAutoDanmaku()) {
			layout.start();
		}
	}

	/**
	 * Stops and empties the layer for a new post; the layout stays usable.
	 */
	public void reset() {
		// Clearing wasRunning keeps a later start() from resuming the old post's layer.
		wasRunning = false;
		if (null != layout) {
			layout.clear();
		}
	}

	/**
	 * The callback is told about the current state at once, e.g. right after comments arrived.
	 */
	public void setOperateCallback(DanmakuOperateCallback callback) {
		if (null != callback) {
			callback.onDanmakuUpdate();
		}
	}

	/**
	 * Danmaku button while idle: starts the layer and loads the post's comments into it.
	 */
	public void startFor(String from, Post post, DanmakuCommentCallback callback) {
		// The layout starts right away; comments reach callback only when the fetch answers.
		loadComments(from, post, callback);
		if (null != layout) {
			layout.start();
		}
	}

}
