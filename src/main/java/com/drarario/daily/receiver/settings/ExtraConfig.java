/*
 * Reads the background wake-up limits from the option that ExtraSettingManager holds, using the
 * default here for each field on its own. Each getter asks the manager again on every call instead
 * of caching the option. A server value counts only when it is positive, so a value of zero or
 * less falls back to the default just as a missing option does.
 */
package com.drarario.daily.receiver.settings;

import com.drarario.daily.api.model.ExtraOption;

/**
 * 后台唤醒的参数：以服务端下发的 ExtraOption 为准，没有下发（或值无效）时用默认值。
 */
public class ExtraConfig {

    /** 每天最多活跃次数 */
    static final int DEFAULT_ACTIVE_MAX = 3;
    /** 每次活跃的时长 */
    static final long DEFAULT_ACTIVE_DURATION = 24 * 60 * 60 * 1000L;
    /** 启动后到第一次检查的最小间隔 */
    static final long DEFAULT_ACTIVE_MIN_INITED_INTERVAL = 60 * 60 * 1000L;
    /** 两次活跃之间的最小间隔 */
    static final long DEFAULT_ACTIVE_MIN_INTERVAL = 10 * 60 * 1000L;

    private static ExtraOption option() {
        return ExtraSettingManager.getInstance().getOption();
    }

    public static int getActiveMax() {
        ExtraOption option = option();
        // Example: an option with activeMax 0 gives 3, and one with activeMax 5 gives 5.
        return option != null && option.activeMax > 0 ? option.activeMax : DEFAULT_ACTIVE_MAX;
    }

    public static long getActiveDuration() {
        ExtraOption option = option();
        return option != null && option.activeDuration > 0 ? option.activeDuration : DEFAULT_ACTIVE_DURATION;
    }

    public static long getActiveMinInitedIntervalMills() {
        ExtraOption option = option();
        return option != null && option.activeMinInitedIntervalMills > 0 ? option.activeMinInitedIntervalMills
                : DEFAULT_ACTIVE_MIN_INITED_INTERVAL;
    }

    public static long getActiveMinIntervalMills() {
        ExtraOption option = option();
        return option != null && option.activeMinIntervalMills > 0 ? option.activeMinIntervalMills
                : DEFAULT_ACTIVE_MIN_INTERVAL;
    }
}
