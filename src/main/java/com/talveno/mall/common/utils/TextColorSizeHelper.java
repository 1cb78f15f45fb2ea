package com.talveno.mall.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;

import java.util.List;

/**
 * Styles parts of a text: each SpanInfo names a part, its size in sp (-1 keeps the size), colour
 * and boldness.
 */
public class TextColorSizeHelper {

    /**
     * The parts are looked up in order, each after the previous one, so equal parts such as
     * "1" ... "1" style successive occurrences.
     */
    public static SpannableStringBuilder getTextSpan(Context context, String text, List<SpanInfo> spanInfoList) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int from = 0;
        for (SpanInfo info : spanInfoList) {
            int start = text.indexOf(info.subText, from);
            int end = start + info.subText.length();
            if (info.textSize > 0) {
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, info.textSize,
                        context.getResources().getDisplayMetrics());
                builder.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.setSpan(new ForegroundColorSpan(info.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (info.isBold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            from = end;
        }
        return builder;
    }

    public static class SpanInfo {
        private final String subText;
        private final int textSize;
        private final int textColor;
        private final boolean isBold;

        public SpanInfo(String subText, int textSize, int textColor, boolean isBold) {
            this.subText = subText;
            this.textSize = textSize;
            this.textColor = textColor;
            this.isBold = isBold;
        }
    }
}
