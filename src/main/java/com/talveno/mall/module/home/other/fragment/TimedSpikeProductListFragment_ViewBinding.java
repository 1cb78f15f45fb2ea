/*
 * Binds the fragment's five view fields to the views with matching ids under `source`, and nulls
 * them again in unbind. Utils.findRequiredView and findRequiredViewAsType throw if a view is
 * missing or, for the typed calls, is of the wrong type. The description string names the field in
 * that error.
 */
package com.talveno.mall.module.home.other.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.views.CountdownTextView;

public class TimedSpikeProductListFragment_ViewBinding implements Unbinder {
    private TimedSpikeProductListFragment target;

    public TimedSpikeProductListFragment_ViewBinding(TimedSpikeProductListFragment target, View source) {
        this.target = target;

        target.ivAdsPicture = Utils.findRequiredViewAsType(source, R.id.iv_ads_picture, "field 'ivAdsPicture'", RoundedImageView.class);
        target.countdownTextView = Utils.findRequiredViewAsType(source, R.id.count_down_text_view, "field 'countdownTextView'", CountdownTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
        // No cast is needed because `viewTimeLine` is declared as a plain View.
        target.viewTimeLine = Utils.findRequiredView(source, R.id.view_time_line, "field 'viewTimeLine'");
    }

    @Override
    public void unbind() {
        TimedSpikeProductListFragment target = this.target;
        // Unbinding is allowed once. `target` is cleared before the fields, so a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAdsPicture = null;
        target.countdownTextView = null;
        target.recyclerView = null;
        target.layoutTime = null;
        target.viewTimeLine = null;
    }
}
