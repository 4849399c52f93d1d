package com.drarario.daily.api.model;

/**
 * 贴纸素材。
 */
public class Paster extends Material {

	/**
	 * Changing this value breaks reading instances serialized before the change.
	 */
	private static final long serialVersionUID = 1L;
}
