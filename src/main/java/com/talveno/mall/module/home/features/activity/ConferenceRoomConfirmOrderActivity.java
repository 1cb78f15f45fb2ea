/*
 * Shows an order confirmation for a conference room and sends the confirmed order on to payment.
 * It reads a room id and an optional comma-separated list of package ids from the launching
 * intent. It then asks the server for a quote using the current dates, half-days and room count,
 * and fills the room details, price breakdown, room price, total and value-added package list from
 * the reply. The date and room-count pickers write to the shared fields and request a new quote,
 * which rewrites the views. Toggling a package adds its price to, or removes it from, the bottom
 * total. Submit checks the date order and the contact fields, then passes everything, including
 * the displayed total, to the payment screen.
 */
package com.talveno.mall.module.home.features.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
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
import com.talveno.mall.common.picker.DateSelectionOptionsPickerView;
import com.talveno.mall.common.picker.SingleSelectionOptionsPickerView;
import com.talveno.mall.common.picker.listener.OnDateSelectionListener;
import com.talveno.mall.common.picker.listener.OnSingleSelectionListener;
import com.talveno.mall.common.utils.AmountUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.common.views.multipleRecyclerView.DragSelectRecyclerView;
import com.talveno.mall.module.home.features.adapter.PriceDetailsListAdapter;
import com.talveno.mall.module.home.features.adapter.ValueAddedServicePackageListAdapter;
import com.talveno.mall.module.home.features.bean.ConferenceRoomConfirmOrderInfo;
import com.talveno.mall.module.home.features.bean.ValueAddedServicePackageListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ConferenceRoomConfirmOrderActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_cover)
    RoundedImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_accommodate_number)
    TextView tvAccommodateNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_room_number)
    TextView tvRoomNumber;
    @BindView(R.id.price_details_recycler_view)
    RecyclerView priceDetailsRecyclerView;
    @BindView(R.id.tv_value_added_service_package_tips)
    TextView tvValueAddedServicePackageTips;
    @BindView(R.id.value_added_service_package_recycler_view)
    DragSelectRecyclerView valueAddedServicePackageRecyclerView;
    @BindView(R.id.edit_company_name)
    TextView editCompanyName;
    @BindView(R.id.edit_phone)
    TextView editPhone;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.tv_room_rate)
    TextView tvRoomRate;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.tv_bottom_total_price)
    TextView tvBottomTotalPrice;

    /**
     * Holds the last reply with status 1. It is null until the first successful quote, and submit
     * does nothing while it is null.
     */
    private ConferenceRoomConfirmOrderInfo data;
    private String id;
    /**
     * Sent with every quote request and used to preselect matching packages. Clicks in the package
     * list never change it, so submit builds its own id list from the adapter's selection.
     */
    private String selectPackageId;
    /**
     * Both dates are yyyy-MM-dd strings set to today in initUI. A picker changes one only after
     * its half-day choice is confirmed.
     */
    private String startDate;
    private String endDate;
    /**
     * Always one of the roomList values. It is sent to the server as "num" and passed to payment.
     */
    private String roomNumber = "1";
    /**
     * Text shown after each date. It is kept in step with the matching half-day code through
     * lastAfternoonList.
     */
    private String endDateUnit = "下午";
    private String startDateUnit = "上午";
    /**
     * Half-day codes sent to the server. 0 is the first entry of lastAfternoonList and 1 is the
     * second, so the defaults book one day from its morning to its afternoon.
     */
    private int endDateLastAfternoon = 1;
    private int startDateLastAfternoon = 0;

    /**
     * Last picker positions, so each picker reopens on the previous choice.
     */
    private int selectRoomNumberPosition = 0;
    private int selectEndDateLastAfternoonPosition = 0;
    private int selectStartDateLastAfternoonPosition = 0;

    /**
     * Each entry's index equals its half-day code, so a picker position can be stored directly as
     * the code.
     */
    private List<String> lastAfternoonList = Arrays.asList("上午", "下午");
    private List<String> roomList = Arrays.asList("1", "2", "3", "4", "5");

    private PriceDetailsListAdapter priceDetailsListAdapter;
    private ValueAddedServicePackageListAdapter servicePackageListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conference_room_confirm_order;
    }

    /**
     * The extras are read first because loadData sends id and selectPackageId. Without an intent,
     * both stay null and are put into the request map as null.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            selectPackageId = intent.getStringExtra("selectPackageId");
        }
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // initUI has to run before loadData, because it sets the startDate and endDate that the
        // request sends.
        initUI();
        loadData();
        initRecyclerView();
    }

    /**
     * Both dates start at today's date in the zero-padded form that submit's string comparison
     * relies on. The bottom bar is hidden while the soft keyboard is open.
     */
    private void initUI() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        startDate = TimeUtils.getNowString(sdf);
        endDate = TimeUtils.getNowString(sdf);

        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A positive height means the keyboard is showing.
                if (height > 0) {
                    layoutBottom.setVisibility(View.GONE);
                } else {
                    // show the bottom bar again shortly after the keyboard is hidden
                    Flowable.timer(200L, TimeUnit.MILLISECONDS).compose(RxSchedulers.transformer())
                            .subscribe(new BaseSubscriber<Long>() {
                        @Override
                        public void doOnNext(Long result) {
                            layoutBottom.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the request from the current fields, so each call reflects the latest choices. With
     * the defaults it asks for one room, today, morning to afternoon. The response is dropped once
     * the activity is destroyed. On any status other than 1, the server message is shown and the
     * earlier data and views stay as they were.
     */
    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("start_time_sxw", startDateLastAfternoon);
        params.put("end_time_sxw", endDateLastAfternoon);
        params.put("num", roomNumber);
        params.put("package_id", selectPackageId);
        HttpApi.Instance().getApiService().conferenceRoomConfirmOrder(params)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<ConferenceRoomConfirmOrderInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<ConferenceRoomConfirmOrderInfo> result) {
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
     * Rewrites every view from data on each successful reply. The bottom total is replaced by the
     * server's total_price, so package amounts added by earlier clicks are not carried over.
     */
    private void setDataInfo() {
        if (data != null) {
            ConferenceRoomConfirmOrderInfo.MeetBean meet = data.getMeet();
            Glide.with(that).load(meet.getImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCover);
            tvTitle.setText(meet.getTitle());
            tvIntro.setText(meet.getIntro());
            tvAccommodateNumber.setText("可容纳人数：" + meet.getRongna() + "人");
            tvPrice.setText(meet.getPrice());
            tvStartDate.setText(startDate + startDateUnit);
            tvEndDate.setText(endDate + endDateUnit);
            tvRoomNumber.setText(roomNumber + "间");
            tvRoomRate.setText("￥" + data.getRoom_total_price());
            tvBottomTotalPrice.setText(data.getTotal_price());
            // Needs the adapters that initRecyclerView creates.
            priceDetailsListAdapter.setNewData(data.getPrice_list());
            List<ValueAddedServicePackageListInfo> servicePackageList = data.getPackageX();
            if (servicePackageList != null && servicePackageList.size() > 0) {
                tvValueAddedServicePackageTips.setVisibility(View.VISIBLE);
                servicePackageListAdapter.setNewData(servicePackageList);
                // Each package id is matched against every listed id. For example, with "3,7" and
                // packages with ids 7 and 9, only index 0 is selected. A repeated id calls
                // addSelected for the same index more than once.
                if (!TextUtils.isEmpty(selectPackageId)) {
                    String[] ids = selectPackageId.split(",");
                    for (int i = 0; i < servicePackageList.size(); i++) {
                        for (String s : ids) {
                            if (servicePackageList.get(i).getId().equals(s)) {
                                // Preselecting here does not change the total; only clicks in the
                                // list do.
                                servicePackageListAdapter.addSelected(i);
                            }
                        }
                    }
                }
            } else {
                tvValueAddedServicePackageTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets up both lists as vertical lists with nested scrolling turned off. The package adapter's
     * click handler keeps the bottom total in step with its selection.
     */
    private void initRecyclerView() {
        priceDetailsRecyclerView.setHasFixedSize(true);
        priceDetailsRecyclerView.setNestedScrollingEnabled(false);
        priceDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        priceDetailsListAdapter = new PriceDetailsListAdapter(R.layout.item_conference_room_price_details);
        priceDetailsRecyclerView.setAdapter(priceDetailsListAdapter);

        valueAddedServicePackageRecyclerView.setHasFixedSize(true);
        valueAddedServicePackageRecyclerView.setNestedScrollingEnabled(false);
        valueAddedServicePackageRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        servicePackageListAdapter = new ValueAddedServicePackageListAdapter(R.layout.item_value_added_service_package_list);
        valueAddedServicePackageRecyclerView.setAdapter(servicePackageListAdapter);

        servicePackageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The toggle comes first, so the check below sees the new state. Now selected
                // means add the price; otherwise subtract it.
                servicePackageListAdapter.toggleSelected(position);
                if (servicePackageListAdapter.getSelectedIndices().contains(position)) {
                    // The sum starts from the displayed text, so it builds on whatever loadData or
                    // earlier clicks last wrote. For example, 500 with a package of 80 becomes
                    // 580, and toggling the package off brings it back to 500.
                    String price = AmountUtils.moneyAdd(tvBottomTotalPrice.getText().toString(), Objects.requireNonNull(servicePackageListAdapter.getItem(position)).getPrice());
                    tvBottomTotalPrice.setText(price);
                } else {
                    String price = AmountUtils.moneySub(tvBottomTotalPrice.getText().toString(), Objects.requireNonNull(servicePackageListAdapter.getItem(position)).getPrice());
                    tvBottomTotalPrice.setText(price);
                }
            }
        });
    }


    /**
     * Each date flow uses two pickers: a date picker, then a half-day picker. The room-count flow
     * uses one picker. Every confirmed choice triggers a new quote.
     */
    @OnClick({R.id.layout_start_date, R.id.layout_end_date, R.id.layout_room_number, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_end_date:
                DateSelectionOptionsPickerView endDateSelectionOptionsPickerView = new DateSelectionOptionsPickerView();
                endDateSelectionOptionsPickerView.setTitle("选择结束时间");
                // The date picker always opens on the current day, not on the previously chosen
                // date.
                endDateSelectionOptionsPickerView.setSelectDate(Calendar.getInstance());
                endDateSelectionOptionsPickerView.getTimePickerView(that, this).show();
                endDateSelectionOptionsPickerView.setDateSelectionListener(new OnDateSelectionListener() {
                    @Override
                    public void selectionResult(String dateTimeText) {
                        // endDate changes only once the half-day picker is answered, so dismissing
                        // that picker keeps the previous date for both the label and submit.
                        final String pickedEndDate = dateTimeText;

                        SingleSelectionOptionsPickerView<String> singleSelectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                        singleSelectionOptionsPickerView.setTitle("选择上下午");
                        // Reopens on the half-day last chosen for the end date.
                        singleSelectionOptionsPickerView.setSelectPosition(selectEndDateLastAfternoonPosition);
                        singleSelectionOptionsPickerView.getOptionsPickerView(that, ConferenceRoomConfirmOrderActivity.this, lastAfternoonList).show();
                        singleSelectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                            @Override
                            public void selectionPosition(int position) {
                                // The picked text is stored as it is. Submit compares dates as
                                // strings, so it has to keep the yyyy-MM-dd form that initUI uses.
                                endDate = pickedEndDate;
                                selectEndDateLastAfternoonPosition = position;
                                // 0 上午  1 下午
                                endDateLastAfternoon = position;
                                // The label and the code come from the same position, so the shown
                                // half-day always matches what is sent.
                                endDateUnit = lastAfternoonList.get(position);
                                tvEndDate.setText(endDate + lastAfternoonList.get(position));
                                // Confirming a half-day, like a room count, requests a new quote.
                                loadData();
                            }
                        });
                    }
                });
                break;

            // Mirrors the end-date flow, but for the start fields.
            case R.id.layout_start_date:
                DateSelectionOptionsPickerView startDateSelectionOptionsPickerView = new DateSelectionOptionsPickerView();
                startDateSelectionOptionsPickerView.setTitle("选择开始时间");
                startDateSelectionOptionsPickerView.setSelectDate(Calendar.getInstance());
                startDateSelectionOptionsPickerView.getTimePickerView(that, this).show();
                startDateSelectionOptionsPickerView.setDateSelectionListener(new OnDateSelectionListener() {
                    @Override
                    public void selectionResult(String dateTimeText) {
                        final String pickedStartDate = dateTimeText;

                        SingleSelectionOptionsPickerView<String> singleSelectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                        singleSelectionOptionsPickerView.setTitle("选择上下午");
                        singleSelectionOptionsPickerView.setSelectPosition(selectStartDateLastAfternoonPosition);
                        singleSelectionOptionsPickerView.getOptionsPickerView(that, ConferenceRoomConfirmOrderActivity.this, lastAfternoonList).show();
                        singleSelectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                            @Override
                            public void selectionPosition(int position) {
                                // Committed only here, so dismissing the half-day picker leaves
                                // the previous start date in place.
                                startDate = pickedStartDate;
                                selectStartDateLastAfternoonPosition = position;
                                // 0 上午  1 下午
                                startDateLastAfternoon = position;
                                startDateUnit = lastAfternoonList.get(position);
                                // The label uses the newly committed date and half-day. The call
                                // below then requests a quote with them.
                                tvStartDate.setText(startDate + lastAfternoonList.get(position));
                                loadData();
                            }
                        });
                    }
                });
                break;

            // The position indexes roomList. For example, position 2 gives roomNumber "3", the
            // label "3间", and a new quote.
            case R.id.layout_room_number:
                SingleSelectionOptionsPickerView<String> singleSelectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                singleSelectionOptionsPickerView.setTitle("选择会议室数量");
                singleSelectionOptionsPickerView.setSelectPosition(selectRoomNumberPosition);
                singleSelectionOptionsPickerView.getOptionsPickerView(that, this, roomList).show();
                singleSelectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @Override
                    public void selectionPosition(int position) {
                        // Remembered so the picker reopens on this count.
                        selectRoomNumberPosition = position;
                        roomNumber = roomList.get(position);
                        tvRoomNumber.setText(roomList.get(position) + "间");
                        loadData();
                    }
                });
                break;

            case R.id.tv_submit:
                // With no quote there is nothing to submit, so the click is ignored without a
                // message.
                if (data == null) {
                    break;
                }
                // Dates are compared as strings. This matches date order only while both use the
                // zero-padded yyyy-MM-dd form set in initUI. On equal dates the half-days are
                // compared, so an afternoon start cannot end in the morning.
                if (startDate.compareTo(endDate) > 0
                        || (startDate.equals(endDate) && startDateLastAfternoon > endDateLastAfternoon)) {
                    ToastUtils.showShort("结束时间必须大于开始时间");
                    return;
                }
                // Company name and phone are checked only for being empty. Their content is not
                // validated.
                if (TextUtils.isEmpty(editCompanyName.getText().toString())) {
                    ToastUtils.showShort("请填写公司名称");
                    return;
                }
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.showShort("请输入电话号码");
                    return;
                }

                // Collects the ids of the selected packages in the order the adapter reports them,
                // each followed by a comma. For example, ids 5 and 8 give "5,8,", which is trimmed
                // to "5,8" below. No selection gives "".
                StringBuilder stringBuilder = new StringBuilder();
                if (servicePackageListAdapter.getData().size() > 0 && servicePackageListAdapter.getSelectedIndices().size() > 0) {
                    for (int i = 0; i < servicePackageListAdapter.getSelectedIndices().size(); i++) {
                        // Each selected index is looked up in the adapter's current data, which
                        // setDataInfo replaces on every new quote.
                        stringBuilder.append(servicePackageListAdapter.getData().get(servicePackageListAdapter.getSelectedIndices().get(i)).getId());
                        stringBuilder.append(",");
                    }
                }
                // Passes the displayed total, which includes clicked package prices, rather than
                // data's total. The dates and half-day codes are the committed fields, not the
                // label text.
                StartIntentManager.startConferenceRoomOrderPayActivity(that, id,
                        TextUtils.isEmpty(stringBuilder) ? "" : stringBuilder.substring(0, stringBuilder.length() - 1),
                        editCompanyName.getText().toString(),
                        editPhone.getText().toString(),
                        roomNumber,
                        editRemark.getText().toString(),
                        startDate,
                        endDate,
                        startDateLastAfternoon,
                        endDateLastAfternoon,
                        tvBottomTotalPrice.getText().toString());
                break;
        }
    }
}
