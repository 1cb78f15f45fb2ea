/*
 * Draws five stars in a row inside the padding, grey underneath, and fills them in the theme
 * colour up to the rating, clipping the fill so a fraction gives a part star. onSizeChanged builds
 * one star Path from starSize, and onDraw translates that path to each slot, so the shape follows
 * the size at the last size change. When the view is clickable, onTouchEvent maps the touch x onto
 * a slot and passes it to setRating, which clamps to 0..5 and redraws.
 */
package com.talveno.mall.common.views.ratingStarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talveno.mall.R;

/**
 * Five stars filled up to the rating, a part star for a fraction. When the view is clickable
 * (android:clickable="true"), touching a star sets the rating to it.
 */
public class RatingStarView extends View {

    private static final int STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float rating;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fullPaint.setColor(ContextCompat.getColor(context, R.color.app_theme_color));
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    /**
     * Smaller of the content height and a fifth of the content width, so stars fit both ways;
     * content 200 by 30 gives min(30, 40) = 30.
     */
    private float starSize() {
        return Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT);
    }

    /**
     * Leftover width shared by the four gaps; width 200 and size 30 give (200 - 150) / 4 = 12.5,
     * and 0 when the width sets the size.
     */
    private float starSpacing(float size) {
        return (getWidth() - getPaddingLeft() - getPaddingRight() - size * STAR_COUNT) / (STAR_COUNT - 1);
    }

    /** The ten corners of a star of the given size, outer and inner by turns, as a ring. */
    private static VertexF starVertices(float size) {
        float outer = size / 2;
        float inner = outer * 0.382f;
        VertexF first = null;
        VertexF last = null;
        for (int k = 0; k < 10; k++) {
            // -90 degrees puts the first corner at the top; 36-degree steps go once round the
            // circle, even k on the outer radius, odd k on the inner.
            double angle = Math.toRadians(-90 + 36 * k);
            float radius = k % 2 == 0 ? outer : inner;
            VertexF vertex = new VertexF(outer + radius * (float) Math.cos(angle),
                    outer + radius * (float) Math.sin(angle));
            if (first == null) {
                first = vertex;
            } else {
                last.next = vertex;
            }
            last = vertex;
        }
        last.next = first;
        return first;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        VertexF first = starVertices(starSize());
        starPath.reset();
        starPath.moveTo(first.x, first.y);
        for (VertexF v = first.next; v != first; v = v.next) {
            starPath.lineTo(v.x, v.y);
        }
        starPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        float step = size + starSpacing(size);
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + step * i, top);
            canvas.drawPath(starPath, emptyPaint);
            // Filled share of star i, clamped to 0..1: rating 2.5 gives 1, 1, 0.5 (left half
            // clipped), 0, 0.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(starPath, fullPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return super.onTouchEvent(event);
        }
        float size = starSize();
        float step = size + starSpacing(size);
        // Slot counted from 1: step 42.5 and x 100 past the padding give (int) 2.35 + 1 = 3; past
        // the last star, setRating clamps to 5.
        int star = (int) ((event.getX() - getPaddingLeft()) / step) + 1;
        // Left of the padding the cast gives 0 or less, so a touch never sets fewer than one star.
        setRating(Math.max(1, star));
        // Move events update the rating while dragging, but the click fires once, on lift.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
