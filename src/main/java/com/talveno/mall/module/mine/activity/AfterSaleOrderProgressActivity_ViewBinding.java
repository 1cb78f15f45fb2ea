/*
 * ButterKnife view binding for AfterSaleOrderProgressActivity. The constructor looks up each
 * annotated view by resource id in the given root and assigns it to the matching activity field,
 * failing at once if a required view is missing or has the wrong type. It also wires the
 * express-information button to onViewClicked. unbind reverses all of this: it nulls every field
 * and detaches the click listener, and it may run only once.
 */
package com.talveno.mall.module.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talveno.mall.R;
import com.talveno.mall.common.views.TitleBar;

public class AfterSaleOrderProgressActivity_ViewBinding implements Unbinder {
  private AfterSaleOrderProgressActivity target;

  /**
   * Keeps the express-information button so that unbind can remove its click listener.
   */
  private View view7f090089;

  @UiThread
  public AfterSaleOrderProgressActivity_ViewBinding(AfterSaleOrderProgressActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleOrderProgressActivity_ViewBinding(final AfterSaleOrderProgressActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvScheduleOne = Utils.findRequiredViewAsType(source, R.id.tv_schedule_one, "field 'tvScheduleOne'", TextView.class);
    target.tvScheduleTwo = Utils.findRequiredViewAsType(source, R.id.tv_schedule_two, "field 'tvScheduleTwo'", TextView.class);
    target.tvScheduleThree = Utils.findRequiredViewAsType(source, R.id.tv_schedule_three, "field 'tvScheduleThree'", TextView.class);
    target.tvScheduleFour = Utils.findRequiredViewAsType(source, R.id.tv_schedule_four, "field 'tvScheduleFour'", TextView.class);
    target.tvScheduleFive = Utils.findRequiredViewAsType(source, R.id.tv_schedule_five, "field 'tvScheduleFive'", TextView.class);
    target.tvScheduleTextOne = Utils.findRequiredViewAsType(source, R.id.tv_schedule_text_one, "field 'tvScheduleTextOne'", TextView.class);
    target.tvScheduleTextTwo = Utils.findRequiredViewAsType(source, R.id.tv_schedule_text_two, "field 'tvScheduleTextTwo'", TextView.class);
    target.tvScheduleTextThree = Utils.findRequiredViewAsType(source, R.id.tv_schedule_text_three, "field 'tvScheduleTextThree'", TextView.class);
    target.tvScheduleTextFour = Utils.findRequiredViewAsType(source, R.id.tv_schedule_text_four, "field 'tvScheduleTextFour'", TextView.class);
    target.tvScheduleTextFive = Utils.findRequiredViewAsType(source, R.id.tv_schedule_text_five, "field 'tvScheduleTextFive'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_express_information, "method 'onViewClicked'");
    view7f090089 = view;
    // The debouncing listener ignores taps that follow too closely on an accepted one, so a double
    // tap does not open the delivery form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleOrderProgressActivity target = this.target;
    // A second unbind throws instead of silently succeeding, because target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, even if a later line fails.
    this.target = null;

    target.titleBar = null;
    target.tvScheduleOne = null;
    target.tvScheduleTwo = null;
    target.tvScheduleThree = null;
    target.tvScheduleFour = null;
    target.tvScheduleFive = null;
    target.tvScheduleTextOne = null;
    target.tvScheduleTextTwo = null;
    target.tvScheduleTextThree = null;
    target.tvScheduleTextFour = null;
    target.tvScheduleTextFive = null;
    target.recyclerView = null;
    target.layoutBottom = null;

    // Removes the listener, which captures the activity, so the button no longer holds a reference
    // to it.
    view7f090089.setOnClickListener(null);
    view7f090089 = null;
  }
}
