// Stand-in for ViewPagerIndicator's UnderlinePageIndicator (com.viewpagerindicator): Maven Central
// has only its apklib (sources, no classes).
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an underline under the selected page of a ViewPager. It registers itself as the pager's
 * page change listener and hands every page callback on to the listener set here.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int FADE_FRAME_MS = 30;
    private static final int FADE_DELAY_MS = 300;
    private static final int FADE_STEP = 0xFF / (400 / FADE_FRAME_MS);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private boolean fades = true;
    private int currentPage;
    private float positionOffset;

    private final Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!fades) {
                return;
            }
            int alpha = Math.max(paint.getAlpha() - FADE_STEP, 0);
            paint.setAlpha(alpha);
            invalidate();
            if (alpha > 0) {
                postDelayed(this, FADE_FRAME_MS);
            }
        }
    };

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF33B5E5);
    }

    public void setFades(boolean fades) {
        if (this.fades != fades) {
            this.fades = fades;
            removeCallbacks(fadeRunnable);
            if (fades) {
                postDelayed(fadeRunnable, FADE_DELAY_MS);
            } else {
                paint.setAlpha(0xFF);
            }
            invalidate();
        }
    }

    public void setSelectedColor(int selectedColor) {
        int alpha = paint.getAlpha();
        paint.setColor(selectedColor);
        paint.setAlpha(fades ? alpha : 0xFF);
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = pager;
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        // Unlike the library, which moves the pager itself with setCurrentItem(count - 1), this
        // stub only clamps its own page number and draws nothing this frame.
        if (currentPage >= count) {
            currentPage = count - 1;
            return;
        }
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        this.positionOffset = positionOffset;
        if (fades) {
            removeCallbacks(fadeRunnable);
            paint.setAlpha(0xFF);
            if (positionOffset == 0) {
                postDelayed(fadeRunnable, FADE_DELAY_MS);
            }
        }
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The library updates here only while the pager is idle and restarts the fade; this stub
        // updates on every selection and leaves the fade alone.
        currentPage = position;
        positionOffset = 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
