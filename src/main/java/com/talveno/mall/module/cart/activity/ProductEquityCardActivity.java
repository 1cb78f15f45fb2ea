/*
 * Lets the user choose equity cards for the goods being settled and returns the chosen card ids.
 * initViews reads the SettlementDataInfo passed under "info", then loadData requests the usable
 * cards for each of its SKU ids. The response fills the adapter and styles the confirm button
 * orange when there are cards, grey when there are none. Tapping a row toggles its selection. The
 * confirm button returns the selected cards' ids under "equityCardIds" with RESULT_OK.
 */
package com.talveno.mall.module.cart.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.views.EmptyView;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.common.views.multipleRecyclerView.DragSelectRecyclerView;
import com.talveno.mall.module.cart.adapter.ProductEquityCardListAdapter;
import com.talveno.mall.module.cart.bean.ProductEquityCardListInfo;
import com.talveno.mall.module.universal.bean.SettlementDataInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品权益卡
 */
public class ProductEquityCardActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    DragSelectRecyclerView recyclerView;
    @BindView(R.id.btn_determine)
    TextView btnDetermine;

    private ProductEquityCardListAdapter listAdapter;
    /**
     * Settlement data from the launching intent, or null when no "info" extra was passed; only its
     * goods list is read here.
     */
    private SettlementDataInfo info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_equity_card;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (this.getIntent() != null) {
            this.info = (SettlementDataInfo) this.getIntent().getSerializableExtra("info");
        }
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        loadData();
        initRecyclerView();
    }

    /**
     * 获取权益卡列表
     */
    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppConfig.getLoginInfo().getId());
        map.put("password", AppConfig.getLoginInfo().getPassword());
        // If info or its list is null or empty, only uid and password are sent.
        if (this.info != null) {
            if (this.info.getList() != null) {
                if (this.info.getList().size() > 0) {
                    for (int i = 0; i < this.info.getList().size(); i++) {
                        // Each SKU gets an indexed key; for two goods with SKU ids 11 and 12 the
                        // map holds sku_id[0]=11 and sku_id[1]=12.
                        map.put("sku_id[" + i + "]", this.info.getList().get(i).getSku_id());
                    }
                }
            }
        }
        HttpApi.Instance().getApiService().getProductEquityCardList(map)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<ProductEquityCardListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<ProductEquityCardListInfo>> result) {
                        if (result.getStatus() == 1) {
                            List<ProductEquityCardListInfo> list = result.getData();
                            listAdapter.setNewData(list);

                            // A null list counts as empty and gets the grey style, matching
                            // onViewClicked, which does nothing without data.
                            if (list != null && list.size() > 0) {
                                btnDetermine.setBackgroundResource(R.drawable.shape_orange_round_4_bg);
                                btnDetermine.setTextColor(Color.parseColor("#ffffff"));
                            } else {
                                btnDetermine.setBackgroundResource(R.drawable.shape_dark_white_round_4_bg);
                                btnDetermine.setTextColor(Color.parseColor("#999999"));
                            }

                            // Bound after the data is set, so an empty result shows the empty-tips
                            // view.
                            EmptyView.bindEmptyView(that, listAdapter, R.drawable.ic_empty_tips, "暂时没有数据哦~", true);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                }
        );
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        // 设置适配器
        this.listAdapter = new ProductEquityCardListAdapter(R.layout.item_equity_card_list);
        this.recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Selection is held in the adapter; tapping the same row again deselects it.
                listAdapter.toggleSelected(position);
            }
        });
    }

    /**
     * 点击事件
     */
    @OnClick(R.id.btn_determine)
    public void onViewClicked() {
        // With no cards, or cards but none selected, the press does nothing and the screen stays
        // open.
        if (this.listAdapter.getData().size() > 0) {
            if (this.listAdapter.getSelectedIndices().size() > 0) {
                ArrayList<String> ids = new ArrayList<>();
                for (int i = 0; i < this.listAdapter.getSelectedIndices().size(); i++) {
                    // Selected indices are adapter positions mapped to card ids in the order
                    // getSelectedIndices returns them; selecting rows 0 and 2 yields the ids of
                    // the first and third cards.
                    ids.add(listAdapter.getData().get(this.listAdapter.getSelectedIndices().get(i)).getId());
                }

                Intent intent = new Intent();
                intent.putStringArrayListExtra("equityCardIds", ids);
                // The ids travel as a String ArrayList extra, so the caller reads them with
                // getStringArrayListExtra("equityCardIds").
                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
            }
        }
    }
}
