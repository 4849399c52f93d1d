/*
 * Appends one package's frames, then its pasters, to the tool box's materials, unless the tool box
 * has been given a new package list since the request. Errors are only logged, so a failed package
 * adds no items.
 */
package com.drarario.daily.ui.camera.toolbox;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.MaterialPackageDetailResult;
import com.drarario.daily.dialog.Logger;

/**
 * One package's frames and pasters for the tool box.
 */
class ToolBoxPackageDetailCallback implements ApiCallback<MaterialPackageDetailResult> {
    final ProcessorToolMaterial toolMaterial;
    /**
     * The ProcessorToolMaterial generation when the request was made. A reply sent under
     * generation 2 that arrives after the list was replaced (now generation 3) is dropped.
     */
    final int generation;

    ToolBoxPackageDetailCallback(ProcessorToolMaterial toolMaterial, int generation) {
        this.toolMaterial = toolMaterial;
        this.generation = generation;
    }

    @Override
    public void onResponse(MaterialPackageDetailResult result) {
        if (generation != toolMaterial.generation || result == null || result.data == null
                || result.data.content == null) {
            return;
        }
        toolMaterial.addMaterials(result.data.content.frames);
        toolMaterial.addMaterials(result.data.content.pasters);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(ProcessorToolBox.TAG, "package detail failed: " + error);
    }
}
