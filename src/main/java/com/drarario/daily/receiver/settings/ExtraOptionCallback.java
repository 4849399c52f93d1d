package com.drarario.daily.receiver.settings;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.ExtraOption;
import com.drarario.daily.dialog.Logger;

/**
 * Stores the option the server sends; on error nothing is stored, so it is asked for again on the
 * next start.
 */
class ExtraOptionCallback implements ApiCallback<ExtraOption> {

    final ExtraSettingManager manager;

    ExtraOptionCallback(ExtraSettingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(ExtraOption option) {
        // A null body is treated like an error: nothing is saved, and whatever was stored stays.
        if (option != null) {
            manager.saveOption(option);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only logged; ExtraConfig uses its defaults while no option is available.
        Logger.debug("ExtraSettingManager", "request extra option failed: " + error);
    }
}
