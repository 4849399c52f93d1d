package com.drarario.daily.ui.danmaku;

import com.drarario.daily.api.model.Comments;

/**
 * Receives the comments loaded for a post's danmaku; called on success and on error (then with
 * what was loaded so far).
 */
public interface DanmakuCommentCallback {

	void onCommentsLoaded(Comments comments);
}
