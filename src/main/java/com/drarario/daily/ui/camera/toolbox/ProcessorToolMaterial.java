package com.drarario.daily.ui.camera.toolbox;

import android.content.Context;

import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Material;
import com.drarario.daily.api.model.MaterialPackage;
import com.drarario.daily.api.model.MaterialPackages;
import com.drarario.daily.logic.camera.model.OfflineMaterialItem;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.material.MaterialAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tool box's items: the frames and pasters of its packages, each package's materials fetched
 * from the server and appended as they arrive.
 */
class ProcessorToolMaterial {
    /**
     * items and materials are kept in step: items.get(i) is the cover of materials.get(i), and
     * ToolBoxItemClickListener maps a grid position into materials. Always add and clear them
     * together.
     */
    final List<OfflineMaterialItem> items = new ArrayList<OfflineMaterialItem>();
    final List<Material> materials = new ArrayList<Material>();
    final ToolBoxAdapter adapter;
    /** Bumped on every new package list, so answers for an older list are dropped. */
    int generation = 0;

    ProcessorToolMaterial(Context context) {
        adapter = new ToolBoxAdapter(context, items);
    }

    void setMaterialPackages(MaterialPackages packages) {
        // Bumped before any request goes out, so every callback below carries the new value and
        // answers for the previous list fail the check in ToolBoxPackageDetailCallback.
        generation++;
        items.clear();
        materials.clear();
        // Notified right after clearing, so the grid empties at once instead of waiting for the
        // first answer.
        adapter.notifyDataSetChanged();
        for (MaterialPackage pkg : packages) {
            ApiClient.getMaterialPackageDetail(UserManager.getInstance().getSessionToken(), pkg.idUK,
                    new ToolBoxPackageDetailCallback(this, generation));
        }
    }

    /**
     * A null list is ignored. Each package's materials are appended as its answer arrives, so
     * package order follows arrival order, not the order of the list.
     */
    void addMaterials(List<? extends Material> list) {
        if (list == null) {
            return;
        }
        for (Material material : list) {
            OfflineMaterialItem item = new OfflineMaterialItem();
            item.cover = MaterialAdapter.imageUri(material);
            items.add(item);
            materials.add(material);
        }
        adapter.notifyDataSetChanged();
    }
}
