/*
 * Shows the picked image files as square cells in a grid of columnNum columns. Each cell is loaded
 * through Glide with centre crop and rounded corners and carries a close handle; an add handle
 * follows while fewer than max files are picked. Changes to files, max or the handle images call
 * refresh, which drops all children and rebuilds them from files, so list order is display order.
 * onMeasure and onLayout share cellSize to make every child the same square and place child i at
 * column i % columnNum, row i / columnNum.
 */
package com.talveno.mall.common.views.uploadImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the images picked for upload, with rounded corners and a close handle on each, followed
 * by an add handle while fewer than the maximum are picked.
 */
public class RoundImageUploadView extends ViewGroup {

    /**
     * getFiles hands out this list itself; changes made through it show only after the next
     * refresh.
     */
    private final List<File> files = new ArrayList<>();
    private int max = 9;
    private int columnNum = 3;
    private int imgMargin;
    @DrawableRes
    private int addHandlerImage;
    @DrawableRes
    private int closeHandlerImage;
    private AddClickListener addClickListener;

    public RoundImageUploadView(Context context) {
        this(context, null);
    }

    public RoundImageUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddHandlerImage(@DrawableRes int addHandlerImage) {
        this.addHandlerImage = addHandlerImage;
        refresh();
    }

    public void setCloseHandlerImage(@DrawableRes int closeHandlerImage) {
        this.closeHandlerImage = closeHandlerImage;
        refresh();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        refresh();
    }

    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
        requestLayout();
    }

    /** Space between two images, across and down. */
    public void setImgMargin(int imgMargin) {
        this.imgMargin = imgMargin;
        requestLayout();
    }

    public void setAddClickListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    /** The picked files, in the order shown. */
    public List<File> getFiles() {
        return files;
    }

    public void addFile(File file) {
        files.add(file);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        Context context = getContext();
        for (File file : files) {
            FrameLayout cell = new FrameLayout(context);
            ImageView image = new ImageView(context);
            cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Glide.with(context).load(file).transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4))).into(image);
            ImageView close = new ImageView(context);
            close.setImageResource(closeHandlerImage);
            // Removes the file by equality and rebuilds, so the add handle comes back once the
            // count drops below max.
            close.setOnClickListener(v -> {
                files.remove(file);
                refresh();
            });
            cell.addView(close, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
            addView(cell);
        }
        // Added after all image cells, so the add handle always takes the slot after the last
        // image.
        if (files.size() < max) {
            ImageView add = new ImageView(context);
            add.setScaleType(ImageView.ScaleType.FIT_XY);
            add.setImageResource(addHandlerImage);
            // addClickListener is called without a check, so it must be set before the add handle
            // is tapped.
            add.setOnClickListener(v -> addClickListener.onAddClick(v));
            addView(add);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellSize = cellSize(width);
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Ceiling division: 4 children in 3 columns give 2 rows.
        int rows = (getChildCount() + columnNum - 1) / columnNum;
        // Margins go only between rows: 2 rows of 100 with margin 10 give 210 plus padding.
        int height = getPaddingTop() + getPaddingBottom() + rows * cellSize + Math.max(rows - 1, 0) * imgMargin;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellSize = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columnNum) * (cellSize + imgMargin);
            int top = getPaddingTop() + (i / columnNum) * (cellSize + imgMargin);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }

    private int cellSize(int width) {
        // Width 340, padding 10 on each side, margin 10 and 3 columns give (340 - 20 - 20) / 3 =
        // 100; integer division drops any remainder.
        return (width - getPaddingLeft() - getPaddingRight() - imgMargin * (columnNum - 1)) / columnNum;
    }

    public interface AddClickListener {
        void onAddClick(View v);
    }
}
