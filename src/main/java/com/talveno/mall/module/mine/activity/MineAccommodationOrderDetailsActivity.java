/*
 * Loads one accommodation order by the order number passed in the intent and shows its details,
 * its room, its refund policy and its guest list. From here the user can delete a closed order,
 * show the write-off QR code, ask for a refund, cancel, pay, open the price breakdown or rebook.
 * loadData stores the response in data, and setDataInfo fills the views from it. The order's
 * status text decides which action buttons and title bar actions are visible. Deleting or
 * cancelling posts ACCOMMODATION_ORDER_REFRESH and closes the screen. This activity also reloads
 * itself when that event arrives while it is registered, between onCreate and onDestroy.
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
import com.talveno.mall.common.utils.DateUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.features.adapter.GuestInfoListAdapter;
import com.talveno.mall.module.mine.bean.MineAccommodationOrderDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineAccommodationOrderDetailsActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_again_destine)
    TextView tvAgainDestine;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;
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
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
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

    private GuestInfoListAdapter listAdapter;
    /**
     * Both values come from the intent extras "id" and "order_no". id identifies the order for
     * delete, cancel and refund, and orderNumber is used to fetch the details. Both stay null if
     * the intent is missing.
     */
    private String id, orderNumber; //订单ID,订单号码
    /**
     * Stays null until the first successful response. Several click handlers check it before
     * reading the order.
     */
    private MineAccommodationOrderDetailsInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_accommodation_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // setDataInfo fills listAdapter, which initRecyclerView creates right after this call.
        loadData(true);
        initRecyclerView();
    }

    private void initUI() {
        titleBar.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the order by id, passing type 4, the same type value the cancel request
                // sends, along with the login credentials.
                HttpApi.Instance().getApiService().deleteOtherOrder(
                        id, 4,
                        AppConfig.getLoginInfo().getId(),
                        AppConfig.getLoginInfo().getPassword()
                )
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    // Tells the order list to reload from page 1 before this
                                    // screen closes.
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.ACCOMMODATION_ORDER_REFRESH));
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
            public void onClick(View v) { //查看核销码
                // Reads the QR code from the loaded order. setDataInfo makes this action visible
                // only for paid orders whose usage state is unused.
                WriteOffQrCodeDialogFragment.showDialog(getSupportFragmentManager(), data.getOrder().getQr_code());
            }
        });
    }

    private void loadData(boolean isShowDialog) {
        HttpApi.Instance().getApiService().getMineAccommodationOrderDetails(
                AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword(),
                orderNumber
        )
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineAccommodationOrderDetailsInfo>>(that, isShowDialog) {
                    @Override
                    public void doOnNext(BaseBean<MineAccommodationOrderDetailsInfo> result) {
                        if (result.getStatus() == 1) {
                            // Keeps the whole response so later click handlers can read the order
                            // and room from it.
                            data = result.getData();
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Turns off the guest list's own nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.VERTICAL, false));
        listAdapter = new GuestInfoListAdapter(R.layout.item_guest_info_list);
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * 设置 UI 数据
     */
    private void setDataInfo() {
        if (data != null) {
            MineAccommodationOrderDetailsInfo.OrderBean order = data.getOrder();

            if (order != null) {
                tvTopTitle.setText(order.getMinsu_title());
                // Matches the exact status strings returned by the server. Any other status skips
                // every case and leaves the buttons and title actions as they were.
                switch (order.getStatus()) {
                    case "已支付":
                        tvRefund.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.GONE);
                        tvPay.setVisibility(View.GONE);
                        // Hides the delete action for paid orders, because only a closed order
                        // shows it.
                        titleBar.setRightVisible(View.GONE);

                        //判断是否可以核销
                        if (data.getOrder().getUsage_state().equals("未使用")) {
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
                        // Closed orders hide refund, cancel and pay, and are the only case that
                        // shows the delete action.
                        titleBar.setRightVisible(View.VISIBLE);
                        break;
                }

                tvOrderStatus.setText(order.getStatus());
                tvDate.setText(order.getCheck_time() + "-" + order.getOut_time());
                tvPayPrice.setText("￥" + order.getPrice());
                // Takes characters 5 to 9 of the check-in time, which is the MM-dd part of a
                // yyyy-MM-dd value. A string shorter than 10 characters makes substring throw.
                tvStartDate.setText(order.getCheck_time().substring(5, 10));
                tvStartDateUnit.setText("");
                tvEndDate.setText(order.getOut_time().substring(5, 10));
                tvEndDateUnit.setText("");
                // Shows the stay length as the server's night count, wrapped in the "共…晚" text.
                tvTotalDate.setText("共" + order.getDay() + "晚");
                tvTotalPrice.setText("￥" + order.getRoom_price());
                tvOrderNumber.setText("订单号码：" + order.getOrder_no());
                tvOrderTime.setText("订单时间：" + order.getCreate_time());
                tvRemark.setText("备注：" + order.getRemark());
            }

            MineAccommodationOrderDetailsInfo.RoomBean room = data.getRoom();

            if (room != null) {
                Glide.with(that)
                        .load(room.getImage())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivCover);

                tvTitle.setText(room.getTitle());
                tvIntro.setText(room.getIntro());
                tvPrice.setText(room.getPrice());
                tvOriginalPrice.setText(room.getUnderline_price());

                //划掉线
                tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Shows only the refund policy's title in the notice view.
            MineAccommodationOrderDetailsInfo.TuidingPolicyBean tuiding_policy = data.getTuiding_policy();
            if (tuiding_policy != null) {
                tvNotice.setText(tuiding_policy.getTitle());
            }

            List<MineAccommodationOrderDetailsInfo.PeopleBean> people = data.getPeople();
            // Replaces the guest rows with the list from the response.
            listAdapter.setNewData(people);
        }
    }

    /**
     * One handler covers the five bound views, and the view id picks the action.
     */
    @OnClick({R.id.tv_total_price, R.id.tv_refund, R.id.tv_cancel, R.id.tv_pay, R.id.tv_again_destine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_total_price: //价格明细
                if (data != null) {
                    // Opens the price breakdown for this order's number.
                    StartIntentManager.startAccommodationOrderPayDetailActivity(that, data.getOrder().getOrder_no());
                }
                break;
            case R.id.tv_refund:
                // Starts the refund screen with the order id and the value 1. Unlike the
                // neighbouring cases, this one does not need data.
                StartIntentManager.startOtherOrderRefundActivity(that, id, 1);
                break;
            case R.id.tv_cancel: //取消订单
                // The cancel request is sent as a map holding uid, password, type 4 and the order
                // id.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                hashMap.put("type", 4);
                hashMap.put("id", id);
                HttpApi.Instance().getApiService().otherCancelOrder(hashMap)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    // Shows a fixed success message rather than the server text,
                                    // then notifies the list and closes, as delete does.
                                    ToastUtils.showShort("取消订单成功");
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.ACCOMMODATION_ORDER_REFRESH));
                                    finish();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case R.id.tv_pay: //去支付
                if (data != null) {
                    // Pays by order number under the accommodation-room pay type, the same call
                    // the list screen makes.
                    StartIntentManager.startOtherOrderPayActivity(that,
                            ConstantManager.PAY_TYPE_ACCOMMODATION_ROOM,
                            data.getOrder().getOrder_no());
                }
                break;
            case R.id.tv_again_destine: //再次预定
                if (data != null) {
                    // Rebooks the ordered room from today until the following day, passing 1 as
                    // the last argument, as the list screen does.
                    StartIntentManager.startAccommodationRoomDetailsActivity(that,
                            data.getOrder().getRoom_id(),
                            DateUtils.getCurrentDate("yyyy-MM-dd"),
                            DateUtils.getCurrentDateByOffset("yyyy-MM-dd", Calendar.DATE, 1),
                            1);
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.getEventType().equals(ConstantManager.ACCOMMODATION_ORDER_REFRESH)) {
            // Reloads without the progress dialog, so the details refresh quietly.
            loadData(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
