/*
 * Shows one conference-room order. initViews reads an id and an order number from the launching
 * intent, the order number fetches the details, and setDataInfo fills the order, meeting room and
 * value-added package sections from the stored result. The order status decides which of refund,
 * cancel, pay and the two title-bar actions are visible. Delete and cancel use the id, post
 * CONFERENCE_ORDER_REFRESH and close the screen, and this activity also subscribes to that event
 * and reloads whenever it arrives. It registers with EventBus in onCreate and unregisters in
 * onDestroy, and every request is bound to the DESTROY lifecycle event.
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
import com.talveno.mall.module.mine.adapter.MineConferenceOrderDetailsValueAddedServiceListAdapter;
import com.talveno.mall.module.mine.bean.MineConferenceOrderDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineConferenceOrderDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;

    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_start_date_unit)
    TextView tvStartDateUnit;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_end_date_unit)
    TextView tvEndDateUnit;
    @BindView(R.id.tv_total_date)
    TextView tvTotalDate;

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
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
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_value_added_service_package_tips)
    TextView tvValueAddedServicePackageTips;

    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_again_destine)
    TextView tvAgainDestine;

    /**
     * id identifies the order to the delete, cancel and refund calls, while orderNumber keys the
     * details request; both stay null if the intent lacks the extras.
     */
    private String id, orderNumber;

    private MineConferenceOrderDetailsValueAddedServiceListAdapter listAdapter;

    /**
     * Holds the last successful details response; it is null until the first load succeeds, which
     * is why the click handlers check it, and each successful reload replaces it.
     */
    private MineConferenceOrderDetailsInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_conference_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard avoids a second registration, which EventBus rejects with an exception.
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

        // initUI only installs listeners, so it can run before data arrives; setDataInfo calls
        // into listAdapter, so initRecyclerView must have created it by the time any response is
        // handled.
        initUI();
        loadData(true);
        initRecyclerView();
    }

    private void initUI() {
        titleBar.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the order by its intent id with type 2, the same type value the cancel
                // and refund paths pass.
                HttpApi.Instance().getApiService().deleteOtherOrder(id, 2, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                // On success the refresh event lets other subscribers reload
                                // before this screen finishes; in both branches the server message
                                // is toasted.
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());

                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.CONFERENCE_ORDER_REFRESH));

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
                // Reads the write-off QR code from the last loaded order, so data must already be
                // loaded when this action is tapped.
                WriteOffQrCodeDialogFragment.showDialog(getSupportFragmentManager(), data.getOrder().getQr_code());
            }
        });
    }

    private void loadData(boolean isShowDialog) {
        // isShowDialog is handed to the subscriber: true for the first load from initViews, false
        // for reloads triggered by the refresh event.
        HttpApi.Instance().getApiService().getMineConferenceOrderDetails(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), orderNumber)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineConferenceOrderDetailsInfo>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<MineConferenceOrderDetailsInfo> result) {
                        // Only status 1 counts as success; any other status toasts the server
                        // message and keeps the previous data on screen.
                        if (result.getStatus() == 1) {
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Each section is filled only when its part of the response is non-null, so a missing order,
     * meet or package list leaves that section as it was.
     */
    private void setDataInfo() {
        if (data != null) {
            MineConferenceOrderDetailsInfo.OrderBean order=data.getOrder();
            if(order!=null){
                tvTopTitle.setText(order.getMeeting_title());

                // Status strings are matched exactly: paid (已支付) allows refund and, while unused,
                // the QR action; unpaid (未支付) allows cancel and pay; closed (订单关闭) shows the
                // delete action. Any other value leaves button visibility unchanged.
                switch (order.getStatus()){
                    case "已支付":
                        tvRefund.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.GONE);
                        tvPay.setVisibility(View.GONE);
                        titleBar.setRightVisible(View.GONE);

                        // equals is called on the usage state, so it must be non-null whenever the
                        // status is paid.
                        if(this.data.getOrder().getUsage_state().equals("未使用")){
                            titleBar.setRight2Visible(View.VISIBLE);
                        }else{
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
                }

                tvOrderStatus.setText(order.getStatus());
                // With num 2 the line is the start time, a dash, the end time, then " 2间" for two
                // rooms.
                tvDate.setText(order.getStart_time() + "-" + order.getEnd_time() + " " + order.getNum() + "间");
                tvPayPrice.setText("￥" + order.getPrice());
                // Takes characters 5 to 9 of the start time, which for a yyyy-MM-dd value is the
                // MM-dd part; the string must be at least 10 characters or substring throws.
                tvStartDate.setText(order.getStart_time().substring(5, 10));
                // Half-day flag: "0" shows morning (上午) and any other value shows afternoon (下午);
                // the same rule applies to the end time below.
                tvStartDateUnit.setText(order.getStart_time_sxw().equals("0") ? "上午" : "下午");
                tvEndDate.setText(order.getEnd_time().substring(5, 10));
                tvEndDateUnit.setText(order.getEnd_time_sxw().equals("0") ? "上午" : "下午");
                tvTotalDate.setText("共" + order.getDays() + "天");

                tvCompanyName.setText("公司名称：" + order.getCompany());
                tvPhone.setText("手机号码：" + order.getMobile());
                tvTotalPrice.setText("￥" + order.getPrice_all());

                tvOrderNumber.setText("订单号码：" + order.getOrder_no());
                tvOrderTime.setText("订单时间：" + order.getCreate_time());
                tvRemark.setText("备注："+order.getRemark());
            }

            MineConferenceOrderDetailsInfo.MeetBean meet = data.getMeet();
            if (meet != null) {
                // The cover is center-cropped to fill the view and cached on disk in both original
                // and transformed form.
                Glide.with(that)
                        .load(meet.getImage())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivCover);

                tvTitle.setText(meet.getTitle());
                tvIntro.setText(meet.getIntro());
                tvPrice.setText(meet.getPrice());
                tvOriginalPrice.setText(meet.getUnderline_price());

                // OR-ing the strike-through flag into the existing paint flags crosses out the
                // original price without clearing flags already set.
                tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            List<MineConferenceOrderDetailsInfo.PackageBean> packageX = data.getPackageX();
            // A null or empty package list hides the section heading; the adapter is not reset in
            // that branch, so it keeps whatever it was last given.
            if (packageX != null && packageX.size() > 0) {
                tvValueAddedServicePackageTips.setVisibility(View.VISIBLE);
                listAdapter.setNewData(packageX);
            } else {
                tvValueAddedServicePackageTips.setVisibility(View.GONE);
            }
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));

        listAdapter = new MineConferenceOrderDetailsValueAddedServiceListAdapter(R.layout.item_mine_conference_order_details_value_added_service_list);

        recyclerView.setAdapter(listAdapter);
    }

    @OnClick({R.id.tv_refund, R.id.tv_cancel, R.id.tv_pay, R.id.tv_again_destine,R.id.tv_total_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refund:
                // Refund and cancel act on the intent id with type 2, whereas pay and the price
                // detail use the order number from the loaded data.
                StartIntentManager.startOtherOrderRefundActivity(that, id, 2);
                break;
            case R.id.tv_cancel:
                // Cancel sends the stored user id and password, the type and the order id together
                // in one map.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                hashMap.put("type", 2);
                hashMap.put("id", id);

                HttpApi.Instance().getApiService().otherCancelOrder(hashMap)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort("取消订单成功");

                                    // Same success path as delete: announce the refresh so
                                    // subscribers reload, then close this screen.
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.CONFERENCE_ORDER_REFRESH));

                                    finish();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case R.id.tv_pay:
                // Pay, rebook and price detail all need loaded data, so before the first
                // successful load these taps do nothing.
                if (data != null) {
                    StartIntentManager.startOtherOrderPayActivity(that, ConstantManager.PAY_TYPE_CONFERENCE_ROOM, data.getOrder().getOrder_no());
                }
                break;
            case R.id.tv_again_destine:
                if (data != null) {
                    StartIntentManager.startConferenceRoomDetailsActivity(that, data.getOrder().getMeeting_room_id());
                }
                break;
            case R.id.tv_total_price:
                if (data != null) {
                    StartIntentManager.startConferenceOrderPayDetailActivity(that,data.getOrder().getOrder_no());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Any poster of CONFERENCE_ORDER_REFRESH, including this screen's own delete and cancel,
        // triggers a reload with the dialog flag off.
        if (event.getEventType().equals(ConstantManager.CONFERENCE_ORDER_REFRESH)) {
            loadData(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate so the bus stops delivering events to, and
        // holding, this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
