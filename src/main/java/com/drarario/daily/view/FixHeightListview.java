/*
 * Changes only measuring: the height spec passed to ListView is replaced so the measured height
 * covers every row, and the width spec passes through unchanged.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 设置ListView不滚动，保证里面的所有的数据都能展示（用在可滚动的页面里）
 */
public class FixHeightListview extends ListView {

    public FixHeightListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public FixHeightListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public FixHeightListview(Context context) {
        super(context);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As in FixHeightGridView: AT_MOST with the largest size lets the list measure every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // Shifting Integer.MAX_VALUE right by 2 keeps the size inside the 30 bits a MeasureSpec
        // holds for size, because the top two bits carry the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
