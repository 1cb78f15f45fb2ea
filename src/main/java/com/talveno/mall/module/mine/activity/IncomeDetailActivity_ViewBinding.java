/*
 * Binds IncomeDetailActivity's annotated fields to views found under a root view and routes
 * back-arrow clicks to onViewClicked. unbind clears those references and the listener. The
 * one-argument constructor uses the window's decor view as root, so the content view must be set
 * before it runs.
 */
package com.talveno.mall.module.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talveno.mall.R;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  private View ivLeftBackView;

  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IncomeDetailActivity_ViewBinding(final IncomeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // and the message names the field.
    target.tvIncomeAmount = Utils.findRequiredViewAsType(source, R.id.tv_income_amount, "field 'tvIncomeAmount'", TextView.class);
    target.tvThawedIncome = Utils.findRequiredViewAsType(source, R.id.tv_thawed_income, "field 'tvThawedIncome'", TextView.class);
    target.tvToBeThawedIncome = Utils.findRequiredViewAsType(source, R.id.tv_to_be_thawed_income, "field 'tvToBeThawedIncome'", TextView.class);
    target.tvRefundIncome = Utils.findRequiredViewAsType(source, R.id.tv_refund_income, "field 'tvRefundIncome'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'onViewClicked'");
    ivLeftBackView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IncomeDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIncomeAmount = null;
    target.tvThawedIncome = null;
    target.tvToBeThawedIncome = null;
    target.tvRefundIncome = null;
    target.tabLayout = null;
    target.viewPager = null;

    ivLeftBackView.setOnClickListener(null);
    ivLeftBackView = null;
  }
}
