/*
 * Shows the coupons that come with the room info passed in by the launching intent, and lets the
 * user pick one. The chosen coupon's id goes back to the caller as the activity result. Leaving
 * through the back control returns no result.
 */
package com.talveno.mall.module.home.features.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.features.adapter.AccommodationCouponListAdapter;
import com.talveno.mall.module.home.features.bean.AccommodationDestineRoomInfo;

import java.util.Objects;

/**
 * @describe 房间可使用的代金券界面
 */
public class AccommodationRoomCouponActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AccommodationCouponListAdapter listAdapter;
    private AccommodationDestineRoomInfo info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accommodation_room_coupon;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The room info arrives as a Serializable extra under "info". If the intent or the
            // extra is missing, info stays null and the list stays empty.
            info = (AccommodationDestineRoomInfo) intent.getSerializableExtra("info");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        listAdapter = new AccommodationCouponListAdapter(R.layout.item_coupon_list);
        recyclerView.setAdapter(listAdapter);
        // The list is filled only when there is at least one coupon. A null or empty coupon list
        // leaves the adapter without data, so the empty view bound below is shown.
        if (info != null && info.getCoupon() != null && info.getCoupon().size() > 0) {
            listAdapter.setNewData(info.getCoupon());
        }
        EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked coupon's id goes back under the "id" extra with RESULT_OK, and
                // finish() delivers it to the caller. requireNonNull throws if the adapter has no
                // item at that position.
                String id = Objects.requireNonNull(listAdapter.getItem(position)).getId();
                Intent intent = new Intent();
                intent.putExtra("id", id);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick({R.id.tv_back})
    public void onViewClicked() {
        // Finishing without setResult leaves the caller with the default RESULT_CANCELED and no
        // id.
        finish();
    }
}
