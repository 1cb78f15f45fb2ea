// Small working replacement of Android-PickerView's wheel: a vertical list of items that
// scrolls, flings and settles on the item at its centre, then reports that item's index.

package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class WheelView extends View {

    /**
     * The stub always measures for five flat rows. The library draws the items curved, as on a
     * drum, and lets setItemsVisibleCount change how many show.
     */
    private static final int VISIBLE_ITEMS = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private List<?> items = Collections.emptyList();
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private float lineSpacingMultiplier = 1.6f;
    // Item i is at the centre when offset is i * itemHeight().
    private float offset;
    private int selectedItem;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The offset is clamped between the first and last item. The library can instead
                // loop the list after setCyclic(true).
                offset = Math.max(0, Math.min(offset + distanceY, maxOffset()));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                scrollToItem(getCurrentItem() + Math.round((e.getY() - getHeight() / 2f) / itemHeight()));
                return true;
            }
        });
    }

    public void setItems(List<?> items) {
        this.items = items;
        invalidate();
    }

    public int getCurrentItem() {
        return Math.max(0, Math.min(Math.round(offset / itemHeight()), items.size() - 1));
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        selectedItem = index;
        offset = index * itemHeight();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    // In dp, as the library takes it.
    public void setTextSize(float size) {
        // Any size is applied here, including zero or below. The library ignores sizes that are
        // not above zero.
        paint.setTextSize(size * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    private int itemHeight() {
        return (int) (paint.getTextSize() * lineSpacingMultiplier);
    }

    private int maxOffset() {
        return Math.max(0, items.size() - 1) * itemHeight();
    }

    private void scrollToItem(int index) {
        int target = Math.max(0, Math.min(index, items.size() - 1)) * itemHeight();
        scroller.startScroll(0, (int) offset, 0, target - (int) offset, 200);
        invalidate();
    }

    // Centres the nearest item, then reports it if it changed.
    private void settle() {
        int index = getCurrentItem();
        if (Math.abs(offset - index * itemHeight()) >= 1) {
            scrollToItem(index);
            return;
        }
        offset = index * itemHeight();
        if (index != selectedItem) {
            selectedItem = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            if (scroller.isFinished()) {
                settle();
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centre = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centre - itemHeight / 2f, getWidth(), centre - itemHeight / 2f, paint);
        canvas.drawLine(0, centre + itemHeight / 2f, getWidth(), centre + itemHeight / 2f, paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < items.size(); i++) {
            float y = centre + i * itemHeight - offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            Object item = items.get(i);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            paint.setColor(Math.abs(y - centre) < itemHeight / 2f ? textColorCenter : textColorOut);
            canvas.drawText(text, getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }
}
