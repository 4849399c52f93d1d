/*
 * Unregister callback passed to PushAgent.disable by PushController. After unregistration it logs
 * the id and, if the controller's context is set, starts the same extra service as registration
 * does, with the same tag.
 */
package com.drarario.daily.logic.push;

import com.drarario.daily.ExtraServiceHelper;
import com.drarario.daily.dialog.Logger;
import com.umeng.message.IUmengUnregisterCallback;

class PushUnregisterCallback implements IUmengUnregisterCallback {

    final PushController manager;

    PushUnregisterCallback(PushController manager) {
        this.manager = manager;
    }

    @Override
    public void onUnregistered(String registrationId) {
        Logger.debug(PushController.TAG, "pushEnable - IUmengUnregisterCallback.onUnregistered -> " + registrationId);

        // Without a context nothing besides the log line happens.
        if (this.manager.context != null) {
            ExtraServiceHelper.startEsService(this.manager.context, PushController.TAG);
        }
    }

}
