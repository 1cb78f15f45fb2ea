/*
 * Binds MineCollectionProductFragment's three view fields to views in its layout by id, and clears
 * them again. The constructor looks up each id in source, checks its type and assigns it; a
 * missing or mismatched view throws at that point. unbind nulls the fields and forgets the target;
 * it may run only once.
 */
package com.talveno.mall.module.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talveno.mall.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MineCollectionProductFragment_ViewBinding implements Unbinder {
  private MineCollectionProductFragment target;

  public MineCollectionProductFragment_ViewBinding(MineCollectionProductFragment target,
      View source) {
    this.target = target;

    target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_menu_recycler_view, "field 'swipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineCollectionProductFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuRecyclerView = null;
    target.refreshLayout = null;
    target.layoutEmpty = null;
  }
}
