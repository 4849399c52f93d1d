package com.drarario.daily.ui.camera;

import android.view.View;
import android.widget.AdapterView;

import com.drarario.daily.api.model.Material;

/**
 * Picks the material that goes on to the editor with the photo.
 */
class CameraMaterialClickListener implements AdapterView.OnItemClickListener {
    final CameraActivity activity;

    CameraMaterialClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the choice. It is read when a shot is saved or the album opens.
        activity.selectedMaterial = (Material) parent.getItemAtPosition(position);
    }
}
