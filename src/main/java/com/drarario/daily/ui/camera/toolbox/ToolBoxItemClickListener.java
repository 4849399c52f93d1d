/*
 * Passes the tapped cell's material to the tool box's select listener. The material is looked up
 * by position in ProcessorToolMaterial.materials, which addMaterials fills in step with the
 * adapter's items.
 */
package com.drarario.daily.ui.camera.toolbox;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped material to the editor.
 */
class ToolBoxItemClickListener implements AdapterView.OnItemClickListener {
    final ProcessorToolBox toolBox;

    ToolBoxItemClickListener(ProcessorToolBox toolBox) {
        this.toolBox = toolBox;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check ignores taps at positions the materials list no longer holds, for example
        // right after setMaterialPackages has cleared it.
        if (toolBox.mMaterialSelectListener != null && position < toolBox.mProcessorToolMaterial.materials.size()) {
            toolBox.mMaterialSelectListener.onMaterialSelected(toolBox.mProcessorToolMaterial.materials.get(position));
        }
    }
}
