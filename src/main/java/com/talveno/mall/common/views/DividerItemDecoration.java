/*
 * Draws a timeline beside each RecyclerView item: every item is shifted right by a fixed left gap,
 * and inside that gap a hollow circle sits at the item's vertical centre with vertical line
 * segments running above and below it. One gray 1dp Paint is shared by the circle and both
 * segments, and the line-up between adjacent items depends on the zero top offset.
 */
package com.talveno.mall.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talveno.mall.R;
import com.talveno.mall.common.utils.DisplayUtils;

/**
 * 轨迹装饰组件
 */

public class DividerItemDecoration  extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    /** 子条目左侧间距 */
    private int itemView_left_interval;
    /** 子条目顶部间距 */
    private int itemView_top_interval;
    /** 圆点半径 */
    private int circle_radius;

    public DividerItemDecoration(Context context) {
        mPaint.setStrokeWidth(DisplayUtils.dip2px(context,1));;
        mPaint.setColor(context.getResources().getColor(R.color.gray_line_color));
        // 45dp serves both as the left inset reserved for the timeline and as the basis for the
        // circle's x position.
        itemView_left_interval = DisplayUtils.dip2px(context,45);
        itemView_top_interval = 0;

        circle_radius = DisplayUtils.dip2px(context,6);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With a top offset of 0 and no right or bottom offsets, only the left gap is reserved.
        outRect.set(itemView_left_interval, itemView_top_interval,0,0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        // Only attached children are visited, so the timeline is drawn just for items on screen.
        for (int i = 0; i < childCount; i++) {
            // 每个子view
            View view = parent.getChildAt(i);

            //1.画圆
            // 圆心的x坐标
            float centerX = view.getLeft() - itemView_left_interval/3;
            // 圆心的y坐标
            float centerY = view.getTop() - itemView_top_interval + (view.getHeight()/2 + itemView_top_interval);

            // The stroke style makes the circle hollow; the lines drawn below use the same Paint.
            mPaint.setStyle(Paint.Style.STROKE);
            // The x position uses integer division: at density 2, the 90px gap gives 90/3 = 30, so
            // the centre is 30px left of the item; the y terms cancel to top + height/2.
            c.drawCircle(centerX,centerY, circle_radius, mPaint);

            //2.画上竖线
            float upLine_up_y = view.getTop() - itemView_top_interval;
            // Stopping at the circle's top edge keeps the line out of its interior.
            float upLine_down_y = centerY-circle_radius;
            c.drawLine(centerX,upLine_up_y,centerX,upLine_down_y,mPaint);

            //3.画下竖线
            float bottom_up_y = centerY + circle_radius;
            // Ending at the item's bottom meets the next item's upper segment, since no top gap
            // separates them.
            float bottomLine_bottom_y = view.getBottom();
            c.drawLine(centerX,bottom_up_y,centerX,bottomLine_bottom_y,mPaint);
        }
    }
}
