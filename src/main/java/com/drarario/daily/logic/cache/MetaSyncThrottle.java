/*
 * Decides which post ids may have their metadata fetched again, then asks PostActionManager for
 * those ids. syncMetaInfoOnStateIdle collects the ids of the given posts. filterRefreshIds keeps
 * only ids never requested before, or last requested at least REFRESH_INTERVAL ago. The kept ids
 * go to requestPostMetas with no result callback. The per-id times live in the one shared instance
 * and are stamped when filtering, before any reply arrives, so a request that later fails still
 * blocks that id for the full interval.
 */
package com.drarario.daily.logic.cache;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.AppConfig;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.user.PostActionManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资源数据刷新频率风控制器
 * 
 */
public class MetaSyncThrottle {

    /** 同一帖子刷新间隔 */
    public static final long REFRESH_INTERVAL = 3 * 60 * 1000; // 3min

    private static final String TAG = MetaSyncThrottle.class.getSimpleName();
    private static MetaSyncThrottle instance;

    // 最后一次请求某一帖子的系统时间
    private HashMap<Long, Long> lastRequestTimes = new HashMap<Long, Long>();

    private MetaSyncThrottle() {
        init();
    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static MetaSyncThrottle getInstance() {
        if (instance == null) {
            synchronized (MetaSyncThrottle.class) {
                if (instance == null) {
                    instance = new MetaSyncThrottle();
                }
            }
        }
        return instance;
    }

    private void init() {
    }

    /**
     * Get your requestPostMetasIds those will be enable to be refreshed currently.
     * 
     * @param requestPostMetaIds input you desired to sync metaDatas, filter returns those should not be skip.
     * @return the enable refresh meta sync ids.
     */
    private ArrayList<Long> filterRefreshIds(ArrayList<Long> requestPostMetaIds) {
        ArrayList<Long> enableRefreshPostMetaIds = new ArrayList<Long>();
        long currSysTime = System.currentTimeMillis();
        long realInterval = 0;
        // The whole loop holds the map lock, so each id's check and its new stamp happen together.
        // Two concurrent callers asking for the same id inside the window cannot both be allowed.
        synchronized (lastRequestTimes) {
            // Duplicate ids in one input are collapsed. The first copy is stamped with
            // currSysTime, and a later copy sees an interval of 0, so it is dropped.
            for (long requestPostId : requestPostMetaIds) {
                boolean enableRefresh = false;
                if (lastRequestTimes != null && lastRequestTimes.containsKey(requestPostId)) {
                    long lastTimeFlesh = lastRequestTimes.get(requestPostId);
                    realInterval = currSysTime - lastTimeFlesh;
                    // REFRESH_INTERVAL is 180000 ms. An id stamped at t=1000 is refused at
                    // t=150000 (interval 149000). It is allowed again from t=181000, and that call
                    // restamps it. A refused id keeps its old stamp.
                    if (realInterval >= REFRESH_INTERVAL) {
                        lastRequestTimes.put(requestPostId, currSysTime);
                        enableRefresh = true;
                    }
                } else {
                    // An id that has never been seen is allowed at once and stamped with the
                    // current time.
                    lastRequestTimes.put(requestPostId, currSysTime);
                    enableRefresh = true;
                }
                if (enableRefresh) {
                    enableRefreshPostMetaIds.add(requestPostId);
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("=================================================").append("\n");
        sb.append("requestRefreshIds = ").append(requestPostMetaIds).append("\n");
        sb.append("enableRefreshIds = ").append(enableRefreshPostMetaIds).append("\n");
        // realInterval is overwritten for each id that already had a stamp. With several ids, the
        // logged value describes only the last such id, and it stays 0 if none had one.
        sb.append("realInterval = ").append(realInterval).append("\n");
        Logger.debug(TAG, sb.toString());

        return enableRefreshPostMetaIds;
    }

    public void syncMetaInfoOnStateIdle(ArrayList<Post> metaPosts, String from) {
        Logger.debug(TAG, "syncMetaInfoOnStateIdle, from " + from);
        // Null or empty input logs the call and does nothing else. No timestamps change and no
        // request is made.
        if (metaPosts != null && !metaPosts.isEmpty()) {
            // Per-post lines are added to the log only when AppConfig.DEBUG is set. The header and
            // size lines are logged in every build.
            final boolean isDebug = AppConfig.DEBUG;

            StringBuilder sb = new StringBuilder();
            sb.append("=================================================").append("\n");
            sb.append("from = " + from).append("\n");
            sb.append("meta posts size = " + metaPosts.size()).append("\n");

            ArrayList<Long> ids = new ArrayList<Long>();
            for (Post metaPost : metaPosts) {
                ids.add(metaPost.id);

                if (isDebug) {
                    sb.append("postType = " + metaPost.type + ", postid = " + metaPost.id + ", postTitle = " + metaPost.title).append("\n");
                }
            }
            Logger.debug(TAG, "syncMetaInfoOnStateIdle: " + sb.toString());

            // This call is made even when filtering leaves no ids. requestPostMetas sends nothing
            // for an empty list.
            PostActionManager.getInstance().requestPostMetas(filterRefreshIds(ids), null);
        }
    }

}
