/*
 * Runnable that calls the fragment's loadData, and skips the call while its view is not ready.
 */
package com.drarario.daily;

class FragmentLoadRunnable implements Runnable {
    final BaseFragment fragment;

    FragmentLoadRunnable(BaseFragment ff) {
        fragment = ff;
    }

    @Override
    public void run() {
        if (fragment.viewReady)
            fragment.loadData();
    }
}
