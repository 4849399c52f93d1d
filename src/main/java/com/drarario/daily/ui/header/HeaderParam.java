package com.drarario.daily.ui.header;

import com.drarario.daily.api.model.Active;
import com.drarario.daily.api.model.Tag;

/**
 * What a list header loads for: the list's tag (top posts) or its active (active info).
 */
public class HeaderParam {

	/**
	 * Plain holder. Both fields stay null until set.
	 */
	public Tag tag;

	public Active active;
}
