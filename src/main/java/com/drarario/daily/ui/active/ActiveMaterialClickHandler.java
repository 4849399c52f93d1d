/*
 * Turns a tap on a material item into a link dispatch. It builds a Configuration from the item's
 * active ID and hands it to AppNavigator together with the FSMain instance and a null second
 * argument.
 */
package com.drarario.daily.ui.active;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.FSMain;
import com.drarario.daily.ui.camera.Configuration;

class ActiveMaterialClickHandler implements View.OnClickListener {

    final ActiveMaterialItemView materialItemView;

    ActiveMaterialClickHandler(final ActiveMaterialItemView materialItemView) {
        this.materialItemView = materialItemView;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until the item has material set.
        if (materialItemView.mActiveMaterial != null) {
            Configuration configuration = AppNavigator.createConfigurationForId(materialItemView.mActive.id);
            AppNavigator.dispatchLink(FSMain.getInstance(), null, configuration);
        }
    }
}
