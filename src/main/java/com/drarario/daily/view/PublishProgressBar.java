/*
 * A progress strip shown while a countdown timer runs and hidden when finish is called. initView
 * gives the bar a 0 to 100 range. start creates a PublishProgressCountDownTimer with this view, a
 * 30000 ms total and a 1000 ms interval, then makes the view visible. finish cancels that timer,
 * steps the bar up to 100 and hides the view. Attach and detach events are only logged.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.drarario.daily.R;
import com.drarario.daily.dialog.Logger;

public class PublishProgressBar extends RelativeLayout {

	private static final String TAG = PublishProgressBar.class.getSimpleName();

	private Context mContext = null;
	private LayoutInflater mInflater = null;

	public PublishProgressBar(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public PublishProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public PublishProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Logger.log(TAG, "onAttachedToWindow");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.log(TAG, "onDetachedFromWindow");
	}

	ProgressBar mProgressBar;

	/**
	 * These values are in milliseconds and are passed to the CountDownTimer as its interval and
	 * total.
	 */
	private static final int INTERVAL = 1000;
	private static final int TOTAL = 30000;
	private static final int STEP_PROGRESS = 3;

	private void initView() {
		mInflater = LayoutInflater.from(mContext);

		View view = mInflater.inflate(R.layout.view_custom_publish_progress_bar, this, true);

		mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		mProgressBar.setMax(100);
		mProgressBar.setProgress(0);
	}

	private CountDownTimer mTimer;

	public void start() {
		// Guarded by mTimer, so a second start while a timer exists does nothing. finish clears
		// the field, so start can run again afterwards.
		if (null == mTimer) {
			mProgressBar.setProgress(0);
			mTimer = new PublishProgressCountDownTimer(this, TOTAL, INTERVAL);
			mTimer.start();

			setVisibility(View.VISIBLE);
		}
	}

	public void finish() {
		if (null != mTimer) {
			mTimer.cancel();
			mTimer = null;
		}
		
		// Moves the bar toward the maximum in two half-steps before forcing 100. Example: at 40
		// the step is 30, giving 70, then 100, then 100. At 41 integer division makes the step 29,
		// giving 70, 99, then 100.
		int progress = mProgressBar.getProgress();
		int stepProgress = (mProgressBar.getMax() - progress) / 2;
		progress = mProgressBar.getProgress();
		progress += stepProgress;
		mProgressBar.setProgress(progress);
		progress = mProgressBar.getProgress();
		progress += stepProgress;
		mProgressBar.setProgress(progress);
		mProgressBar.setProgress(100);

		// Runs even if start was never called, because the timer check guards only the cancel.
		setVisibility(View.GONE);
	}

}
