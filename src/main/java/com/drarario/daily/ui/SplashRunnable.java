/*
 * Task that, when run, tells its SplashFragment the splash has finished.
 */
package com.drarario.daily.ui;

class SplashRunnable implements Runnable {
    final SplashFragment fragment;

    SplashRunnable(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.notifyFinished();
    }

}
