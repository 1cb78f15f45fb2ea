/*
 * Connects MineRewardDetailActivity's seven view fields to the views with the matching ids under a
 * root view, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that root. It must therefore run after the activity's content view is
 * set, or the lookups find nothing.
 */
package com.talveno.mall.module.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talveno.mall.R;
import com.talveno.mall.common.views.TitleBar;

public class MineRewardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null means the binding has already been released.
   */
  private MineRewardDetailActivity target;

  public MineRewardDetailActivity_ViewBinding(MineRewardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineRewardDetailActivity_ViewBinding(MineRewardDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. A layout that
    // drops any of these ids therefore fails when the screen starts.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tvAvailableBalance'", TextView.class);
    target.tvWaitIssueAmount = Utils.findRequiredViewAsType(source, R.id.tv_wait_issue_amount, "field 'tvWaitIssueAmount'", TextView.class);
    target.tvCumulativeCashBackAmount = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_cash_back_amount, "field 'tvCumulativeCashBackAmount'", TextView.class);
    target.tvUsedAmount = Utils.findRequiredViewAsType(source, R.id.tv_used_amount, "field 'tvUsedAmount'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MineRewardDetailActivity target = this.target;
    // A second unbind call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views once unbound.
    target.titleBar = null;
    target.tvAvailableBalance = null;
    target.tvWaitIssueAmount = null;
    target.tvCumulativeCashBackAmount = null;
    target.tvUsedAmount = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
