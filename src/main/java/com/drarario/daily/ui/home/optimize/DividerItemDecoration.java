/*
 * Draws a divider band after each visible RecyclerView item and reserves room for it in the item
 * offsets. The constructors pick the look: the theme's listDivider drawable, a drawable resource
 * whose intrinsic height sets the thickness, or a solid colour filled through a Paint at a given
 * size. onDraw chooses a drawing routine by orientation, and both routines paint with whichever of
 * the drawable and the paint is non-null. The thickness is kept in dividerSize, which both the
 * offset code and the drawing code read.
 */
package com.drarario.daily.ui.home.optimize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Attribute list passed to obtainStyledAttributes; index 0 of the result holds the theme's
     * list divider drawable.
     */
    private static final int[] DIVIDER_ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;
    private Paint dividerPaint;
    /**
     * Thickness of the divider band in pixels; it stays 2 unless a constructor overrides it.
     */
    private int dividerSize = 2;

    public DividerItemDecoration(Context context, int orientation) {
        // Only the two RecyclerView orientation constants are accepted, and anything else fails
        // before any state is set.
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray must be recycled once read; the drawable taken from it is kept.
        a.recycle();
    }

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // Replaces the theme drawable that the chained constructor read.
        divider = ContextCompat.getDrawable(context, drawableId);
        // Size comes from the drawable's intrinsic height. A drawable without one keeps the
        // default size.
        if (divider.getIntrinsicHeight() >= 0) {
            dividerSize = divider.getIntrinsicHeight();
        }
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        // Keeps whatever theme drawable the chained constructor read, so when it is non-null both
        // it and the paint are drawn over the same bounds.
        this(context, orientation);
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets dividerSize pixels of space at its bottom, whatever the orientation, and
        // no other offset; the values from the base call are overwritten.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs before the children are drawn, so the dividers sit beneath the item views.
        super.onDraw(c, parent, state);
        // VERTICAL draws lines below each child. The method names follow the line's own
        // direction, not the list's.
        if (orientation == RecyclerView.VERTICAL) {
            drawHorizontalDividers(c, parent);
        } else {
            drawVerticalDividers(c, parent);
        }
    }

    //在每个子项下方绘制横向分割线
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // Each horizontal band spans the list width inside its left and right padding.
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child bottom of 200, a bottomMargin of 4 and a dividerSize of 2 give a
            // band from y 204 to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    //在每个子项右侧绘制纵向分割线
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // Each vertical band spans the list height inside its vertical padding and starts just
        // past the child's right edge and right margin.
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }

    }
}
