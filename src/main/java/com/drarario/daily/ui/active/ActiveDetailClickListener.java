package com.drarario.daily.ui.active;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.FSMain;

/**
 * "Join" button: opens the camera for this active; the published post comes back through
 * ActiveDetailPublishListener.
 */
class ActiveDetailClickListener implements View.OnClickListener {

    final ActiveDetailFragment fragment;

    ActiveDetailClickListener(final ActiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until the fragment's view is ready.
        if (!fragment.viewReady) return;
        // Dispatched through the main activity instance with a link built from the active id.
        AppNavigator.dispatchLink(FSMain.getInstance(), null, AppNavigator.createConfigurationForId(fragment.activeId));
    }
}
