/*
 * Gives text spans a pressed look. Each span holds two colour pairs and a pressed flag. The
 * movement method sets that flag on touch down and clears it on lift or cancel. updateDrawState
 * then picks the colours from the flag on each redraw.
 */
package com.talveno.mall.common.utils;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A clickable part of a text, without underline, drawn in one colour pair (text, background)
 * normally and another while pressed. The TextView needs {@link TouchMovementMethod}.
 */
public abstract class TextTouchableSpan extends ClickableSpan {
    private final int normalTextColor;
    private final int pressedTextColor;
    private final int normalBgColor;
    private final int pressedBgColor;
    /**
     * Set and cleared only by TouchMovementMethod, and read by updateDrawState at each redraw.
     */
    private boolean pressed;

    public TextTouchableSpan(int normalTextColor, int pressedTextColor, int normalBgColor, int pressedBgColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.normalBgColor = normalBgColor;
        this.pressedBgColor = pressedBgColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void onClick(View widget) {
        // LinkMovementMethod calls onClick on the span under the finger when it lifts.
        onSpanClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(pressed ? pressedTextColor : normalTextColor);
        ds.bgColor = pressed ? pressedBgColor : normalBgColor;
        ds.setUnderlineText(false);
    }

    /**
     * Link movement that marks the touched span pressed until the finger lifts.
     */
    public static class TouchMovementMethod extends LinkMovementMethod {
        private TextTouchableSpan pressedSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Turns the touch point into layout coordinates, minus padding and plus scroll, so
                // the offset is the character under the finger.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                int line = widget.getLayout().getLineForVertical(y);
                int offset = widget.getLayout().getOffsetForHorizontal(line, x);
                // A zero-width range returns the spans covering that offset; when several overlap,
                // only the first is marked.
                TextTouchableSpan[] spans = buffer.getSpans(offset, offset, TextTouchableSpan.class);
                if (spans.length > 0) {
                    pressedSpan = spans[0];
                    pressedSpan.pressed = true;
                    // The redraw makes updateDrawState run with the new flag.
                    widget.invalidate();
                }
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressedSpan != null) {
                pressedSpan.pressed = false;
                pressedSpan = null;
                widget.invalidate();
            }
            // Every event still goes to LinkMovementMethod, which keeps its click handling.
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
