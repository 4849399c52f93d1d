/*
 * Adds the same fixed spacing around every RecyclerView item: horizontalSpace on the left and
 * right, verticalSpace on the top and bottom.
 */
package com.drarario.daily.ui.home.optimize;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpace;
    private int verticalSpace;
    //设置边距
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        //设置左右边距
        outRect.left=horizontalSpace;
        outRect.right=horizontalSpace;
        // Neighbouring items each add their own side, so a verticalSpace of 8 leaves 16 pixels
        // between rows.
        outRect.bottom=verticalSpace;
        outRect.top=verticalSpace;
    }
}
