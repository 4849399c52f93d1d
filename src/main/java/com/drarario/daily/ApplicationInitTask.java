/*
 * Task whose onExecute runs FSApplication's startup steps in a fixed order: log debug info, set up
 * the frame base, then set up the crash handler.
 */
package com.drarario.daily;

import com.drarario.daily.logic.task.DebouncedTask;

class ApplicationInitTask extends DebouncedTask {
    final FSApplication application;

    ApplicationInitTask(FSApplication application) {
        this.application = application;
    }

    @Override
    protected void onExecute() {
        application.logDebugInfo();
        application.initFrameBase();
        application.initCrashHandler();
    }
}
