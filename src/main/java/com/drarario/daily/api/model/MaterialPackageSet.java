/*
 * A titled group of material packages, as listed in MaterialPackageSetsResult.
 */
package com.drarario.daily.api.model;

import java.util.List;

/**
 * 素材包分组。
 */
public class MaterialPackageSet {

	public String title;
	public List<MaterialPackage> packages;
}
