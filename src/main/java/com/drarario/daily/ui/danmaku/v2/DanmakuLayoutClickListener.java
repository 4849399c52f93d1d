/*
 * Makes a tapped danmaku the layout's single selected item: it is brought to the front, marked
 * selected and has its animator cancelled.
 */
package com.drarario.daily.ui.danmaku.v2;

import android.view.View;

class DanmakuLayoutClickListener implements View.OnClickListener {

	final DanmakuLayout layout;

	DanmakuLayoutClickListener(DanmakuLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (this.layout.mClickable) {
			v.bringToFront();
			// The earlier selection is unselected and handed to restartAnimator before the new
			// view takes its place.
			if (null != this.layout.currentSelectView) {
				this.layout.currentSelectView.setSelected(false);
				this.layout.restartAnimator(this.layout.currentSelectView);
			}
			this.layout.currentSelectView = (DanmakuView) v;
			this.layout.currentSelectView.setSelected(true);
			this.layout.cancelAnimator(this.layout.currentSelectView);
		}
	}
}
