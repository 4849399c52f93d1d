/*
 * Error panel with an image, a message and a retry tip, inflated from a layout. Clicks on the
 * layout's root view are passed to the listener given to setOnClickListener. That method is
 * overridden to store the listener, not to register it on this view. The message is kept in
 * mString and written to the text view by show or setString, which fall back to a default error
 * string when it is empty.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.dialog.StringUtils;

public class ErrorView extends RelativeLayout implements View.OnClickListener{

    private ImageView mFlower;
    private TextView mTextView;
    private TextView mTextViewTip;

    private String mString;
    private int mCurrentAnimationIndex;
    private int mCellAngle = 45;

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private OnClickListener mListener = null;

    /**
     * Replaces View's own registration, so taps reach the listener only through the root child's
     * click handler.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mListener = l;
    }

    public ErrorView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * Creates the view with the given text, which is applied when show is called.
     */
    public ErrorView(Context context, String text) {
        // Falls back to the default error string when text is empty, so show has a message to
        // display.
        super(context);
        mContext = context;
        initView();
        mString = text;
        if (StringUtils.isEmpty(mString)) {
            mString = getResources().getString(R.string.s_status_tip_error);
        }
    }

    public void initView() {
        mInflater = LayoutInflater.from(mContext);
        mInflater.inflate(R.layout.view_error_layout, this, true);

        mFlower = (ImageView)this.findViewById(R.id.error_flower);
        mTextView = (TextView)this.findViewById(R.id.error_dialog_text);
        mTextViewTip = (TextView)this.findViewById(R.id.error_retry_text);

        // The root child handles clicks and passes them on through onClick below.
        this.findViewById(R.id.root).setOnClickListener(this);
    }

    public void setString(String text) {
        mString = text;
        if (StringUtils.isEmpty(mString)) {
            mString = getResources().getString(R.string.s_status_tip_error);
        }
        mTextView.setText(mString);
    }

    public void showRetryTip(boolean show) {
        if (show) {
            mTextViewTip.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the tip's space in the layout, unlike GONE.
            mTextViewTip.setVisibility(INVISIBLE);
        }
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);

        // With the plain constructors mString stays null until setString is called, so show leaves
        // the layout's own text in place.
        if (mString != null && mString.length() != 0) {
            mTextView.setText(mString);
        }
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onClick(v);
        }
    }
}
