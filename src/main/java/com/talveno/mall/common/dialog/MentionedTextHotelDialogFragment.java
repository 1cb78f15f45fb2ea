/*
 * Shows a bottom sheet of hotels taken from the "list" argument. Tapping a row opens the
 * accommodation detail screen for that hotel, with a one-night stay starting today. Tapping the
 * sheet's root view, pressing back, or touching outside closes it. The list travels from
 * showDialog through the arguments bundle into onViewCreated and then to the adapter in
 * initRecyclerView. The arguments must be set before the view exists.
 */
package com.talveno.mall.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseDialogFragment;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.DateUtils;
import com.talveno.mall.module.scenery.adapter.MentionedTextHotelListAdapter;
import com.talveno.mall.module.scenery.bean.SceneryDetailsInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class MentionedTextHotelDialogFragment extends BaseDialogFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Built in initRecyclerView. The click handler uses it to map a position back to a row.
     */
    private MentionedTextHotelListAdapter listAdapter;
    /**
     * Filled from the arguments on every view creation. It remains null when the fragment has no
     * arguments.
     */
    private ArrayList<SceneryDetailsInfo.ProImageBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mentioned_text_hotel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Uses the same "list" key that showDialog writes.
            list = bundle.getParcelableArrayList("list");
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        initRecyclerView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.BackgroundDimEnabledDialog);
        Window dialogWindow = dialog.getWindow();
        // Slide animation applied to the window before it is placed at the bottom.
        dialogWindow.setWindowAnimations(R.style.bottomInWindowAnim);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        // Anchors the full-width window to the bottom edge, so the sheet rises from below.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void initRecyclerView() {
        // The list scrolls vertically. A fixed size lets the RecyclerView skip measuring itself
        // again when rows change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new MentionedTextHotelListAdapter(R.layout.item_mentioned_text_hotel_list);
        recyclerView.setAdapter(listAdapter);
        // A null list is replaced by an empty one inside the adapter, so an empty sheet is shown
        // instead of a crash.
        listAdapter.setNewData(list);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dates are computed at tap time as yyyy-MM-dd strings: the start is today and the
                // end is offset by one Calendar.DATE. The final 1 is passed to the detail screen
                // unchanged. requireNonNull throws if getItem finds no row at the position.
                StartIntentManager.startAccommodationDetailsActivity(that, Objects.requireNonNull(listAdapter.getItem(position)).getId(),
                        DateUtils.getCurrentDate("yyyy-MM-dd"), DateUtils.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DATE, 1), 1);
            }
        });
    }

    public static MentionedTextHotelDialogFragment showDialog(FragmentManager fragmentManager, List<SceneryDetailsInfo.ProImageBean> list) {
        MentionedTextHotelDialogFragment dialogFragment = new MentionedTextHotelDialogFragment();
        Bundle bundle = new Bundle();
        // Needs an ArrayList at runtime; other List types fail the cast with ClassCastException.
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
        dialogFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialogFragment, MentionedTextHotelDialogFragment.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
        // Returns the committed fragment so the caller can keep a reference to it.
        return dialogFragment;
    }
}
