/*
 * Fetches one card's details by the "id" intent extra and fills a cover image, title, intro, price
 * and a list of rights products. Tapping a product opens its product details, and the confirm
 * button opens payment with the card id and the shown price. initViews starts the request in
 * loadData and then builds the list in initRecyclerView. The response handler setDataInfo writes
 * into listAdapter, so it depends on initRecyclerView having run before the response is handled.
 */
package com.talveno.mall.module.home.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.other.adapter.HouseMatchCardDetailsProductRightsListAdapter;
import com.talveno.mall.module.home.other.bean.HouseMatchCardDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.Objects;

/**
 * 宅配卡详情
 */
public class HouseMatchCardDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_cover)
    RoundedImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_product_rights_tips)
    TextView tvProductRightsTips;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    //权益商品列表适配器
    private HouseMatchCardDetailsProductRightsListAdapter listAdapter;

    /**
     * Card id taken from the intent; stays null when there is no intent or no extra, and is passed
     * on unchanged to both the details request and the payment screen.
     */
    private String id;

    /**
     * Last successfully fetched details; null until a status-1 response arrives.
     */
    private HouseMatchCardDetailsInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_match_card_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        loadData();
        initRecyclerView();
    }

    private void loadData() {
        // Status 1 counts as success and triggers setDataInfo; any other status only toasts the
        // server message and leaves the views as they are. Binding to DESTROY ends the
        // subscription when the activity is destroyed, so no callback reaches its views
        // afterwards.
        HttpApi.Instance().getApiService().getHouseMatchCardDetails(id)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<HouseMatchCardDetailsInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<HouseMatchCardDetailsInfo> result) {
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void setDataInfo() {
        // Guards against a successful response whose data part is null.
        if (data == null) {
            return;
        }
        // Cover, title, intro and price all come from the delivery part of the response.
        Glide.with(that)
                .load(data.getDelivery().getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivCover);
        tvTitle.setText(data.getDelivery().getTitle());
        tvIntro.setText(data.getDelivery().getIntro());
        List<HouseMatchCardDetailsInfo.ProductBean> productBeanList = data.getProduct();
        // The rights tips label is shown only when the product list has at least one entry; a null
        // or empty list hides it and does not touch the adapter.
        if (productBeanList != null && productBeanList.size() > 0) {
            tvProductRightsTips.setVisibility(View.VISIBLE);
            listAdapter.setNewData(productBeanList);
        } else {
            tvProductRightsTips.setVisibility(View.GONE);
        }
        // The price text set here is read back from the view when confirming, so it is the value
        // sent to the payment screen.
        tvPrice.setText(data.getDelivery().getPrice());
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        listAdapter = new HouseMatchCardDetailsProductRightsListAdapter(
                R.layout.item_card_details_rights_list);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens details using the item's product_id field; requireNonNull throws a
                // NullPointerException if the adapter has no item at this position.
                StartIntentManager.startProductDetailsActivity(that,
                        Objects.requireNonNull(listAdapter.getItem(position)).getProduct_id());
            }
        });
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // Passes the card id, the constant 1 and the price text currently on screen; before the
        // details load, that text is whatever the layout shows.
        StartIntentManager.startHeartCardOrderPayActivity(
                that, id, 1, tvPrice.getText().toString());
    }
}
