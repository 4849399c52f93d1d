package com.drarario.daily.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 帖子：图片、GIF、图集、视频、音乐或文章。
 */
public class Post implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public String type;
	public String title;
	public String excerpt;
	public String url;
	public String shareUrl;
	public String image;
	public String imageSmall;
	public String imageMedium;
	public int imageWidth;
	public int imageHeight;
	public long authorId;
	public String authorName;
	public String authorAvatar;
	public long tagId;
	public String tagName;
	public String tactics;
	public String date;
	public long dateMills;
	public int likeCnt;
	public int commentCnt;
	/**
	 * Only 1 means liked; isLiked treats every other value as not liked.
	 */
	public int liked;
	public boolean isStickTop;
	public Active active;
	public MetaExtra metaExtra;

	public boolean isLiked() {
		return liked == 1;
	}

	public boolean isStickTop() {
		return isStickTop;
	}

	/**
	 * Needs a non-null active with a positive id; an id of 0 or less means no active tag.
	 */
	public boolean hasActiveTag() {
		return active != null && active.id > 0;
	}

	/**
	 * 按类型附带的信息：图集图片、视频地址、相框、时长。
	 */
	public static class MetaExtra implements Serializable {

		private static final long serialVersionUID = 1L;

		public String type;
		public ArrayList<String> images;
		public String directUrl;
		public String frame;
		public String duration;

		public boolean hasImages() {
			return images != null && !images.isEmpty();
		}

		public boolean hasDirectUrl() {
			return directUrl != null && directUrl.length() > 0;
		}

		public boolean hasFrame() {
			return frame != null && frame.length() > 0;
		}

		public boolean isVideo() {
			// A video needs both the "video" type and a non-empty direct url.
			return "video".equals(type) && hasDirectUrl();
		}

		public boolean isValid() {
			// Valid needs a type plus at least one of images, direct url or frame.
			return type != null && (hasImages() || hasDirectUrl() || hasFrame());
		}
	}
}
