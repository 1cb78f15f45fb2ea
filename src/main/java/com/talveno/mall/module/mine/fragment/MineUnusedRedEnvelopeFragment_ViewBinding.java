/*
 * Assigns MineUnusedRedEnvelopeFragment's four view fields from its inflated layout and nulls them
 * on unbind. A binding can be unbound only once.
 */
package com.talveno.mall.module.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talveno.mall.R;

public class MineUnusedRedEnvelopeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs.
   */
  private MineUnusedRedEnvelopeFragment target;

  public MineUnusedRedEnvelopeFragment_ViewBinding(MineUnusedRedEnvelopeFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when source has no view with that id or the view has another
    // type. A layout lacking any of the four views therefore fails at bind time, not on first use.
    target.tvRedEnvelopeTips = Utils.findRequiredViewAsType(source, R.id.tv_red_envelope_tips, "field 'tvRedEnvelopeTips'", TextView.class);
    target.tvAvailableRedEnvelopeTips = Utils.findRequiredViewAsType(source, R.id.tv_available_red_envelope_tips, "field 'tvAvailableRedEnvelopeTips'", TextView.class);
    target.redEnvelopeRecyclerView = Utils.findRequiredViewAsType(source, R.id.red_envelope_recycler_view, "field 'redEnvelopeRecyclerView'", RecyclerView.class);
    target.availableRedEnvelopeRecyclerView = Utils.findRequiredViewAsType(source, R.id.available_red_envelope_recycler_view, "field 'availableRedEnvelopeRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineUnusedRedEnvelopeFragment target = this.target;
    // Because target is nulled right after this check, a repeated unbind lands here rather than
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the bound layout's views.
    target.tvRedEnvelopeTips = null;
    target.tvAvailableRedEnvelopeTips = null;
    target.redEnvelopeRecyclerView = null;
    target.availableRedEnvelopeRecyclerView = null;
  }
}
