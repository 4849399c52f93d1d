/*
 * Runnable that applies a Configuration to FSMain while FSMain is active. It first refreshes
 * FSMain if the configuration asks for it. Then, for launch preference 0, it selects tab 1 of the
 * MainFragment instance and starts its progress.
 */
package com.drarario.daily;

import com.drarario.daily.ui.MainFragment;
import com.drarario.daily.ui.camera.Configuration;

class MainConfigurationRunnable implements Runnable {
    final FSMain main;
    final Configuration configuration;

    MainConfigurationRunnable(FSMain fsMain, Configuration configuration) {
        this.main = fsMain;
        this.configuration = configuration;
    }

    @Override
    public void run() {
        if (main.isActive) {
            if (configuration.needsRefresh()) {
                AppNavigator.refreshFSMain();
            }

            // Only preference 0 has an action; any other value leaves the screen as it is.
            switch (configuration.getLaunchPreference()) {
                case 0:
                    MainFragment mainFragment = MainFragment.getInstance();
                    // When getInstance returns null, the tab and progress step is skipped.
                    if (null != mainFragment) {
                        mainFragment.selectTab(1);
                        mainFragment.startProgress();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
