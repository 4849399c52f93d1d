package com.drarario.daily.api.model;

import java.util.List;

/**
 * Response holding the picture urls of an album post.
 */
public class PicturesResult {

	/**
	 * Stays null unless set, so check it before iterating.
	 */
	public List<String> pictures;
}
