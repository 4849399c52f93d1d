/*
 * Runnable that clears the title bar's isDoubleClick flag when it runs.
 */
package com.drarario.daily.view;

class TitleBarResetTask implements Runnable {
    TitleBarResetTask(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    final TitleBar titleBar;

    @Override
    public void run() {
        titleBar.isDoubleClick = false;
    }
}
