/*
 * Rate-limits refresh actions by a key built from module, scope and operation, using one shared
 * map of last-allowed times. shouldRefresh refuses the first call for a key and only records its
 * time. A later call is allowed once at least MIN_INTERVAL_MS has passed since the recorded time,
 * and that time is then replaced.
 */
package com.drarario.daily.logic.cache;

import com.drarario.daily.dialog.Logger;

import java.util.HashMap;

/**
 * 系统刷新操作的风控制器, 风控范围内的刷新请求将被丢弃<br/>
 * 
 * 控制相同的请求刷新场景丢弃技术<br/>
 * 
 */
public class RefreshThrottle {
    /** 模块 - 首页 */
    public static final String MODULE_HOME = "module_home";
    /** 模块 - 发布 */
    public static final String MODULE_PUBLISH = "module_publish";
    /** 模块 - 活动*/
    public static final String ACTIVE = "active";
    /** 模块- 频道 */
    public static final String CHANNEL  = "channel";
    /** 频控等待时间 */
    public static final long MIN_INTERVAL_MS = 30 * 1000;

    private static final String TAG = RefreshThrottle.class.getSimpleName();
    private static RefreshThrottle instance;

    // 模块 作用域 === 最后一次请求某操作的系统时间
    private HashMap<String, Long> lastRefreshTimes = new HashMap<String, Long>();

    private RefreshThrottle() {
        init();
    }

    /**
     * Lazily creates the single instance, with a second null check under the class lock.
     */
    public static RefreshThrottle getInstance() {
        if (instance == null) {
            synchronized (RefreshThrottle.class) {
                if (instance == null) {
                    instance = new RefreshThrottle();
                }
            }
        }
        return instance;
    }

    private void init() {
    }

    /**
     * 判定某操作是否应该进行<br/>
     * 
     * 
     * @param module 模块
     * @param scope 作用域
     * @param op 操作
     * @return 允许此次操作为{@code true}<br/>
     *         拒绝此次操作为{@code false}
     */
    public boolean shouldRefresh(String module, String scope, String op) {
        long currSysTime = System.currentTimeMillis();
        boolean enableRefresh = false;
        long realInterval = 0;
        // Keys join the three parts with dots. Module "a.b" with scope "c" and module "a" with
        // scope "b.c" therefore build the same key and share one timer. A null part becomes the
        // text "null".
        String uk = buildKey(module, scope, op);

        synchronized (lastRefreshTimes) {
            // A refused call leaves the stored time as it is, so the window is counted from the
            // first call or the last allowed call.
            if (lastRefreshTimes != null && lastRefreshTimes.containsKey(uk)) {
                long lastTimeFlesh = lastRefreshTimes.get(uk);
                realInterval = currSysTime - lastTimeFlesh;
                // First call at t=0 returns false and stores 0. A call at t=20000 returns false.
                // At t=30000 the interval equals 30000, so the call returns true and stores 30000.
                if (realInterval >= MIN_INTERVAL_MS) {
                    lastRefreshTimes.put(uk, currSysTime);
                    enableRefresh = true;
                }
            } else {
                // 首次请求只记录时间, 不允许刷新
                lastRefreshTimes.put(uk, currSysTime);
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("=================================================").append("\n");
        sb.append("UK = ").append(uk).append("\n");
        sb.append("enableRefresh = ").append(enableRefresh).append("\n");
        sb.append("realInterval = ").append(realInterval).append("\n");
        Logger.debug(TAG, sb.toString());
        return enableRefresh;
    }

    private String buildKey(String module, String scope, String op) {
        return module + "." + scope + "." + op;
    }
}
