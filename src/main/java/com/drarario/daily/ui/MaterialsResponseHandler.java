/*
 * Turns a MaterialsResult into Frame and Paster objects, appends them to the Materials container
 * given by MaterialsLoader and passes that container to the callback. Success and error both
 * notify, so the caller always gets a container, possibly empty, and cannot tell a failure from an
 * empty result.
 */
package com.drarario.daily.ui;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.Frame;
import com.drarario.daily.api.model.Material;
import com.drarario.daily.api.model.Materials;
import com.drarario.daily.api.model.MaterialsResult;
import com.drarario.daily.api.model.Paster;

class MaterialsResponseHandler implements ApiCallback<MaterialsResult> {

    final MaterialsLoader owner;
    final Materials materials;
    final MaterialsLoader.MaterialsCallback callback;

    MaterialsResponseHandler(MaterialsLoader owner, Materials materials, MaterialsLoader.MaterialsCallback callback) {
        this.owner = owner;
        this.materials = materials;
        this.callback = callback;
    }

    @Override
    public void onResponse(MaterialsResult result) {
        // A null result or list adds nothing, but the callback still receives the empty container.
        if (null != result && null != result.materials) {
            for (Material m : result.materials) {
                // Frame is tested first, so an item that is both becomes a Frame only. Items that
                // are neither are dropped.
                if (m.isFrame()) {
                    // Both branches copy the same twelve fields; a new Material field must be
                    // added to each to survive conversion.
                    Frame f = new Frame();
                    f.date = m.date;
                    f.del = m.del;
                    f.desc = m.desc;
                    f.frameSetId = m.frameSetId;
                    f.frameType = m.frameType;
                    f.id = m.id;
                    f.isOffline = m.isOffline;
                    f.offlineUri = m.offlineUri;
                    f.title = m.title;
                    f.type = m.type;
                    f.url = m.url;
                    f.urlOrgin = m.urlOrgin;
                    materials.add(f);
                } else if (m.isPaster()) {
                    Paster p = new Paster();
                    p.date = m.date;
                    p.del = m.del;
                    p.desc = m.desc;
                    p.frameSetId = m.frameSetId;
                    p.frameType = m.frameType;
                    p.id = m.id;
                    p.isOffline = m.isOffline;
                    p.offlineUri = m.offlineUri;
                    p.title = m.title;
                    p.type = m.type;
                    p.url = m.url;
                    p.urlOrgin = m.urlOrgin;
                    materials.add(p);
                }
            }
        }
        notifyCallback(materials);
    }

    @Override
    public void onError(VolleyError ex) {
        // The error details are not passed on; the caller gets the container as it stands, empty
        // if this handler added nothing.
        notifyCallback(materials);
    }

    private void notifyCallback(Materials materials) {
        // Without a callback, the loaded materials are discarded.
        if (null != callback) {
            callback.onMaterialsLoaded(materials);
        }
    }

}
