/*
 * Shows a payment-success screen for non-product orders. It reads the order id, order number,
 * amount and order type from the launching intent, shows the amount, then fetches a QR code image
 * from the server and loads it into the image view. Each of the two buttons leaves the screen: one
 * opens the order detail screen chosen by the order type, the other switches to the home tab, and
 * both finish this activity afterwards.
 */
package com.talveno.mall.module.universal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 描述：其他支付成功界面
 */

public class OtherPaySuccessActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    /**
     * These are filled once from the intent in initViews. Type picks the detail screen for the
     * view-order button, and id and orderNumber are passed on to that screen.
     */
    private String id;
    private String orderNumber;
    private String price;
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            orderNumber = intent.getStringExtra("orderNumber");
            price = intent.getStringExtra("price");
            type = intent.getStringExtra("type");
        }
        ImmersionBar.with(this).statusBarColor(R.color.app_theme_color).statusBarDarkFont(false).init();
        titleBar.setDividerVisible(View.GONE);
        // The amount is shown as received with the yuan sign in front, e.g. a price extra of
        // "99.00" displays as ￥99.00.
        tvPrice.setText("￥" + price);
        loadData();
    }

    private void loadData() {
        // The result arrives through the shared scheduler transformer, and the stream is ended at
        // DESTROY so a late response does not touch the image view after teardown.
        HttpApi.Instance().getApiService().getPaySuccessQrCode()
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>() {
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        // A status of 1 means the data field holds the image address. Any other
                        // status toasts the server message and leaves the image view empty.
                        if (result.getStatus() == 1) {
                            Glide.with(OtherPaySuccessActivity.this.that)
                                    .load(result.getData())
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(ivQrCode);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.tv_view_order, R.id.tv_go_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_view_order:
                // Activity, gift-card and house-match-card types open their detail screen with the
                // id only. Room, scenic, conference and restaurant types also pass the order
                // number. A type matching none of these opens nothing but still finishes.
                if (type.equals(ConstantManager.PAY_TYPE_SCENERY_ACTIVITY)) {
                    StartIntentManager.startMineParticipateActivityDetailsActivity(that, id);
                } else if (type.equals(ConstantManager.PAY_TYPE_ACCOMMODATION_ROOM)) {
                    StartIntentManager.startMineAccommodationOrderDetailsActivity(that, id, orderNumber);
                } else if (type.equals(ConstantManager.PAY_TYPE_SCENIC)) {
                    StartIntentManager.startMineScenicOrderDetailsActivity(that, id, orderNumber);
                } else if (type.equals(ConstantManager.PAY_TYPE_HEART_GIFT_CARD)) {
                    StartIntentManager.startMineGiftCardOrderDetailsActivity(that, id);
                } else if (type.equals(ConstantManager.PAY_TYPE_HOUSE_MATCH_CARD)) {
                    StartIntentManager.startMineHouseMatchCardOrderDetailsActivity(that, id);
                } else if (type.equals(ConstantManager.PAY_TYPE_CONFERENCE_ROOM)) {
                    StartIntentManager.startMineConferenceOrderDetailsActivity(that, id, orderNumber);
                } else if (type.equals(ConstantManager.PAY_TYPE_RESTAURANT_PACKAGE)) {
                    StartIntentManager.startMineRestaurantOrderDetailsActivity(that, id, orderNumber);
                }
                // Finishing after either button removes this screen from the back stack, so going
                // back does not land on the success page again.
                finish();
                break;
            case R.id.tv_go_home:
                StartIntentManager.switchHomeFragment(that);
                finish();
                break;
        }
    }
}
