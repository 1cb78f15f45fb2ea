/*
 * Builds a white title bar entirely in code inside a RelativeLayout: a back arrow at the start, a
 * single-line centred title, a horizontal pair of text actions at the end and a 1px divider along
 * the bottom. The title and both action texts come from XML attributes in the constructor. The
 * public setters afterwards change the title text, the click listeners and the visibility of these
 * already built children.
 */
package com.talveno.mall.common.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.talveno.mall.R;

/**
 * Top bar of a screen: a back arrow that finishes the activity, the centred title (android:text)
 * and up to two text actions on the right (app:rightText, app:right2Text), shown when they have text.
 */
public class TitleBar extends RelativeLayout {

    private final ImageView ivBack;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final TextView tvRight2;
    private final View divider;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        int side = SizeUtils.dp2px(15);

        ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.ic_title_bar_back);
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        ivBack.setPadding(side, 0, side, 0);
        // The default back action casts the context to Activity, so the bar must be inflated with
        // an Activity context unless setLeftAction replaces this listener.
        ivBack.setOnClickListener(v -> ((Activity) getContext()).finish());
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_START);
        addView(ivBack, backParams);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the title at the screen width minus 160dp; because the title is centred, about 80dp
        // stays free on each side for the arrow and the actions.
        tvTitle.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(160));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);

        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        tvRight2 = newRightText(context, side);
        tvRight = newRightText(context, side);
        // tvRight2 is added first, so it sits to the left of tvRight, which ends up at the far end
        // of the bar.
        rightLayout.addView(tvRight2);
        rightLayout.addView(tvRight);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightLayout, rightParams);

        divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_line_color));
        // The divider is 1 pixel high, not 1dp, so it stays a hairline on every screen density.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);

        // android:text is not part of the TitleBar styleable, so it is read through its own
        // one-entry array at index 0; each TypedArray is recycled once it has been read.
        TypedArray text = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(text.getText(0));
        text.recycle();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setRightText(tvRight, a.getText(R.styleable.TitleBar_rightText));
        setRightText(tvRight2, a.getText(R.styleable.TitleBar_right2Text));
        a.recycle();
    }

    private static TextView newRightText(Context context, int side) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(side, 0, side, 0);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return textView;
    }

    private static void setRightText(TextView textView, CharSequence text) {
        textView.setText(text);
        // A null or empty text hides the action with GONE, so it takes no room; with tvRight gone,
        // tvRight2 moves to the end of the bar.
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** Replaces the default finish of the back arrow. */
    public void setLeftAction(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    /**
     * Only sets the listener; whether the action shows still depends on its text or on
     * setRightVisible.
     */
    public void setRightAction(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setRightAction2(OnClickListener listener) {
        tvRight2.setOnClickListener(listener);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, overriding whatever the rightText
     * attribute decided.
     */
    public void setRightVisible(int visibility) {
        tvRight.setVisibility(visibility);
    }

    public void setRightTextVisible(int visibility) {
        tvRight.setVisibility(visibility);
    }

    public void setRight2Visible(int visibility) {
        tvRight2.setVisibility(visibility);
    }

    public void setDividerVisible(int visibility) {
        divider.setVisibility(visibility);
    }
}
