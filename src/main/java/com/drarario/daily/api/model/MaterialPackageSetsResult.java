package com.drarario.daily.api.model;

import java.util.List;

/**
 * Response holding the material package groups.
 */
public class MaterialPackageSetsResult {

	/**
	 * Null when the response has no packageSets key.
	 */
	public List<MaterialPackageSet> packageSets;
}
