/*
 * Takes the materials fetched by id for the editor and applies the first one. An empty or missing
 * list is ignored without a message, and an error is only logged, so the editor keeps its current
 * picture either way.
 */
package com.drarario.daily.ui.camera;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.MaterialsResult;
import com.drarario.daily.dialog.Logger;

/**
 * The material chosen for the editor, fetched by its id.
 */
class StickerMaterialsCallback implements ApiCallback<MaterialsResult> {
    final PhotoProcessStickerEditorActivity activity;

    StickerMaterialsCallback(PhotoProcessStickerEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(MaterialsResult result) {
        // Skips the editor while it is finishing, so no image load starts for a page that is
        // closing.
        if (!activity.isFinishing() && result != null && result.materials != null && !result.materials.isEmpty()) {
            activity.applyMaterial(result.materials.get(0));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(PhotoProcessStickerEditorActivity.TAG, "material failed: " + error);
    }
}
