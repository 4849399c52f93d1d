/*
 * Base activity that registers itself with ActivityLifecycle from onCreate to onDestroy, reports
 * resume and pause to Umeng analytics, and wires a title bar found in whatever layout
 * setContentView loads. Back presses finish the activity and pass the param_ui_at_once extra, read
 * at creation, to AppNavigator's exit transition.
 */
package com.drarario.daily;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarario.daily.dialog.Logger;
import com.drarario.daily.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.CubeFragmentActivity;

public class BaseFragmentActivity extends CubeFragmentActivity {

    /**
     * Application context, cleared in onDestroy; showToast reads it.
     */
    public Context appContext;

    public TitleBar titleBar;

    /**
     * True from onCreate until onDestroy; FSMain checks it before acting on album publish
     * callbacks.
     */
    public boolean isActive;

    public Activity activity;

    protected boolean finishWithAnim = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle transfer = intent.getExtras();
        if (transfer != null) {
            // Missing extras leave finishWithAnim false.
            finishWithAnim = transfer.getBoolean("param_ui_at_once", false);
        }
        appContext = getApplicationContext();
        activity = this;
        // Paired with unregister in onDestroy.
        ActivityLifecycle.register(this);
        Logger.d(this.getClass().getSimpleName(), "onCreate");
        isActive = true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatusBarTranslucent() {
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // A layout without R.id.title_bar makes the listener call throw on null; the stack trace
        // is printed and titleBar stays null.
        try {
            titleBar = (TitleBar) findViewById(R.id.title_bar);
            titleBar.setLeftClickListener(new ActivityClickListener(this));
            titleBar.setButtonEnable(true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityLifecycle.unregister(this);
        Logger.d(this.getClass().getSimpleName(), "onDestroy");
        isActive = false;
        activity = null;
        appContext = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(this.getClass().getSimpleName(), "onResume");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(this.getClass().getSimpleName(), "onPause");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d(this.getClass().getSimpleName(), "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d(this.getClass().getSimpleName(), "onStop");
    }

    protected void showToast(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onLoadExtra() {
    }

    @Override
    protected String getCloseWarning() {
        return null;
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    public void finishWithAnimation() {
        finish();
        AppNavigator.overrideExitTransition(this, finishWithAnim);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, so any subclass that calls super.onBackPressed ends
        // up finishing the activity through finishWithAnimation.
        finishWithAnimation();
    }

    protected void showImageResult(String module, String memo, final Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap only produces a toast through ToastHelper.
            ToastHelper.show("showImageResult -> bitmap is null.");
        } else {
            // The view is looked up at call time; making it visible and setting the bitmap are
            // posted to the main looper 600 ms later, so that part runs on the UI thread whichever
            // thread called this.
            final ImageView imageView = (ImageView) findViewById(R.id.result);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                }
            }, 600);
        }
    }

    public boolean nn(Object object) {
        return object != null;
    }

}
