/*
 * Flattens the server's package groups into one list of distinct packages, kept in group order,
 * and passes it to onRecommendPackagesLoaded. An error passes an empty list instead, so in both
 * cases the tool box goes on to read the downloaded packages.
 */
package com.drarario.daily.ui.camera.toolbox;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.MaterialPackage;
import com.drarario.daily.api.model.MaterialPackageSet;
import com.drarario.daily.api.model.MaterialPackageSetsResult;
import com.drarario.daily.api.model.MaterialPackages;
import com.drarario.daily.dialog.Logger;

/**
 * The server's packages (each once, in the order of its groups) as the tool box's recommended
 * list; none on error.
 */
class ToolBoxPackageSetsCallback implements ApiCallback<MaterialPackageSetsResult> {
    final ProcessorToolBox toolBox;

    ToolBoxPackageSetsCallback(ProcessorToolBox toolBox) {
        this.toolBox = toolBox;
    }

    @Override
    public void onResponse(MaterialPackageSetsResult result) {
        MaterialPackages packages = new MaterialPackages();
        if (result != null && result.packageSets != null) {
            for (MaterialPackageSet set : result.packageSets) {
                // A group without a package list is skipped, so it does not make the whole
                // response fail.
                if (set.packages == null) {
                    continue;
                }
                for (MaterialPackage pkg : set.packages) {
                    // The first occurrence wins: a package listed in groups 1 and 3 keeps its
                    // position from group 1.
                    if (!contains(packages, pkg)) {
                        packages.add(pkg);
                    }
                }
            }
        }
        toolBox.onRecommendPackagesLoaded(packages);
    }

    /**
     * Does a linear scan, so flattening grows with the square of the package count. Ids are
     * compared ignoring case. A package with a null id never matches, so every null-id package is
     * kept.
     */
    private static boolean contains(MaterialPackages packages, MaterialPackage pkg) {
        for (MaterialPackage p : packages) {
            if (p.idUK != null && p.idUK.equalsIgnoreCase(pkg.idUK)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(ProcessorToolBox.TAG, "package sets failed: " + error);
        toolBox.onRecommendPackagesLoaded(new MaterialPackages());
    }
}
