/*
 * Order-confirmation screen for one restaurant package: it fetches the package by the id from the
 * Intent, shows its cover, title, intro and unit price, and lets the user choose a quantity before
 * going on to payment. The quantity is kept in number, starting at 1; the minus and plus buttons
 * change it and recompute the total as the unit price times the quantity with
 * AmountUtils.moneyMul. Submitting passes the id, the quantity, the remark text and the total,
 * read back from its TextView, to the pay screen.
 */
package com.talveno.mall.module.home.features.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.AmountUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.features.bean.RestaurantPackageConfirmOrderInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 餐厅-套餐 确认 页面
 */
public class RestaurantPackageConfirmOrderActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_cover)
    RoundedImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;


    /**
     * Quantity to order; starts at 1, and the minus button never takes it below 1.
     */
    private int number = 1;
    private String id;
    /**
     * Package info from the server; it stays null if the request fails or returns no data, and
     * while it is null the plus and submit buttons do nothing.
     */
    private RestaurantPackageConfirmOrderInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurant_package_confirm_order;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        loadData();
    }

    private void loadData() {
        HttpApi.Instance().getApiService().restaurantPackageConfirmOrder(id)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<RestaurantPackageConfirmOrderInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<RestaurantPackageConfirmOrderInfo> result) {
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
        if (data != null) {
            Glide.with(that).load(data.getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivCover);

            tvTitle.setText(data.getTitle());
            tvIntro.setText(data.getIntro());
            // Unit price; with the starting quantity of 1 the total equals it, so the total below
            // shows the price without multiplying.
            tvPrice.setText(data.getPrice());

            tvNumber.setText(String.valueOf(number));
            tvTotalPrice.setText("￥" + data.getPrice());
        }
    }

    @OnClick({R.id.tv_less, R.id.tv_add, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_less:
                // Decrements only above 1, so the quantity stays at least 1.
                if (number > 1) {
                    --number;
                    tvNumber.setText(String.valueOf(number));
                    // The total is recomputed from the unit price string and the new quantity;
                    // e.g. going from 3 to 2 at price "25.50" shows "￥" followed by
                    // moneyMul("25.50", "2").
                    tvTotalPrice.setText("￥" + AmountUtils.moneyMul(data.getPrice(), String.valueOf(number)));
                }
                break;
            case R.id.tv_add:
                if (data == null) {
                    break;
                }
                ++number;
                tvNumber.setText(String.valueOf(number));
                tvTotalPrice.setText("￥" + AmountUtils.moneyMul(data.getPrice(), String.valueOf(number)));
                break;
            case R.id.tv_submit:
                // Submitting before data arrives does nothing, so the total text has already been
                // set by setDataInfo when substring reads it.
                if (data == null) {
                    break;
                }
                // substring(1) drops the leading "￥" added to the total text, so "￥51.00" reaches
                // the pay screen as "51.00".
                StartIntentManager.startRestaurantPackageOrderPayActivity(that, id, number, editRemark.getText().toString(), tvTotalPrice.getText().toString().substring(1));
                break;
            default:
                break;
        }
    }
}
