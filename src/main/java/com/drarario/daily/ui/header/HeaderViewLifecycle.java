/*
 * Three steps shared by header views: load fetches data, buildView creates the child views, and
 * releaseView tears them down.
 */
package com.drarario.daily.ui.header;

public interface HeaderViewLifecycle {

	void load(HeaderParam param);
	
	void buildView();
	
	void releaseView();
}
