/*
 * Adds drag selection to a RecyclerView by feeding every touch to a GestureDetector while the
 * adapter implements IDragSelectAdapter. A long press on a selectable row starts a drag. From then
 * on this view consumes the events itself, and each move onto a new row widens or shrinks the
 * selected range around the first row, until the finger lifts or the gesture is cancelled.
 */
package com.talveno.mall.common.views.multipleRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows can be selected several at a time: a long press on a row selects it,
 * and dragging on from there selects every row between it and the finger. The adapter must
 * implement IDragSelectAdapter.
 */
public class DragSelectRecyclerView extends RecyclerView {

    private final GestureDetector gestureDetector;
    private boolean dragSelectActive;
    /**
     * initialSelection is the row the long press hit and lastDraggedIndex is the row reached last;
     * together they bound the range that is currently selected.
     */
    private int initialSelection;
    private int lastDraggedIndex;

    public DragSelectRecyclerView(Context context) {
        this(context, null);
    }

    public DragSelectRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                int index = itemIndex(e);
                if (index == NO_POSITION || !adapter().isIndexSelectable(index)) {
                    return;
                }
                dragSelectActive = true;
                initialSelection = index;
                lastDraggedIndex = index;
                adapter().setSelected(index, true);
                // Stops parent views from taking over the move events of the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The rows lose the press, so no click follows the drag.
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                DragSelectRecyclerView.super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        });
    }

    private IDragSelectAdapter adapter() {
        return (IDragSelectAdapter) getAdapter();
    }

    private int itemIndex(MotionEvent e) {
        View child = findChildViewUnder(e.getX(), e.getY());
        // A point between rows or below the last row gives NO_POSITION, which both the long press
        // and the move handling ignore.
        return child == null ? NO_POSITION : getChildAdapterPosition(child);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (getAdapter() instanceof IDragSelectAdapter) {
            gestureDetector.onTouchEvent(e);
        }
        if (!dragSelectActive) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int index = itemIndex(e);
                // Moves within the same row are skipped, so the range is rebuilt only when the
                // finger crosses into a new row.
                if (index != NO_POSITION && index != lastDraggedIndex) {
                    selectRange(index);
                    lastDraggedIndex = index;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragSelectActive = false;
                break;
            default:
                break;
        }
        // While dragging, every event is consumed and none reaches super, so the list neither
        // scrolls nor clicks during the drag.
        return true;
    }

    /** Selects the rows from the first one pressed to index, and unselects the rows dragged back over. */
    private void selectRange(int index) {
        IDragSelectAdapter adapter = adapter();
        int oldMin = Math.min(initialSelection, lastDraggedIndex);
        int oldMax = Math.max(initialSelection, lastDraggedIndex);
        int min = Math.min(initialSelection, index);
        int max = Math.max(initialSelection, index);
        for (int i = oldMin; i <= oldMax; i++) {
            // For example, with the first row 3, the last row 7 and the finger now on 5, rows 6
            // and 7 are unselected and then rows 3 to 5 are selected. If the last row is 5 and the
            // finger moves to 1 instead, rows 4 and 5 are cleared and rows 1 to 3 are selected.
            if (i < min || i > max) {
                adapter.setSelected(i, false);
            }
        }
        for (int i = min; i <= max; i++) {
            if (adapter.isIndexSelectable(i)) {
                adapter.setSelected(i, true);
            }
        }
    }
}
