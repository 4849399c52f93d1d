/*
 * Opens a link saved in PushController's extras on the main activity. It runs on the main looper
 * after the delay scheduled by doPushActionFromExtraBundle. It acts only when FSMain's instance
 * exists and is neither finishing nor destroyed. It then dispatches the link with a default
 * configuration and removes the link so it is not opened again.
 */
package com.drarario.daily.logic.push;

import android.annotation.SuppressLint;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.FSMain;
import com.drarario.daily.dialog.ActivityUtils;
import com.drarario.daily.ui.LinkDispatcher;
import com.drarario.daily.ui.camera.Configuration;

class PushActionRunnable implements Runnable {

    final PushController manager;

    PushActionRunnable(PushController manager) {
        this.manager = manager;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        // Stays false where the API-level check fails, because Activity.isDestroyed exists only
        // from API 17; there, only isFinishing guards the dispatch.
        boolean isDestroyed = false;
        try {
            if (FSMain.getInstance() != null && ActivityUtils.hasJellyBeanMr1()) {
                isDestroyed = FSMain.getInstance().isDestroyed();
            }
            if (FSMain.getInstance() != null && !FSMain.getInstance().isFinishing() && !isDestroyed) {
                String link = this.manager.pushExtras.getString(PushController.LINK_KEY);
                Configuration configuration = AppNavigator.createDefaultConfiguration();
                LinkDispatcher.getInstance().dispatch(FSMain.getInstance(), link, null, configuration);
                // The key is removed only after a dispatch; if the activity was not ready, the
                // link stays in the bundle for a later doPushActionFromExtraBundle call.
                this.manager.removePushExtra(PushController.LINK_KEY);
            }
        } catch (Exception e) {
            // Failures are only printed; if dispatch throws, the removal above never runs and the
            // link stays stored.
            e.printStackTrace();
        }
    }

}
