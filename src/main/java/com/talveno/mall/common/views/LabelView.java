/*
 * Gives a TextView a fixed tag look at construction: theme-coloured text at 10sp, a 1dp
 * theme-coloured outline with 3dp corners, and 5dp by 1dp padding.
 */
package com.talveno.mall.common.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.talveno.mall.R;

/**
 * A small tag: short text in a rounded frame of the theme colour.
 */
public class LabelView extends AppCompatTextView {

    /**
     * The one-argument form passes null attributes, so both constructors run the same styling.
     */
    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = ContextCompat.getColor(context, R.color.app_theme_color);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(SizeUtils.dp2px(1), color);
        frame.setCornerRadius(SizeUtils.dp2px(3));
        // These are set after super has applied the XML attributes, so this frame and the padding
        // below override any background or padding given in a layout.
        setBackground(frame);
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(1), SizeUtils.dp2px(5), SizeUtils.dp2px(1));
    }
}
