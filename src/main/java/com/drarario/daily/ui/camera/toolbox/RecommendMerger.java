package com.drarario.daily.ui.camera.toolbox;

import com.drarario.daily.api.model.MaterialPackage;
import com.drarario.daily.api.model.MaterialPackages;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.logic.camera.OfflinePackageManager;

/**
 * Merges recommended packages into the current list, adding only those whose id is not already
 * present.
 */
class RecommendMerger implements OfflinePackageManager.OfflinePackagesCallback {
    final MaterialPackages packages;
    final ProcessorToolBox toolBox;
    RecommendMerger(ProcessorToolBox processorToolBox, MaterialPackages result)
    {
        this.toolBox = processorToolBox;
        this.packages = result;
    }

    @Override
    public void onPackagesLoaded(MaterialPackages offlinePackages)
    {
        // 将离线列表中没有的推荐素材插入到列表第二位，通过id相等判断具体素材是否一致
        MaterialPackages finalPackages = new MaterialPackages();
        // Starts from a copy of the current list so the caller's list is never changed in place.
        finalPackages.addAll(packages);

        // With nothing to merge the method returns before setMaterialPackages, leaving the
        // displayed list untouched.
        if(offlinePackages == null || offlinePackages.isEmpty())
            return;

        for(MaterialPackage recommend : offlinePackages)
        {
            Logger.debug(ProcessorToolBox.TAG, "recommend id " + recommend.idUK + " recommend title " + recommend.title);
            boolean isEquals = false;
            for(MaterialPackage offline : packages)
            {
                Logger.debug(ProcessorToolBox.TAG, "offline id " + offline.idUK  + " offline title " + offline.title);
                // An empty id on either side never matches, so a recommendation without an id is
                // always inserted.
                if(!StringUtils.isEmpty(recommend.idUK) && !StringUtils.isEmpty(offline.idUK))
                    isEquals = recommend.idUK.equalsIgnoreCase(offline.idUK);
                if(isEquals)
                    break;
            }
            if(!isEquals)
            {
                recommend.isRecommendPackage = true;
                // Index 1 keeps the first entry in place; each later insert goes to the same slot,
                // so recommendations end up in reverse order. This throws if the current list is
                // empty.
                finalPackages.add(1,recommend);
            }
        }
        toolBox.mProcessorToolMaterial.setMaterialPackages(finalPackages);
    }
}
