/*
 * Splash screen showing a centered image. loadData loads an entry animation; if one is returned it
 * is started with SplashAnimationListener attached, otherwise startSplashTimer runs directly. The
 * timer makes the image visible and posts SplashRunnable after a random delay. notifyFinished
 * reaches the finish listener only while the view is ready and a listener is set. onDestroyView
 * drops the listener and the image.
 */
package com.drarario.daily.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.handler.UiHandler;

import java.util.Random;

public class SplashFragment extends BaseFragment {

    ImageView splashImage;

    public interface SplashFinishListener {
        public void onSplashFinished();
    }

    private SplashFinishListener finishListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_splash, null);
        splashImage = (ImageView) rootView.findViewById(R.id.splash_center);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isNotNull(finishListener)) {
            // Dropping the listener with the view means a timer that fires later cannot reach it.
            finishListener = null;
        }
        if (isNotNull(splashImage)) {
            splashImage.clearAnimation();
            // Clearing both the bitmap and the drawable lets the image memory be released along
            // with the view.
            splashImage.setImageBitmap(null);
            splashImage.setImageDrawable(null);
            splashImage = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void loadData() {
        // load splash
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_splash_center_enter);
        // With no animation, the timer starts at once.
        if (anim == null) {
            startSplashTimer();
        } else {
            splashImage.startAnimation(anim);
            anim.setAnimationListener(new SplashAnimationListener(this));
        }
    }

    private void startSplashTimer() {
        splashImage.setVisibility(View.VISIBLE);
        Random random = new Random();
        // nextInt(1800) returns 0 to 1799, so the delay runs from 1500 to 3299 ms; a draw of 600
        // gives 2100 ms.
        int randomMills = random.nextInt(1800);
        // A new main-looper handler is made per call and not kept, so this class has no handle to
        // cancel the posted task.
        UiHandler delayHandler = new UiHandler(Looper.getMainLooper());
        delayHandler.postDelayedTask(new SplashRunnable(this), 1500 + randomMills);
    }

    final void notifyFinished() {
        if (viewReady) {
            // Without a listener, finishing is silently skipped.
            if (finishListener != null)
                finishListener.onSplashFinished();
        }
    }

    public void setFinishListener(SplashFinishListener finishListener) {
        this.finishListener = finishListener;
    }

}
