/*
 * Read-only list item: its fields are private and exposed only through getters, with no setters or
 * constructor, so they keep their default values unless filled by reflection.
 */
package com.drarario.daily.api.model;

import java.util.List;

/**
 * 资讯列表的一项。
 */
public class NewsEntity {

	private String title;
	private String source;
	private int commentCount;
	/**
	 * publishTime is a plain int, so it can hold at most 2147483647, and the code attaches no unit
	 * to it.
	 */
	private int publishTime;
	private List<String> imageUrls;
	private boolean largeImage;
	private int markType;
	private boolean favor;
	private String summary;
	private String local;
	private String comment;
	private boolean read;

	public String getTitle() {
		return title;
	}

	public String getSource() {
		return source;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getPublishTime() {
		return publishTime;
	}

	public List<String> getImageUrls() {
		return imageUrls;
	}

	public boolean isLargeImage() {
		return largeImage;
	}

	public int getMarkType() {
		return markType;
	}

	public boolean isFavor() {
		return favor;
	}

	public String getSummary() {
		return summary;
	}

	public String getLocal() {
		return local;
	}

	public String getComment() {
		return comment;
	}

	public boolean isRead() {
		return read;
	}
}
