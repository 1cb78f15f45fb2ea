/*
 * Shows the user's coupons, carried in a SettlementDataInfo extra, and hands the tapped coupon's
 * id back to the caller. initViews reads the "info" extra, styles the status bar, then builds the
 * list from it. A tap returns the id under "id" with RESULT_OK and closes the screen, while the
 * back image closes it without setting a result.
 */
package com.talveno.mall.module.cart.activity;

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
import com.talveno.mall.module.cart.adapter.CouponListAdapter;
import com.talveno.mall.module.universal.bean.SettlementDataInfo;

import java.util.Objects;

/**
 * describe 优惠券界面
 */
public class CouponActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Settlement data from the launching intent; initRecyclerView reads its coupon list, so it has
     * to be set before that call.
     */
    private SettlementDataInfo info;
    private CouponListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            info = (SettlementDataInfo) intent.getSerializableExtra("info");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // Runs after info is read, because the list is filled from it.
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));

        listAdapter = new CouponListAdapter(R.layout.item_coupon_list);
        recyclerView.setAdapter(listAdapter);

        // The list is only set when it has entries; otherwise the adapter stays empty and the
        // empty view bound below is shown.
        if (info.getGet_user_coupon() != null && info.getGet_user_coupon().size() > 0) {
            listAdapter.setNewData(info.getGet_user_coupon());
        }

        EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // requireNonNull turns a missing item at this position into a NullPointerException
                // instead of returning a null id to the caller.
                String id = Objects.requireNonNull(listAdapter.getItem(position)).getId();
                Intent intent = new Intent();
                intent.putExtra("id", id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        // No result is set here, so the caller receives the default RESULT_CANCELED.
        finish();
    }
}
