/*
 * Setting listener for the main fragment whose two callbacks both return when the view is not
 * ready and otherwise have no effect.
 */
package com.drarario.daily.ui.user;

import com.drarario.daily.logic.setting.Setting;
import com.drarario.daily.logic.setting.SettingManager;

class UserMainSettingListener implements SettingManager.SettingListener {
	final UserMainFragment fragment;

    UserMainSettingListener(UserMainFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onSettingChanged(final Setting setting) {
		if(!fragment.viewReady) {
			return;
		}
	}

	@Override
	public void onChanged() {
		if(!fragment.viewReady) {
			return;
		}
	}

}
