/*
 * Fills MineUnusedCouponFragment's four view fields from its inflated layout and sets them back to
 * null on unbind, which works once per binding.
 */
package com.talveno.mall.module.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talveno.mall.R;

public class MineUnusedCouponFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and null afterwards.
   */
  private MineUnusedCouponFragment target;

  public MineUnusedCouponFragment_ViewBinding(MineUnusedCouponFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not the
    // requested type. A layout missing any of these four views therefore fails here, at bind time.
    target.tvCouponTips = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tips, "field 'tvCouponTips'", TextView.class);
    target.tvAvailableCouponTips = Utils.findRequiredViewAsType(source, R.id.tv_available_coupon_tips, "field 'tvAvailableCouponTips'", TextView.class);
    target.couponRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_recycler_view, "field 'couponRecyclerView'", RecyclerView.class);
    target.availableCouponRecyclerView = Utils.findRequiredViewAsType(source, R.id.available_coupon_recycler_view, "field 'availableCouponRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineUnusedCouponFragment target = this.target;
    // target is set to null just below, so a second unbind reaches this exception instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views of the layout that was bound.
    target.tvCouponTips = null;
    target.tvAvailableCouponTips = null;
    target.couponRecyclerView = null;
    target.availableCouponRecyclerView = null;
  }
}
