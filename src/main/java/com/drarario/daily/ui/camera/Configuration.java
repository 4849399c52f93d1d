/*
 * Holds the values set through Builder and is Serializable. Four int getters all read openFrom,
 * and needRefreshMain passes on needsRefresh, which returns false.
 */
package com.drarario.daily.ui.camera;

import java.io.Serializable;

/**
 * 拍照发布的配置：从哪里打开（0为默认的首页发布，1为活动），以及目标id。
 */
public class Configuration implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean fromDefault;
    private int openFrom;
    private long targetId;

    /**
     * getLaunchPreference, getLinkType, getTarget and getType each return the same openFrom value.
     */
    public int getLaunchPreference() {
        return openFrom;
    }

    public int getLinkType() {
        return openFrom;
    }

    public int getTarget() {
        return openFrom;
    }

    public int getType() {
        return openFrom;
    }

    public long getTargetId() {
        return targetId;
    }

    public boolean needsRefresh() {
        return false;
    }

    public boolean needRefreshMain() {
        return needsRefresh();
    }

    @Override
    public String toString() {
        return "Configuration{fromDefault=" + fromDefault + ", openFrom=" + openFrom + ", targetId=" + targetId + "}";
    }

    public static class Builder {
        /**
         * The Builder changes a single instance, and build returns that same object each time. A
         * setter called after build therefore changes a Configuration that was already built.
         */
        private final Configuration configuration = new Configuration();

        public Builder setFromDefault(boolean fromDefault) {
            configuration.fromDefault = fromDefault;
            return this;
        }

        public Builder setOpenFrom(int openFrom) {
            configuration.openFrom = openFrom;
            return this;
        }

        public Builder setTargetId(long targetId) {
            configuration.targetId = targetId;
            return this;
        }

        public Configuration build() {
            return configuration;
        }
    }
}
