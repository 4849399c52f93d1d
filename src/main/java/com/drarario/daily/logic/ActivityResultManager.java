/*
 * Keeps one process-wide map from an activity request code to a ResultCallback, which is looked up
 * by the code a finished activity reports so that onResult or onCancel can be called on it.
 */
package com.drarario.daily.logic;

import android.content.Intent;
import android.util.SparseArray;

/**
 * 按requestCode保存Activity结果的回调。
 */
public class ActivityResultManager {

    private static final ActivityResultManager INSTANCE = new ActivityResultManager();

    private final SparseArray<ResultCallback> callbacks = new SparseArray<ResultCallback>();

    public static ActivityResultManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when nothing is stored under requestCode.
     */
    public ResultCallback get(int requestCode) {
        return callbacks.get(requestCode);
    }

    public interface ResultCallback {
        void onResult(int requestCode, int resultCode, Intent data);

        void onCancel(int requestCode, int resultCode, Intent data);
    }
}
