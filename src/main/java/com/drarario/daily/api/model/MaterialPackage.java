/*
 * Serializable package record with a string idUK, title, description, cover and a recommended
 * flag.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

/**
 * 素材包。
 */
public class MaterialPackage implements Serializable {

	private static final long serialVersionUID = 1L;

	public String idUK;
	public String title;
	public String desc;
	public String cover;
	public boolean isRecommendPackage;
}
