/*
 * Builds the order confirmation screen for one scenic ticket item. The launching intent gives the
 * item id and which ticket types, adult or child, were chosen. initUI starts each chosen type at
 * one ticket and leaves the other at zero, and loadData asks the server to price that combination.
 * Each successful response replaces data and redraws every view through setDataInfo. The plus and
 * minus buttons change a count and request a fresh quote, and submit passes the shown counts, the
 * remark and the total on to the payment screen.
 */
package com.talveno.mall.module.home.features.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.features.bean.ScenicConfirmOrderInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 描述：景区门票确认订单
 */
public class ScenicConfirmOrderActivity extends BaseAppCompatActivity {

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
    @BindView(R.id.tv_adult_price)
    TextView tvAdultPrice;
    @BindView(R.id.tv_adult_number)
    TextView tvAdultNumber;
    @BindView(R.id.layout_adult)
    RelativeLayout layoutAdult;
    @BindView(R.id.tv_child_price)
    TextView tvChildPrice;
    @BindView(R.id.tv_child_number)
    TextView tvChildNumber;
    @BindView(R.id.layout_child)
    RelativeLayout layoutChild;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    /**
     * These flags come from the check boxes on the details screen. They decide the starting counts
     * and whether each count row is shown.
     */
    private boolean isCheckAdult;
    private boolean isCheckChild;
    /**
     * These counts are sent with every quote request. A chosen type starts at 1, and an unchosen
     * type stays at 0.
     */
    private int adult_num;
    private int children_num;
    private String id;
    /**
     * The last successful quote. It is null until the first one arrives, and until then submit
     * does nothing.
     */
    private ScenicConfirmOrderInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scenic_confirm_order;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            isCheckAdult = intent.getBooleanExtra("isCheckAdult", false);
            isCheckChild = intent.getBooleanExtra("isCheckChild", false);
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        initUI();
        loadData();
    }

    private void initUI() {
        if (isCheckAdult) {
            adult_num = 1;
        }
        if (isCheckChild) {
            children_num = 1;
        }
    }

    /**
     * Sends the current id and both counts. On status 1 it stores the result and redraws. Any
     * other status only shows the server message, so the labels keep the previous quote even
     * though the count field has already changed.
     */
    private void loadData() {
        HttpApi.Instance().getApiService()
                .scenicConfirmOrder(id, adult_num, children_num)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<ScenicConfirmOrderInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<ScenicConfirmOrderInfo> data) {
                        if (data.getStatus() == 1) {
                            ScenicConfirmOrderActivity.this.data = data.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                });
    }

    /**
     * Nothing is drawn when the response carried no data object.
     */
    private void setDataInfo() {
        if (null != data) {
            Glide.with(that).load(data.getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivCover);
            tvTitle.setText(data.getTitle());
            tvIntro.setText(data.getIntro());
            tvPrice.setText(data.getPrice());
            // Unit prices are wrapped as "(￥x)". For example, an adult price of 80 shows as (￥80).
            tvAdultPrice.setText("(￥" + data.getAdult_price() + ")");
            tvChildPrice.setText("(￥" + data.getChild_price() + ")");
            // The count labels are written only here, so they change only when a quote for the new
            // counts succeeds.
            tvAdultNumber.setText(String.valueOf(adult_num));
            tvChildNumber.setText(String.valueOf(children_num));
            // Rows for ticket types not chosen on the details screen stay hidden, so their buttons
            // cannot be reached.
            layoutAdult.setVisibility(isCheckAdult ? View.VISIBLE : View.GONE);
            layoutChild.setVisibility(isCheckChild ? View.VISIBLE : View.GONE);
            // The total is the server's price for the requested counts and is not computed here.
            // The label always starts with the one-character currency sign that submit strips with
            // substring(1). For example, a price of 120 shows as ￥120 and is passed on as 120.
            tvTotalPrice.setText("￥" + data.getPrice());
        }
    }

    @OnClick({R.id.tv_adult_less, R.id.tv_adult_add, R.id.tv_child_less, R.id.tv_child_add, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_adult_less:
                // Minus stops at 1, so a chosen ticket type never drops to zero. For an unchosen
                // type the count is 0 and the button does nothing.
                if (adult_num > 1) {
                    adult_num -= 1;
                    loadData();
                }
                break;
            case R.id.tv_adult_add:
                // Plus has no upper bound here. Each press sends a new quote request, so several
                // quick presses send several requests.
                adult_num += 1;
                loadData();
                break;
            case R.id.tv_child_less:
                if (children_num > 1) {
                    children_num -= 1;
                    loadData();
                }
                break;
            case R.id.tv_child_add:
                children_num += 1;
                loadData();
                break;
            case R.id.tv_submit:
                if (null == data) {
                    break;
                }
                // The counts and total are read from the labels, not from adult_num and
                // children_num, so the payment screen gets the values of the last quote that was
                // displayed.
                StartIntentManager.startScenicOrderPayActivity(that, id,
                        editRemark.getText().toString(),
                        tvAdultNumber.getText().toString(),
                        tvChildNumber.getText().toString(),
                        tvTotalPrice.getText().toString().substring(1));
                break;
        }
    }
}
