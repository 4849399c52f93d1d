/*
 * Callback for a MaterialsLoader load. It opens the camera screen for the stored activity with the
 * loaded materials and configuration.
 */
package com.drarario.daily;

import android.app.Activity;

import com.drarario.daily.api.model.Materials;
import com.drarario.daily.ui.MaterialsLoader;
import com.drarario.daily.ui.camera.Configuration;

final class MaterialSelectHandler implements MaterialsLoader.MaterialsCallback {
    final Activity activity;
    final Configuration configuration;

    MaterialSelectHandler(Activity activity, Configuration configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public void onMaterialsLoaded(Materials data) {
        AppNavigator.openCamera(this.activity, data, false, configuration);
    }
}
