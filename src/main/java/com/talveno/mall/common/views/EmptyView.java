/*
 * Supplies an empty-state view to a BaseQuickAdapter, inflating one of two layouts only when the
 * adapter has none yet. It then updates the image, text and visibility in place, so repeated calls
 * reuse the same view.
 */
package com.talveno.mall.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talveno.mall.R;

/**
 * 无数据布局
 */

public class EmptyView {

    public static View bindEmptyView(Context mContext, BaseQuickAdapter adapter, @DrawableRes int imgIds, String emptyString, boolean isEmpty) {
        // 空数据布局
        View emptyView = adapter.getEmptyView();
        // Inflation happens only on the first call, with no parent view; later calls reuse
        // whatever view the adapter already holds.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_empty_view, null);
            adapter.setEmptyView(emptyView);
        }

        switchEmptyView(emptyView, imgIds, emptyString, isEmpty);
        return emptyView;
    }

    public static View bindTimedSpikeEmptyView(Context mContext, BaseQuickAdapter adapter, @DrawableRes int imgIds, String emptyString, boolean isEmpty) {
        // 空数据布局
        View emptyView = adapter.getEmptyView();
        // If the adapter already holds a view from the other method, that layout is kept and this
        // one is not inflated.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_timed_spike_empty_view, null);
            adapter.setEmptyView(emptyView);
        }

        switchEmptyView(emptyView, imgIds, emptyString, isEmpty);
        return emptyView;
    }

    /**
     * Both layouts must contain iv_empty and tv_empty_text, because the two lookups below depend
     * on them.
     */
    private static void switchEmptyView(View emptyView, @DrawableRes int imgIds, String emptyString, boolean isEmpty) {

        ImageView imageView = emptyView.findViewById(R.id.iv_empty);
        // A resource id of 0 leaves the layout's current image unchanged.
        if (imgIds != 0) {
            imageView.setImageResource(imgIds);
        }

        TextView textView = emptyView.findViewById(R.id.tv_empty_text);
        textView.setText(emptyString);

        // GONE hides the view without it taking up space.
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

}
