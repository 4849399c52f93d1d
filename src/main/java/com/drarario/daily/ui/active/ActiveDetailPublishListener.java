/*
 * Reacts to publish events from the album chooser while the active-detail fragment is shown. Both
 * the request and finish callbacks do nothing when the view is not ready or the configuration is
 * null. For link type 1, a request starts the main fragment's progress indicator. The matching
 * finish stops that indicator and refreshes this fragment's list so the new content appears.
 */
package com.drarario.daily.ui.active;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.camera.AlbumChooserManager;
import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.camera.Configuration;

class ActiveDetailPublishListener implements AlbumChooserManager.PublishListener {

    final ActiveDetailFragment fragment;

    ActiveDetailPublishListener(final ActiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageChooseFinished(String jsonCallback) {
        if (!fragment.viewReady) return;
    }

    @Override
    public void onPublishRequest(String jsonCallback, Configuration config) {
        Logger.debug(ActiveDetailFragment.TAG3, "onPublishRequest");
        if (!fragment.viewReady || null == config) return;
        Logger.debug(ActiveDetailFragment.TAG3, "onPublishRequest.callback -> " + config.toString());
        // The main refresh runs before the link-type switch, so it applies to every link type.
        if (config.needRefreshMain())
            AppNavigator.refreshFSMain();

        switch (config.getLinkType()) {
            case 1:
                // getInstance can return null, so progress is only started when a main fragment
                // exists.
                MainFragment main = MainFragment.getInstance();
                if (null != main)
                    main.startProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPublishFinished(String jsonCallback, Configuration config) {
        Logger.debug(ActiveDetailFragment.TAG3, "onPublishPublished");
        if (!fragment.viewReady || null == config) return;

        switch (config.getLinkType()) {
            case 1:
                MainFragment main = MainFragment.getInstance();
                if (null != main) {
                    main.finishProgress();
                }

                // autoRefresh starts the pull-to-refresh frame as if the user had pulled it, which
                // reloads the list.
                if (fragment.ptrFrame != null) {
                    fragment.ptrFrame.autoRefresh();
                }
                break;

            default:
                break;
        }
    }

}
