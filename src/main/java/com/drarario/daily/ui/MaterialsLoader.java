/*
 * Singleton that requests materials for a string of ids along with the user's session token. Each
 * request gets a fresh Materials container, which MaterialsResponseHandler fills and hands to the
 * caller's callback. The callback runs whether the request succeeds or fails.
 */
package com.drarario.daily.ui;

import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Materials;
import com.drarario.daily.logic.user.UserManager;

public class MaterialsLoader {

    private static MaterialsLoader instance;

    public interface MaterialsCallback {

        void onMaterialsLoaded(Materials frames);

    }

    public static MaterialsLoader getInstance() {
        if (null == instance) {
            // Creation is double-checked under a lock on LinkDispatcher.class.
            synchronized (LinkDispatcher.class) {
                if (null == instance) {
                    instance = new MaterialsLoader();
                }
            }
        }
        return instance;
    }

    private MaterialsLoader() {

    }

    public String normalizeUrl(String url) {
        // Returns the URL unchanged.
        return url;
    }

    public void loadMaterials(final String ids, final MaterialsCallback callback) {
        // A new container per call keeps the results of concurrent requests apart.
        final Materials result = new Materials();
        // The session token is what gets sent as the user identifier.
        final String userId = UserManager.getInstance().getSessionToken();
        ApiClient.requestMaterials(userId, ids, new MaterialsResponseHandler(this, result, callback));
    }

}
