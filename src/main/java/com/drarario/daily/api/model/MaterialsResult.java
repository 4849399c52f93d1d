package com.drarario.daily.api.model;

import java.util.List;

/**
 * Response holding the requested materials.
 */
public class MaterialsResult {

	/**
	 * Null when the response has no materials key.
	 */
	public List<Material> materials;
}
