package com.drarario.daily.api.model;

import java.util.ArrayList;

/**
 * A list of material packages.
 */
public class MaterialPackages extends ArrayList<MaterialPackage> {

	/**
	 * A plain list type, so Gson can fill it from a JSON array.
	 */
	private static final long serialVersionUID = 1L;
}
