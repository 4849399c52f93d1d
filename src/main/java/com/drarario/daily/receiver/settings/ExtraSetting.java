/*
 * Tracks how often and how recently something was marked active, and compares both against limits
 * read from ExtraConfig. recordActive stamps the current time and bumps the count.
 * resetDailyActive zeroes the count once the calendar day has changed. The two isOutOf checks read
 * the stored values against the configured maximum and minimum interval. The class is
 * Serializable, and ExtraSettingManager persists it whole through AppPreferences.
 */
package com.drarario.daily.receiver.settings;

import com.drarario.daily.dialog.TimeFormatter;

import java.io.Serializable;

public class ExtraSetting implements Serializable {

    private static final long serialVersionUID = 8034152187677578231L;

    // 最后一次活跃时间
    public long lastActiveMills;
    // 活跃次数
    public int activeCount;

    /**
     * 是否超限
     */
    public boolean isOutOfActiveMax() {
        int activeCountLocal = activeCount;
        int activeCountMax = ExtraConfig.getActiveMax();
        // The comparison is strict, so reaching the maximum is still allowed: with a max of 3, a
        // count of 3 gives false and 4 gives true.
        return activeCountLocal > activeCountMax;
    }

    /**
     * 是否在最小检查间隔之后
     */
    public boolean isOutOfActiveMinInterval() {
        long lastActiveLocal = lastActiveMills;
        long activeMinIntervalLocal = ExtraConfig.getActiveMinIntervalMills();
        long nowLocal = System.currentTimeMillis();
        // Worked example: lastActiveMills 1000, interval 500 and now 1600 give 600 > 500, so true.
        // A fresh instance has lastActiveMills 0, so it passes for any interval shorter than the
        // current epoch time.
        return nowLocal - lastActiveLocal > activeMinIntervalLocal;
    }

    /**
     * 记录活跃
     */
    public ExtraSetting recordActive() {
        lastActiveMills = System.currentTimeMillis();
        // No limit is checked here; callers compare with isOutOfActiveMax themselves. Returning
        // this allows the result to be passed straight to saveSetting.
        activeCount++;
        return this;
    }

    /**
     * 重置每日活跃
     */
    public ExtraSetting resetDailyActive() {
        // Stays null when nothing changed, so a null return means "same day, no reset" and a
        // non-null return is this same object, now reset.
        ExtraSetting newSetting = null;
        long lastActiveMillsLocal = lastActiveMills;
        long nowLocal = System.currentTimeMillis();
        String lastActiveLocal = TimeFormatter.formatTime(lastActiveMillsLocal, "yyyy-MM-dd");
        String nowDefault = TimeFormatter.formatTime(nowLocal, "yyyy-MM-dd");
        // Days are compared as yyyy-MM-dd strings from TimeFormatter, so any two instants with
        // different formatted dates trigger a reset.
        if (!lastActiveLocal.equalsIgnoreCase(nowDefault)) {
            newSetting = this;
            // The timestamp also moves to now, so right after a reset isOutOfActiveMinInterval
            // measures from the reset time.
            lastActiveMills = System.currentTimeMillis();
            activeCount = 0;
        }
        return newSetting;
    }

    @Override
    public String toString() {
        // Each call reads the clock and ExtraConfig again, so two calls can show different
        // interval results.
        StringBuilder sbBuilder = new StringBuilder();
        sbBuilder.append("\n");
        sbBuilder.append("lastActiveMills -> " + TimeFormatter.formatTime(lastActiveMills, "yyyy-MM-dd HH:mm:ss")).append("\n");
        sbBuilder.append("activeCount -> " + activeCount).append("\n");
        sbBuilder.append("activeMax -> " + ExtraConfig.getActiveMax()).append("\n");
        sbBuilder.append("activeDuration -> " + ExtraConfig.getActiveDuration()).append("\n");
        sbBuilder.append("activeMinInitedIntervalMills -> " + ExtraConfig.getActiveMinInitedIntervalMills()).append("\n");
        sbBuilder.append("activeMinIntervalMills -> " + ExtraConfig.getActiveMinIntervalMills()).append("\n");
        sbBuilder.append("isOutOfActiveMax -> " + isOutOfActiveMax()).append("\n");
        sbBuilder.append("isOutOfActiveMinInterval -> " + isOutOfActiveMinInterval()).append("\n");
        sbBuilder.append("\n").append("\n");
        return sbBuilder.toString();
    }

}
