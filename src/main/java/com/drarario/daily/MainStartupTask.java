/*
 * Startup task for FSMain. It refreshes the user session, reports a stats event that says whether
 * the user is logged in, then fetches the extra setting option.
 */
package com.drarario.daily;

import com.drarario.daily.logic.stats.StatsReporter;
import com.drarario.daily.logic.task.DebouncedTask;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.receiver.settings.ExtraSettingManager;

class MainStartupTask extends DebouncedTask {
    final FSMain main;

    MainStartupTask(FSMain fsMain) {
        this.main = fsMain;
    }

    @Override
    protected void onExecute() {
        UserManager.getInstance().refreshSession(false);
        // The check runs after refreshSession, and each run sends exactly one of the two events.
        if (UserManager.getInstance().isLoggedIn()) {
            StatsReporter.onEvent("User_State_Login");
        } else {
            StatsReporter.onEvent("User_State_Notlogin");
        }

        ExtraSettingManager.getInstance().fetchOptionIfMissing();
    }
}
