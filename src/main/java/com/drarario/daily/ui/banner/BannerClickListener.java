/*
 * Click listener that BannerController sets on each banner page view, holding a reference back to
 * that controller.
 */
package com.drarario.daily.ui.banner;

import android.view.View;

class BannerClickListener implements View.OnClickListener {

    final BannerController controller;

    BannerClickListener(BannerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
    }
}
