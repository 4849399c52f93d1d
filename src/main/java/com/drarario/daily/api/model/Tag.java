package com.drarario.daily.api.model;

import java.io.Serializable;

/**
 * 首页栏目（标签）。
 */
public class Tag implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int, matching the tag id used as the stored-posts key.
	 */
	public int tagId;
	public String tagName;
}
