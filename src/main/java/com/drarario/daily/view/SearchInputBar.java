package com.drarario.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarario.daily.R;

/**
 * Search input bar, has an EditText for the search keyword and an optional scan button.
 */
public class SearchInputBar extends RelativeLayout {

	private Context mContext;

	/** Define the search listener, a callback trigger **/
	public interface SearchListener {

		/** Search action should trigger. **/
		public void onSearch(String keyword);

		/** Search keyword is empty. **/
		public void onSearchEmpty();
	}

	private Button mBtnSearch;// Search button
	EditText mEdittextKeyword;// Keyword
	private ImageView mImageViewScan;// Scan image
	SearchListener mOnSearchListener;// Search callback listener

	public SearchInputBar(Context context) {
		super(context);
		this.mContext = context;
		initViews();
	}

	public SearchInputBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initViews();
	}

	public SearchInputBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initViews();
	}

	/**
	 * All three constructors call this, so the scan, keyword and search views exist once any
	 * constructor returns. The listeners get this bar and read the keyword field and search
	 * listener from it at click time.
	 */
	private void initViews() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_custom_search_input_bar, this, true);
		mImageViewScan = (ImageView) view.findViewById(R.id.input_scan);
		// The scan image gets a click listener of its own class, separate from the search
		// button's.
		mImageViewScan.setOnClickListener(new SearchInputSearchClickListener(this));
		mEdittextKeyword = (EditText) view.findViewById(R.id.input_keyword);
		mBtnSearch = (Button) view.findViewById(R.id.input_search);
		mBtnSearch.setOnClickListener(new SearchButtonClickListener(this));
	}

	/**
	 * Set the scan image enable or disable
	 * 
	 * @param enable
	 */
	public void setScanEnable(boolean enable) {
		if (enable) {
			mImageViewScan.setVisibility(View.VISIBLE);// Set visible
		} else {
			mImageViewScan.setVisibility(View.GONE);// Set gone
		}
	}

	/**
	 * Set the keyword hint of the edit text.
	 * 
	 * @param hint
	 */
	public void setKeyWordHint(String hint) {
		mEdittextKeyword.setHint(hint);
	}

	/**
	 * Only one listener is kept, and a new call replaces it. With none set, a non-empty search
	 * does nothing.
	 */
	public void setOnSearchListener(SearchListener listener) {
		mOnSearchListener = listener;
	}

}
