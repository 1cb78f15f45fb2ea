/*
 * Binds the group buy details screen's layout views to its fields by id and routes clicks on the
 * invite button, order row and rule row to onViewClicked, using ButterKnife helpers. unbind
 * reverses this: it drops the activity reference, nulls every bound field and removes the three
 * click listeners.
 */
package com.talveno.mall.module.home.other.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveno.mall.R;
import com.talveno.mall.common.views.CountdownTextView;
import com.talveno.mall.common.views.TitleBar;

public class GroupBuyDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which marks the binding as cleared.
   */
  private GroupBuyDetailsActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View tvInviteFriendView;

  private View layoutGroupBuyOrderView;

  private View layoutGroupBuyRuleView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public GroupBuyDetailsActivity_ViewBinding(GroupBuyDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupBuyDetailsActivity_ViewBinding(final GroupBuyDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method, if the id is absent from the layout
    // or the view is of the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_recycler_view, "field 'productRecyclerView'", RecyclerView.class);
    target.layoutCountDown = Utils.findRequiredViewAsType(source, R.id.layout_count_down, "field 'layoutCountDown'", LinearLayout.class);
    target.countdownTextView = Utils.findRequiredViewAsType(source, R.id.count_down_text_view, "field 'countdownTextView'", CountdownTextView.class);
    target.tvInviteFriendNumber = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend_number, "field 'tvInviteFriendNumber'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // The invite button is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_invite_friend, "field 'tvInviteFriend' and method 'onViewClicked'");
    target.tvInviteFriend = Utils.castView(view, R.id.tv_invite_friend, "field 'tvInviteFriend'", TextView.class);
    tvInviteFriendView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks before forwarding the view to
    // onViewClicked, which tells the targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGroupBuyOrder = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order, "field 'tvGroupBuyOrder'", TextView.class);
    target.tvGroupBuyRule = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_rule, "field 'tvGroupBuyRule'", TextView.class);
    target.teamMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.team_member_recycler_view, "field 'teamMemberRecyclerView'", RecyclerView.class);
    target.recommendProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_product_recycler_view, "field 'recommendProductRecyclerView'", RecyclerView.class);
    target.likeProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_product_recycler_view, "field 'likeProductRecyclerView'", RecyclerView.class);
    // The order and rule rows are click targets only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.layout_group_buy_order, "method 'onViewClicked'");
    layoutGroupBuyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_group_buy_rule, "method 'onViewClicked'");
    layoutGroupBuyRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupBuyDetailsActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.productRecyclerView = null;
    target.layoutCountDown = null;
    target.countdownTextView = null;
    target.tvInviteFriendNumber = null;
    target.tvTips = null;
    target.tvInviteFriend = null;
    target.tvGroupBuyOrder = null;
    target.tvGroupBuyRule = null;
    target.teamMemberRecyclerView = null;
    target.recommendProductRecyclerView = null;
    target.likeProductRecyclerView = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    tvInviteFriendView.setOnClickListener(null);
    tvInviteFriendView = null;
    layoutGroupBuyOrderView.setOnClickListener(null);
    layoutGroupBuyOrderView = null;
    layoutGroupBuyRuleView.setOnClickListener(null);
    layoutGroupBuyRuleView = null;
  }
}
