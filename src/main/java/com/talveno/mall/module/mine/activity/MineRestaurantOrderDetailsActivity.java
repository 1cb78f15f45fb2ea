/*
 * Shows one restaurant package order, fetched by its order number, and offers the actions its
 * status allows. initViews reads the id and order_no extras, wires the title-bar actions, starts
 * the fetch and builds the dish list. The response is kept in data and rendered by setDataInfo,
 * which also shows or hides the refund, cancel and pay buttons and the two title-bar actions
 * according to the status. The id drives delete, cancel and refund; the order number drives
 * fetching and payment. Delete and cancel post RESTAURANT_ORDER_REFRESH and close the screen, and
 * receiving that event here reloads the details.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.graphics.Paint;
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
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.WriteOffQrCodeDialogFragment;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.adapter.PackageDishesListAdapter;
import com.talveno.mall.module.mine.bean.MineRestaurantOrderDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineRestaurantOrderDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_expiration_date)
    TextView tvExpirationDate;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_use_rule)
    TextView tvUseRule;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_consumption_time)
    TextView tvConsumptionTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_package_number)
    TextView tvPackageNumber;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.iv_cover)
    RoundedImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_actual_pay)
    TextView tvActualPay;
    @BindView(R.id.tv_again_destine)
    TextView tvAgainDestine;

    /**
     * Both come from the intent extras "id" and "order_no" and stay null if the intent lacks them.
     * The id is sent to delete, cancel and refund; the order number is used to fetch and pay.
     */
    private String id, orderNumber;
    /**
     * The last successful response; null until the first load succeeds, which is why the click
     * handlers check it before use.
     */
    private MineRestaurantOrderDetailsInfo data;
    private PackageDishesListAdapter listAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_restaurant_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects with an exception; the
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            orderNumber = intent.getStringExtra("order_no");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        initUI();
        loadData(true);
        initRecyclerView();
    }

    private void initUI() {
        titleBar.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the order by id with type 3, the same type value that the cancel and
                // refund calls pass. A progress dialog is shown while the request runs.
                HttpApi.Instance().getApiService().deleteOtherOrder(id,
                        3, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .compose(MineRestaurantOrderDetailsActivity.this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    // Tells the order list to reload before this screen closes.
                                    // This activity is still registered, so it also receives the
                                    // event and starts a reload that is dropped when it is
                                    // destroyed.
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.RESTAURANT_ORDER_REFRESH));
                                    finish();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
            }
        });
        titleBar.setRightAction2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the QR code from the last loaded data. setDataInfo makes this action
                // visible only for a "已支付" order whose usage state is "未使用".
                WriteOffQrCodeDialogFragment.showDialog(getSupportFragmentManager(),
                        data.getPackageX().getQr_code());
            }
        });
    }

    private void loadData(boolean isShowDialog) {
        // The details are looked up by order number, not by id.
        HttpApi.Instance().getApiService().getMineRestaurantOrderDetails(AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword(),
                orderNumber)
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<MineRestaurantOrderDetailsInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineRestaurantOrderDetailsInfo>>(that, isShowDialog) {

                    @Override
                    public void doOnNext(BaseBean<MineRestaurantOrderDetailsInfo> result) {
                        if (result.getStatus() == 1) {
                            // Stored before rendering so the click handlers and the QR action read
                            // the same response that is on screen.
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
            MineRestaurantOrderDetailsInfo.PackageBean packageBean = data.getPackageX();
            if (packageBean != null) {
                tvTopTitle.setText(packageBean.getCanting_name());
                // The status string chooses which actions show. "已支付" shows refund only, plus the
                // QR action when the order is unused. "未支付" shows cancel and pay. "订单关闭" shows
                // only the title-bar delete action. Any other status leaves every visibility as it
                // already was, and "未支付" does not touch the QR action.
                switch (packageBean.getStatus()) {
                    case "已支付":
                        tvRefund.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.GONE);
                        tvPay.setVisibility(View.GONE);
                        titleBar.setRightVisible(View.GONE);
                        if (packageBean.getUsage_state().equals("未使用")) {
                            titleBar.setRight2Visible(View.VISIBLE);
                        } else {
                            titleBar.setRight2Visible(View.GONE);
                        }
                        break;
                    case "未支付":
                        tvRefund.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.VISIBLE);
                        tvPay.setVisibility(View.VISIBLE);
                        titleBar.setRightVisible(View.GONE);
                        break;
                    case "订单关闭":
                        tvRefund.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        tvPay.setVisibility(View.GONE);
                        titleBar.setRightVisible(View.VISIBLE);
                        break;
                    default:
                }
                tvOrderStatus.setText(packageBean.getStatus());
                // The same price value fills the paid, total and actual-pay fields.
                tvPayPrice.setText("￥" + packageBean.getPrice());
                tvExpirationDate.setText("有效期：" + packageBean.getLimit_time());
                tvUseTime.setText("使用时间：" + packageBean.getUse_time());
                tvUseRule.setText("使用规则：" + packageBean.getUse_rule());
                tvOrderNumber.setText("订单号：" + packageBean.getOrder_no());
                // Filled from getUse_time, the same value shown in the use-time line above.
                tvConsumptionTime.setText("消费时间：" + packageBean.getUse_time());
                tvPayTime.setText("付款时间：" + packageBean.getPay_time());
                tvPackageNumber.setText("套餐数量：" + packageBean.getNum());
                tvRemark.setText("备注：" + packageBean.getRemarks());
                tvTotalPrice.setText("￥" + packageBean.getPrice());
                tvActualPay.setText("￥" + packageBean.getPrice());
            }
            MineRestaurantOrderDetailsInfo.CanPackageBean can_package = data.getCan_package();
            if (can_package != null) {
                // Loads the cover centre-cropped and lets Glide cache it on disk in every form it
                // supports.
                Glide.with(that).load(can_package.getImage()).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivCover);
                tvTitle.setText(can_package.getTitle());
                tvIntro.setText(can_package.getIntro());
                tvPrice.setText(can_package.getPrice());
                tvOriginalPrice.setText(can_package.getUnderline_price());
                // ORing in the flag keeps the paint's existing flags and adds strike-through, so
                // the underline price appears crossed out.
                tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            List<MineRestaurantOrderDetailsInfo.FoodBean> food = data.getFood();
            // setNewData replaces the dish list on every load rather than appending.
            listAdapter.setNewData(food);
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true); // 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        // Keeps the list out of nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 600 off-screen item views cached without rebinding. The private pool stops
        // this list sharing recycled views with any other RecyclerView.
        recyclerView.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        listAdapter = new PackageDishesListAdapter(R.layout.item_package_dishes_list);
        recyclerView.setAdapter(listAdapter);
    }

    @OnClick({R.id.tv_again_destine, R.id.tv_cancel, R.id.tv_pay, R.id.tv_refund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_again_destine:
                // data is null until the first successful load, so a tap before then does nothing.
                if (data!=null){
                    StartIntentManager.startRestaurantPackageDetailsActivity(that, data.getPackageX().getCanting_package_id());
                }
                break;
            case R.id.tv_cancel:
                // Unlike delete, cancel sends its parameters as a map: uid, password, type 3 and
                // the order id.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                hashMap.put("type", 3);
                hashMap.put("id", id);
                HttpApi.Instance().getApiService().otherCancelOrder(hashMap)
                        .compose(RxSchedulers.transformer())
                        .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>() {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    // Shows a fixed success text rather than the server's message,
                                    // then refreshes the list and closes as delete does.
                                    ToastUtils.showShort("取消订单成功");
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.RESTAURANT_ORDER_REFRESH));
                                    finish();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case R.id.tv_pay:
                if (data != null) {
                    // Payment is keyed by the loaded order number with the restaurant-package pay
                    // type, as on the list screen.
                    StartIntentManager.startOtherOrderPayActivity(that, ConstantManager.PAY_TYPE_RESTAURANT_PACKAGE,
                            data.getPackageX().getOrder_no());
                }
                break;
            case R.id.tv_refund:
                // The refund screen gets the order id and the same type value 3 used by delete and
                // cancel.
                StartIntentManager.startOtherOrderRefundActivity(that, id, 3);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.getEventType().equals(ConstantManager.RESTAURANT_ORDER_REFRESH)) {
            // Reloads with the same order number without the progress dialog; only setDataInfo's
            // output changes.
            loadData(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed screen no longer receives
        // refresh events.
        EventBus.getDefault().unregister(this);
    }
}
