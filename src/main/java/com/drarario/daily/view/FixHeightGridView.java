/*
 * Grid view that, on each measure pass, is given a very large AT_MOST height so that it takes the
 * height of all its rows.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 设置GridView不滚动，保证里面的所有的数据都能展示
 */
public class FixHeightGridView extends GridView{

    public FixHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public FixHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public FixHeightGridView(Context context) {
        super(context);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits within the size bits of a MeasureSpec. With AT_MOST the grid
        // measures as tall as its content needs, up to that bound.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
