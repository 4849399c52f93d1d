/*
 * Keeps the app-wide Setting in a static field, loaded once from AppPreferences when the singleton
 * is built. Each setter changes one flag, tells every registered listener through
 * onSettingChanged, then writes the whole Setting back to preferences, so listeners see the new
 * value before it is persisted.
 */
package com.drarario.daily.logic.setting;

import com.drarario.daily.config.AppPreferences;
import com.drarario.daily.dialog.Logger;

import java.util.ArrayList;

/**
 * Management for Global Setting.
 * 
 */
public class SettingManager {

	public static interface SettingListener {
		abstract void onSettingChanged(Setting setting);

		abstract void onChanged();
	}

	private static final String TAG = SettingManager.class.getSimpleName();
	private static SettingManager instance = null;
	/**
	 * Flags are stored as ints, where 1 means on and any other value means off.
	 */
	private static Setting currentSetting = null;
	private ArrayList<SettingListener> listeners = new ArrayList<SettingListener>();

	private void loadSetting() {
		// first, recover from Setting.
		Setting setting = AppPreferences.getInstance().getSetting();
		// With nothing saved yet, a default Setting is used so the setters have an object to write
		// into.
		if (setting == null) {
			currentSetting = new Setting();
		} else {
			currentSetting = setting;
		}
	}

	private void saveSetting(Setting setting) {
		Logger.d(TAG, "write setting:" + setting.toString());
		AppPreferences.getInstance().saveSetting(setting);
	}

	public boolean isAutoDanmaku() {
		// Before any load, danmaku reads as on and night mode reads as off.
		return (null == currentSetting) ? true : (1 == currentSetting.autoDanmaku);
	}

	public void setAutoDanmaku(boolean on) {
		currentSetting.autoDanmaku = (on ? 1 : 0);
		notifyListeners(currentSetting);
	}

	public boolean isNightMode() {
		return (null == currentSetting) ? false : (1 == currentSetting.nightMode);
	}

	public void setNightMode(boolean on) {
		currentSetting.nightMode = (on ? 1 : 0);
		notifyListeners(currentSetting);
	}

	private SettingManager() {
		loadSetting();
	}

	public void addListener(SettingListener listener) {
		// Null and duplicate listeners are ignored, so each listener is called once per change.
		if (null != listener && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(SettingListener listener) {
		if (null != listener && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	private void notifyListeners(Setting setting) {
		if (setting != null){
			if (null != listeners) {
				for (SettingListener listener : listeners) {
					listener.onSettingChanged(setting);
				}
			}
			saveSetting(setting);
		}
	}

	public static SettingManager getInstance() {
		if (null == instance) {
			synchronized (SettingManager.class) {
				instance = new SettingManager();
			}
		}

		return instance;
	}
}
