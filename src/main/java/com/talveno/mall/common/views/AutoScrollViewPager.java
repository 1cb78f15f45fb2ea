package com.talveno.mall.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose slide border mode decides who takes a swipe past the first or last page.
 */
public class AutoScrollViewPager extends ViewPager {

    /** The pager keeps the swipe at the border, as a plain ViewPager does. */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /** Swiping past the border lets the parent take the touch. */
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private float downX;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
            float touchX = ev.getX();
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = touchX;
            }
            PagerAdapter adapter = getAdapter();
            int pageCount = adapter == null ? 0 : adapter.getCount();
            int currentItem = getCurrentItem();
            // A finger moving right on the first page or left on the last one goes past the border.
            if ((currentItem == 0 && downX <= touchX) || (currentItem == pageCount - 1 && downX >= touchX)) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return super.dispatchTouchEvent(ev);
            }
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
