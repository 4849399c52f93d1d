package com.drarario.daily.ui.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarario.daily.R;

/**
 * One tab of a two-tab bar: a title whose colour follows the selected state, underlined while
 * selected.
 */
public class MaterialTabItemView extends LinearLayout {
	private TextView mTitleView;
	private View mViewBox;

	public MaterialTabItemView(Context context) {
		super(context);
		initViews();
	}

	public MaterialTabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// Inflated with attachToRoot true, so the returned view is this layout and the children
		// live inside it.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_material_tab_item, this, true);
		mTitleView = (TextView) view.findViewById(R.id.tab_title);
		mViewBox = view.findViewById(R.id.tab_box);
	}

	public void setTitle(String text) {
		mTitleView.setText(text);
	}

	/**
	 * colorRes is a colour or a colour selector resource.
	 */
	public void setTitleColor(int colorRes) {
		// A plain colour gives a single-state list. A selector makes the colour follow setSelected
		// below.
		mTitleView.setTextColor(getResources().getColorStateList(colorRes));
	}

	public void setTabSelected(boolean isSelected) {
		mTitleView.setSelected(isSelected);
		// INVISIBLE rather than GONE keeps the underline's space, so the tab does not change size
		// when it is selected.
		mViewBox.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
	}
}
