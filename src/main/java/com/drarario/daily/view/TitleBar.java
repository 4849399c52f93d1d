package com.drarario.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.handler.UiHandler;

/**
 * Title Bar
 */
public class TitleBar extends RelativeLayout {

	/** Title click listener. (Double tap or one tap) **/
	public static class TitleClickListener implements OnClickListener {

		/** Double tap action handle. **/
		public void onTitleClick(View view) {
		};

		/** One tap action handle. **/
		@Override
		public void onClick(View view) {
		}

	}

	public interface TitleTabProvider {

		CharSequence getItemTitle(int position);

		int getItemResId(int position);
	}

	private Context mContext;
	private Button mLeftBtn;
	private Button mRightBtn;
	private ImageView mLeftImg;
	private ImageView mRightImg;
	private TextView mTabTitleBar;

	private View mLefBtnBox;
	private View mRightBtnBox;

	private View mRootView;
	private View mBottomLine;

	/** Click listener for left button. **/
	OnClickListener mLeftClickListener;
	/** Click listener for right button. **/
	OnClickListener mRightClickListener;

	/**
	 * Set by the first title tap and cleared by the second tap or by the reset task.
	 */
	boolean isDoubleClick = false;

	/** Title click listener. **/
	TitleClickListener mTitleClickListener;

	public TitleBar(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initViews();
	}

	/** check double tap click. **/
	final boolean isDoubleClick() {
		boolean doubleClickResult = false;
		if (isDoubleClick) {
			isDoubleClick = false;
			doubleClickResult = true;
		} else {
			isDoubleClick = true;

			UiHandler uiHandler = new UiHandler();
			uiHandler.postDelayed(new TitleBarResetTask(this), 1000L);
		}
		return doubleClickResult;
	}

	/** Init views. **/
	private void initViews() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_custom_title_bar, this, true);
		mTabTitleBar = (TextView) view.findViewById(R.id.title);
		// Double tap listener
		mTabTitleBar.setOnClickListener(new TitleBarDoubleClickListener(this));
		// Left image
		mLeftImg = (ImageView) view.findViewById(R.id.back);
		mLeftImg.setOnClickListener(new TitleBarLeftClickListener(this));
		// Right image
		mRightImg = (ImageView) view.findViewById(R.id.right);
		mRightImg.setOnClickListener(new TitleBarRightClickListener(this));
		// Right button
		mRightBtn = (Button) view.findViewById(R.id.rightMenu);
		mRightBtn.setOnClickListener(new TitleBarRightAltClickListener(this));
		// Right button box
		mRightBtnBox = findViewById(R.id.rightMenuBox);
		mRightBtnBox.setOnClickListener(new TitleBarRightSecondClickListener(this));
		// Left button
		mLeftBtn = (Button) view.findViewById(R.id.leftMenu);
		mLeftBtn.setOnClickListener(new TitleBarLeftSecondClickListener(this));
		// Left button box
		mLefBtnBox = findViewById(R.id.leftMenuBox);
		// The left button and its box have separate listener classes, and so do the right button
		// and its box.
		mLefBtnBox.setOnClickListener(new TitleBarLeftAltClickListener(this));

		mRootView = findViewById(R.id.common_title_bar_root);
		mBottomLine = findViewById(R.id.category_line);
	}

	/** Set title background. **/
	public void background(int colorResId) {
		// Takes a color resource id, not a raw color value.
		mRootView.setBackgroundColor(getResources().getColor(colorResId));
	}

	/** Show or hide bottom line. **/
	public void bottomLineEnable(boolean enable) {
		// INVISIBLE keeps the line's space in the layout, unlike GONE.
		mBottomLine.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Set title text.
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		mTabTitleBar.setText(title);
	}

	/**
	 * Hide title bar.
	 */
	public void hide() {
		this.setVisibility(View.GONE);
	}

	/**
	 * Show title bar.
	 */
	public void show() {
		this.setVisibility(View.VISIBLE);
	}

	/**
	 * Set button enable or disable.
	 * 
	 * @param left
	 * @param right
	 */
	public void setButtonEnable(boolean left, boolean right) {
		if (left) {
			mLeftImg.setVisibility(View.VISIBLE);
		} else {
			mLeftImg.setVisibility(View.INVISIBLE);
		}
		if (right) {
			mRightBtn.setVisibility(View.VISIBLE);
			mRightBtnBox.setVisibility(View.VISIBLE);
		} else {
			mRightBtn.setVisibility(View.INVISIBLE);
			mRightBtnBox.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Set left button resource id.
	 * 
	 * @param resId
	 * @param text
	 */
	public void setLeftButtonRes(int resId, String text) {
		// The back image is always hidden here, because the left button replaces it.
		mLeftImg.setVisibility(View.INVISIBLE);

		// Zero or less gives a transparent background, so only the text shows.
		if (resId > 0) {
			mLeftBtn.setBackgroundResource(resId);
		} else {
			mLeftBtn.setBackgroundResource(R.drawable.transparent);
		}
		mLeftBtn.setText(text);
	}

	/**
	 * Set right button resource id.
	 * 
	 * @param resId
	 * @param text
	 */
	public void setRightButtonRes(int resId, String text) {
		if (resId > 0) {
			mRightBtn.setBackgroundResource(resId);
		} else {
			mRightBtn.setBackgroundResource(R.drawable.transparent);
		}
		mRightBtn.setText(text);
	}

	/**
	 * Set right image ID
	 * 
	 * @param resId
	 */
	public void setRightImageRes(int resId) {
		// For zero or less, the background is set to transparent but the current image stays.
		if (resId > 0) {
			mRightImg.setImageResource(resId);
		} else {
			mRightImg.setBackgroundResource(R.drawable.transparent);
		}
	}

	/**
	 * Left button one tap click listener.
	 * 
	 * @param l
	 */
	public void setLeftClickListener(OnClickListener l) {
		this.mLeftClickListener = l;
	}

	/**
	 * Right button one tap click listener.
	 * 
	 * @param l
	 */
	public void setRightClickListener(OnClickListener l) {
		this.mRightClickListener = l;
	}

	/**
	 * Set title click listener.
	 * 
	 * @param l
	 */
	public void setTitleClickListener(TitleClickListener l) {
		this.mTitleClickListener = l;
	}

}
