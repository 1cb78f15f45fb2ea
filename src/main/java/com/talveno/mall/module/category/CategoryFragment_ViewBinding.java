/*
 * Connects a CategoryFragment to its inflated layout. The constructor looks up the four required
 * views and the search icon, and sends icon clicks to onViewClicked through a debouncing listener.
 * unbind undoes this by clearing the fields and the listener.
 */
package com.talveno.mall.module.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talveno.mall.R;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment target;

    private View view7f0901d2;

    public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the given field, if the id is missing or the view
        // has a different type.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", Banner.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", TagFlowLayout.class);
        target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'categoryRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        // The icon view is kept only so unbind can remove its click listener.
        view7f0901d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CategoryFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerView = null;
        target.tagLayout = null;
        target.categoryRecyclerView = null;
        target.refreshLayout = null;

        view7f0901d2.setOnClickListener(null);
        view7f0901d2 = null;
    }
}
