/*
 * Shows the user's red packets carried in the SettlementDataInfo passed under "info", in a
 * two-column grid, without any network request. Tapping a packet returns its id under "id" with
 * RESULT_OK and closes the screen. Clicking the childAt view closes the screen without setting a
 * result.
 */
package com.talveno.mall.module.cart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.cart.adapter.RedEnvelopeListAdapter;
import com.talveno.mall.module.universal.bean.SettlementDataInfo;

import java.util.Objects;

/**
 * 可用红包列表
 */
public class RedEnvelopeActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private RedEnvelopeListAdapter listAdapter;

    /**
     * Settlement data read in initViews; the grid is filled from its get_user_red_pack list.
     */
    private SettlementDataInfo info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_envelope;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (this.getIntent() != null) {
            this.info = (SettlementDataInfo) this.getIntent().getSerializableExtra("info");
        }

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        initRecyclerView();
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager(that, 2));
        // 设置适配器
        listAdapter = new RedEnvelopeListAdapter(R.layout.item_red_envelope_list);
        this.recyclerView.setAdapter(listAdapter);

        // A null or empty packet list skips setNewData, so the adapter keeps whatever data it was
        // created with.
        if (this.info.getGet_user_red_pack() != null) {
            if (this.info.getGet_user_red_pack().size() > 0) {
                listAdapter.setNewData(this.info.getGet_user_red_pack());
            }
        }

        // Bound after any data is set, so an empty list shows the empty-tips view.
        EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // requireNonNull throws NullPointerException if the adapter has no item at the
                // tapped position.
                String redPackId = Objects.requireNonNull(listAdapter.getItem(position)).getId();
                Intent intent = new Intent();
                intent.putExtra("id", redPackId);
                RedEnvelopeActivity.this.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 点击事件
     */
    @OnClick(R.id.childAt)
    public void onViewClicked() {
        // Finishing without setResult leaves the caller with Android's default RESULT_CANCELED and
        // no "id" extra.
        this.finish();
    }
}
