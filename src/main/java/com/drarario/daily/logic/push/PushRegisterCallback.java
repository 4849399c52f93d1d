/*
 * Register callback passed to PushAgent.enable by PushController. When registration succeeds, it
 * logs the registration id and, if the controller's context is set, starts the extra service
 * through ExtraServiceHelper tagged with PushController.TAG.
 */
package com.drarario.daily.logic.push;

import com.drarario.daily.ExtraServiceHelper;
import com.drarario.daily.dialog.Logger;
import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {

    final PushController manager;

    PushRegisterCallback(PushController manager) {
        this.manager = manager;
    }

    @Override
    public void onRegistered(String registrationId) {
        Logger.debug(PushController.TAG, "pushEnable - IUmengRegisterCallback.onRegistered -> " + registrationId);
        // Without a context the service start is skipped and only the log line remains.
        if (this.manager.context != null) {
            ExtraServiceHelper.startEsService(this.manager.context, PushController.TAG);
        }
    }

}
