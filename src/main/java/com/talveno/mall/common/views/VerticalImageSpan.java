/*
 * Centres an inline drawable on the text's vertical middle. getSize widens the line's metrics when
 * the image is taller than the text, and draw places the image around that same middle.
 */
package com.talveno.mall.common.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * ImageSpan centred on the line's text instead of sitting on its baseline.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // Grow the line evenly above and below the text when the image is taller.
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int textHeight = pfm.descent - pfm.ascent;
            // For example, ascent -30 and descent 8 give 38px of text; a 50px image then adds 6px
            // on each side, so ascent becomes -36 and descent 14.
            int extra = Math.max(rect.height() - textHeight, 0) / 2;
            fm.ascent = pfm.ascent - extra;
            fm.descent = pfm.descent + extra;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The span's width is the drawable's right bound.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text's middle lies (descent + ascent) / 2 from the baseline y. With -30 and 8 that
        // is 11px above y, so a 50px image starts 36px above y.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
