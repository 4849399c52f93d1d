/*
 * A Material with no extra fields, used as the element type of a package's frames list.
 */
package com.drarario.daily.api.model;

/**
 * 相框素材。
 */
public class Frame extends Material {

	private static final long serialVersionUID = 1L;
}
