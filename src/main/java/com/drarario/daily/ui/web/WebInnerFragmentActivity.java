/*
 * Activity shell whose createFragment builds a WebViewFragment from the given extras. The
 * activity-result override and the sticker onResult callback take no action, and onCreate and
 * onDestroy only call through to the superclass.
 */
package com.drarario.daily.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drarario.daily.logic.camera.StickerManager;
import com.drarario.daily.ui.material.InnerFragmentActivity;

public class WebInnerFragmentActivity extends InnerFragmentActivity implements StickerManager.StickerCallback {
    @SuppressWarnings("unused")
    private static final String TAG = WebInnerFragmentActivity.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment(Bundle extras) {
        // The extras are passed as they are to WebViewFragment.newInstance.
        return WebViewFragment.newInstance(extras);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResult(String materialId) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
