/*
 * Click listener that keeps a LightDanmakuView reference; a click leaves both views unchanged.
 */
package com.drarario.daily.ui.danmaku.v1;

import android.view.View;

class LightDanmakuClickListener implements View.OnClickListener {

	final LightDanmakuView view;
	
	LightDanmakuClickListener(LightDanmakuView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
	}

}
