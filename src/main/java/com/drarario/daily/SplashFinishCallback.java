/*
 * When the splash finishes, opens the main screen from the splash activity's stored activity,
 * removes this callback from the fragment, and finishes the splash activity.
 */
package com.drarario.daily;

import com.drarario.daily.ui.SplashFragment;

class SplashFinishCallback implements
        SplashFragment.SplashFinishListener {
    final FSplashActivity activity;
    final SplashFragment fragment;

    SplashFinishCallback(FSplashActivity fSplashActivity, SplashFragment splashFragment) {
        this.activity = fSplashActivity;
        this.fragment = splashFragment;
    }

    @Override
    public void onSplashFinished() {
        // If activity.activity is null, nothing happens and this listener stays attached.
        if (null != activity.activity) {
            AppNavigator.openMain(activity.activity);
            fragment.setFinishListener(null);
            activity.finish();
        }
    }
}
