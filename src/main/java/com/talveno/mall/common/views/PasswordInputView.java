/*
 * Draws its own six-box frame and dots over an EditText that holds the digits. onDraw never calls
 * the superclass, so the typed digits and the cursor are not painted, and only length() decides
 * how many dots show. The length filter keeps that count at six or fewer.
 */
package com.talveno.mall.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Input of a six-digit pay password: a row of six boxes, each showing a dot once its digit is typed.
 */
public class PasswordInputView extends AppCompatEditText {

    private static final int LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(SizeUtils.dp2px(1));
        borderPaint.setColor(Color.parseColor("#DDDDDD"));
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The frame is inset by half the stroke width so that the outline's outer half is not cut
        // off at the view's edges.
        float half = borderPaint.getStrokeWidth() / 2;
        frame.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        float radius = SizeUtils.dp2px(4);
        canvas.drawRoundRect(frame, radius, radius, borderPaint);
        // Each box is a sixth of the frame width, and lines drawn for i = 1 to 5 divide the boxes:
        // a 300px frame gives 50px boxes with lines at 50, 100, 150, 200 and 250px from its left
        // edge.
        float box = frame.width() / LENGTH;
        for (int i = 1; i < LENGTH; i++) {
            float x = frame.left + box * i;
            canvas.drawLine(x, frame.top, x, frame.bottom, borderPaint);
        }
        int typed = length();
        // The dot radius is a sixth of the smaller of box width and frame height, and dot i is
        // centred at (i + 0.5) box widths.
        float dot = Math.min(box, frame.height()) / 6;
        for (int i = 0; i < typed; i++) {
            canvas.drawCircle(frame.left + box * (i + 0.5f), frame.centerY(), dot, dotPaint);
        }
    }
}
