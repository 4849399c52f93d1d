/*
 * Keeps one in-memory ExtraSetting loaded from AppPreferences and writes every change back there.
 * ExtraOption is never cached here: each read goes to preferences, and fetchOptionIfMissing asks
 * the API for it when none is stored. lastCheckMillis is set only when the singleton is built, so
 * isMinIntervalElapsed measures time since the manager was first created.
 */
package com.drarario.daily.receiver.settings;

import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.ExtraOption;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.config.AppPreferences;

public class ExtraSettingManager {

    private static final String TAG = ExtraSettingManager.class.getSimpleName();

    private static ExtraSettingManager instance;

    private ExtraSetting extraSetting;
    private long lastCheckMillis;

    private void loadSetting() {
        ExtraSetting tmp = AppPreferences.getInstance().getExtraSetting();
        // A missing stored setting is replaced by a fresh one, so getSetting is non-null right
        // after construction.
        extraSetting = null == tmp ? new ExtraSetting() : tmp;
    }

    public void saveSetting(ExtraSetting setting) {
        if (null != setting) {
            Logger.debug(TAG, "write extra setting:" + setting.toString());
        }
        // A null setting is accepted and passed to both memory and preferences; only the log line
        // is skipped for it.
        this.extraSetting = setting;
        AppPreferences.getInstance().saveExtraSetting(setting);
    }

    public void setSkipCheck(boolean skip) {
        AppPreferences.getInstance().saveSkipCheck(skip);
    }

    public void saveOption(ExtraOption extraOption) {
        if (null != extraOption) {
            Logger.debug(TAG, "write extra option:" + extraOption.toString());
        }
        AppPreferences.getInstance().saveExtraOption(extraOption);
    }

    public ExtraSetting getSetting() {
        return extraSetting;
    }

    public ExtraOption getOption() {
        // Reads preferences on every call, so hasOption reflects the latest saveOption
        // immediately.
        return AppPreferences.getInstance().getExtraOption();
    }

    public boolean hasOption() {
        ExtraOption extra = getOption();
        return null != extra;
    }

    public boolean isMinIntervalElapsed() {
        // lastCheckMillis is assigned only in the constructor within this class, so this is the
        // time since the singleton was created.
        return System.currentTimeMillis() - lastCheckMillis > ExtraConfig.getActiveMinInitedIntervalMills();
    }

    public void fetchOptionIfMissing() {
        if (!hasOption()) {
            // The callback gets this manager. Each call made while no option is stored issues a
            // new request.
            ApiClient.requestExtraOption(new ExtraOptionCallback(this));
        }
    }

    public static ExtraSettingManager getInstance() {
        // Created lazily on first use; construction loads the stored setting and starts the
        // interval clock.
        if (instance == null) {
            synchronized (ExtraSettingManager.class) {
                instance = new ExtraSettingManager();
            }
        }
        return instance;
    }

    private ExtraSettingManager() {
        loadSetting();
        // Starts the clock that isMinIntervalElapsed measures against.
        lastCheckMillis = System.currentTimeMillis();
    }

}
