package com.drarario.daily.ui.header;

import java.util.Comparator;

/**
 * Orders Integer keys ascending; any other element type throws ClassCastException.
 */
class RootHeaderConfigComparator implements Comparator<Object> {

	final RootHeaderConfig config;
	
	RootHeaderConfigComparator(RootHeaderConfig gConf) {
		config = gConf;
	}
	
	@Override
	public int compare(Object orderA, Object orderB) {
		return compareIntegers((Integer) orderA, (Integer) orderB);
	}
	
	public int compareIntegers(Integer numberA, Integer numberB) {
		// Subtraction can overflow for far-apart values, e.g. MIN_VALUE minus 1, though the keys
		// here are small orders such as 0 and 1.
		return numberA - numberB;
	}

}
