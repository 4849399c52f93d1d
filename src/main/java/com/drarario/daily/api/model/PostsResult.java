package com.drarario.daily.api.model;

/**
 * 一页帖子。append 说明如何并入列表：flush 替换，prepend 加在头部（中间可能还有帖子），append 加在尾部。
 */
public class PostsResult {

	public PostsResultData data;

	public boolean isReplace() {
		return "flush".equals(mode());
	}

	public boolean isPrepend() {
		return "prepend".equals(mode());
	}

	public boolean isAppend() {
		return "append".equals(mode());
	}

	/**
	 * isRefresh, isPrev and isNext are aliases of the three mode checks.
	 */
	public boolean isRefresh() {
		return isReplace();
	}

	public boolean isPrev() {
		return isPrepend();
	}

	public boolean isNext() {
		return isAppend();
	}

	/**
	 * 头部加入的帖子之后可能还有更多（需要"加载更多"一行）。
	 */
	public boolean hasMore() {
		return isPrepend();
	}

	/**
	 * Precedence is append, then appendMode, then mode. Null data, or all three unset, gives null,
	 * so every is* check returns false.
	 */
	private String mode() {
		if (data == null) {
			return null;
		}
		// The server sends "append"; local results may set any of the three names.
		if (data.append != null) {
			return data.append;
		}
		return data.appendMode != null ? data.appendMode : data.mode;
	}

	public class PostsResultData {
		public Posts posts;
		public String append;
		public String appendMode;
		public String mode;
	}
}
