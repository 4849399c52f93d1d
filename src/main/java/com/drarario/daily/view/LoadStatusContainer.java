package com.drarario.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarario.daily.R;

/**
 * Overlay over a screen's content showing its load state: a spinner while loading, a tip that
 * retries when tapped after an error, and nothing once the content has loaded.
 */
public class LoadStatusContainer extends FrameLayout {

	/** Called when the user taps the error tip. **/
	public interface LoadStatusListener {
		void onRetry();
	}

	private ProgressBar mLoadingView;
	private TextView mErrorView;
	private LoadStatusListener mListener;

	public LoadStatusContainer(Context context) {
		super(context);
		initViews();
	}

	public LoadStatusContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LoadStatusContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		setBackgroundResource(R.color.color_background);
		// The overlay takes the touches while it shows, so the content under it can't be used.
		setClickable(true);

		mLoadingView = new ProgressBar(getContext());
		addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		mErrorView = new TextView(getContext());
		mErrorView.setGravity(Gravity.CENTER);
		mErrorView.setTextColor(getResources().getColor(R.color.color_text_normal));
		mErrorView.setText(R.string.s_status_tip_error);
		mErrorView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is null before setOnRetryListener and after onRelease; a tap then
				// does nothing.
				if (mListener != null) {
					mListener.onRetry();
				}
			}
		});
		// The tip fills the whole overlay, so a tap anywhere on it retries.
		addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

		// A new container starts visible in the loading state.
		onLoadding();
	}

	public void setOnRetryListener(LoadStatusListener listener) {
		mListener = listener;
	}

	/** Shows the spinner. **/
	public void onLoadding() {
		setVisibility(View.VISIBLE);
		mLoadingView.setVisibility(View.VISIBLE);
		mErrorView.setVisibility(View.GONE);
	}

	/** Content loaded: the overlay goes away. **/
	public void onSuccess() {
		// Only the container is hidden; onLoadding and onError set both children again when it
		// next shows.
		setVisibility(View.GONE);
	}

	/** Shows the default error tip. **/
	public void onError() {
		onError(getResources().getString(R.string.s_status_tip_error));
	}

	/** Shows the error message; tapping it calls the retry listener. **/
	public void onError(String msg) {
		setVisibility(View.VISIBLE);
		mLoadingView.setVisibility(View.GONE);
		// The given text stays until the next onError; onError() with no argument puts the default
		// tip back.
		mErrorView.setText(msg);
		mErrorView.setVisibility(View.VISIBLE);
	}

	/** Drops the listener when the screen goes away. **/
	public void onRelease() {
		mListener = null;
	}
}
