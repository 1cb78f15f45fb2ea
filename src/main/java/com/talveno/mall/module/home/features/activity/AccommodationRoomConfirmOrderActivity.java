/*
 * Confirms a room booking made during a stay. It takes the room id and dates from the launching
 * Intent, asks the server to price the booking, and shows the room, the amount for each date,
 * coupon and equity card reductions, the cancellation policy and the occupants. Changing the
 * dates, coupon or equity cards, or an occupant update message, calls loadData again, which
 * rebuilds the request from the current fields and redraws the screen through setDataInfo.
 * Occupant choices arrive as EventBus messages and coupon or equity card choices as activity
 * results. All of these stay in fields until submit passes them to the payment screen.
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
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.picker.SingleSelectionOptionsPickerView;
import com.talveno.mall.common.picker.listener.OnSingleSelectionListener;
import com.talveno.mall.common.utils.AmountUtils;
import com.talveno.mall.common.utils.DateUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.features.adapter.CheckInPeopleListAdapter;
import com.talveno.mall.module.home.features.adapter.DateMoneyListAdapter;
import com.talveno.mall.module.home.features.bean.AccommodationDestineRoomInfo;
import com.talveno.mall.module.home.features.bean.CheckInDateListInfo;
import com.talveno.mall.module.home.features.bean.CheckOutDateListInfo;
import com.talveno.mall.module.home.features.bean.OccupantsListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 住中的确认订单
 */
public class AccommodationRoomConfirmOrderActivity extends BaseAppCompatActivity {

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
    @BindView(R.id.tv_check_in_date)
    TextView tvCheckInDate;
    @BindView(R.id.tv_check_out_date)
    TextView tvCheckOutDate;
    @BindView(R.id.tv_room_number)
    TextView tvRoomNumber;
    @BindView(R.id.tv_people_number)
    TextView tvPeopleNumber;
    @BindView(R.id.check_in_people_recycler_view)
    RecyclerView checkInPeopleRecyclerView;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.tv_room_rate)
    TextView tvRoomRate;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_coupon_info)
    TextView tvCouponInfo;
    @BindView(R.id.tv_equity_card_info)
    TextView tvEquityCardInfo;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.date_money_recycler_view)
    RecyclerView dateMoneyRecyclerView;
    @BindView(R.id.tv_bottom_total_price)
    TextView tvBottomTotalPrice;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.tv_add_and_edit)
    TextView tvAddAndEdit;
    @BindView(R.id.layout_room_number)
    RelativeLayout layoutRoomNumber;

    /**
     * Both adapters are created in initRecyclerView, and setDataInfo and the occupant event
     * handler fill them by replacing their whole data set.
     */
    private CheckInPeopleListAdapter checkInPeopleListAdapter;
    private DateMoneyListAdapter dateMoneyListAdapter;

    // 这个值等于多少就表明你要购买几间房
    private String roomNumber = "1";
    private String id;
    private String startDate;
    private String endDate;
    private String couponId = "";
    /**
     * Number of nights between startDate and endDate, as returned by DateUtils.getOffsetDay. It
     * defaults to 1 when the Intent has no "offsetDay" extra. Submit refuses any value of zero or
     * less.
     */
    private int offsetDay;

    /**
     * Set when the equity card row is tapped and never reset. From then on, setDataInfo shows the
     * equity card reduction amount instead of the number of usable cards.
     */
    private boolean isClickEquityCard = false;
    /**
     * Null until the equity card screen returns a list. Its entries are sent as indexed keys on
     * every later loadData.
     */
    private ArrayList<String> equityCardIds;

    /**
     * Occupant ids, each followed by a comma, for example "12,15,". While it is empty, setDataInfo
     * refills the occupant list from the server's check list. Once it is filled, reloads keep the
     * user's own selection.
     */
    private StringBuilder peopleIds = new StringBuilder();

    /**
     * Latest successful response to the room pricing request. It stays null until the first one
     * arrives, and several click handlers check it before use.
     */
    private AccommodationDestineRoomInfo data;

    /**
     * Picker indices are remembered so each picker reopens on the last chosen row.
     */
    private int selectPosition = 0;
    private int selectCheckInDatePosition = 0;
    private int selectCheckOutDatePosition = 0;
    /**
     * Fixed choices for the room picker, so at most five rooms can be ordered.
     */
    private List<String> roomNumberList = Arrays.asList("1", "2", "3", "4", "5");
    /**
     * Both date lists stay null until their requests succeed in loadData. The date pickers read
     * them directly.
     */
    private List<CheckInDateListInfo> checkInDateList;
    private List<CheckOutDateListInfo> checkOutDateList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accommodation_room_confirm_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice. EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Missing extras leave id, startDate and endDate null. These nulls are then sent as-is in
        // loadData's requests.
        if (intent != null) {
            id = intent.getStringExtra("id");
            startDate = intent.getStringExtra("startDate");
            endDate = intent.getStringExtra("endDate");
            offsetDay = intent.getIntExtra("offsetDay", 1);
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // loadData only starts requests. The adapters that setDataInfo fills are built in
        // initRecyclerView right after loadData returns.
        initUI();
        loadData();
        initRecyclerView();
    }

    private void initUI() {
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A positive height means the soft keyboard is showing, for example while typing
                // the remark. The bottom submit bar is hidden so it does not sit above the
                // keyboard.
                if (height > 0) {
                    layoutBottom.setVisibility(View.GONE);
                } else {
                    // The bar comes back only after a 200 ms timer fires, once the keyboard has
                    // closed.
                    Flowable
                            .timer(200, TimeUnit.MILLISECONDS)
                            .compose(RxSchedulers.transformer())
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

    private void loadData() {
        // Both date list requests use the current year from the device clock and pass an empty
        // string as their third argument.
        String year = DateUtils.getCurrentDate("yyyy");
        HttpApi
                .Instance()
                .getApiService()
                .getCheckInDateList(id, year, "")
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<CheckInDateListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<CheckInDateListInfo>> result) {
                        // A status of 1 is treated as success. Any other status shows the server
                        // message and leaves the previous list in place.
                        if (result.getStatus() == 1) {
                            checkInDateList = result.getData();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });

        HttpApi
                .Instance()
                .getApiService()
                .getCheckOutDateList(id, year, "")
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<CheckOutDateListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<CheckOutDateListInfo>> result) {
                        if (result.getStatus() == 1) {
                            checkOutDateList = result.getData();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });

        // The pricing request is rebuilt from the current fields on every call. Its result
        // therefore reflects the latest room count, coupon, dates and equity cards.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", AppConfig.getLoginInfo().getId());
        hashMap.put("password", AppConfig.getLoginInfo().getPassword());
        hashMap.put("id", id);
        // roomNumber changes only through the room picker. The new count reaches the server on the
        // next loadData.
        hashMap.put("number", roomNumber);
        hashMap.put("coupon_id", couponId);
        hashMap.put("check_time", startDate);
        hashMap.put("out_time", endDate);

        // Each card id gets its own indexed key. For example, ids ["7","9"] become quanyi_ids[0]=7
        // and quanyi_ids[1]=9. With no cards, no quanyi key is sent.
        if (equityCardIds != null && equityCardIds.size() > 0) {
            for (int i = 0; i < equityCardIds.size(); i++) {
                hashMap.put("quanyi_ids[" + i + "]", equityCardIds.get(i));
            }
        }

        HttpApi
                .Instance()
                .getApiService()
                .accommodationDestineRoom(hashMap)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<AccommodationDestineRoomInfo>>(that, true) {

                    @Override
                    public void doOnNext(BaseBean<AccommodationDestineRoomInfo> result) {
                        // Only a successful response replaces data and redraws the screen. A
                        // failure keeps the previous values shown.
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
        // setDataInfo does nothing until a pricing response has been stored.
        if (data != null) {
            AccommodationDestineRoomInfo.RoomBean room = data.getRoom();
            Glide
                    .with(that)
                    .load(room.getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivCover);
            tvTitle.setText(room.getTitle());
            tvIntro.setText(room.getIntro());
            tvPrice.setText(room.getPrice());
            tvCheckInDate.setText(startDate);
            tvCheckOutDate.setText(endDate);
            tvRoomNumber.setText(roomNumber + "间");
            // Server occupants are applied only while no ids are held. After occupants are picked
            // through the event handler, reloads leave the adapter and peopleIds alone.
            if (peopleIds.length() == 0) {
                // An empty check list shows a blank count, not "0人".
                tvPeopleNumber.setText(data.getCheck() != null && data.getCheck().size() > 0 ? data.getCheck().size() + "人" : "");

                List<AccommodationDestineRoomInfo.CheckBean> check = data.getCheck();
                checkInPeopleListAdapter.setNewData(check);

                // 入住人列表已被替换，ID 也重新拼接
                peopleIds.setLength(0);
                if (check != null && check.size() > 0) {
                    for (int i = 0; i < check.size(); i++) {
                        peopleIds.append(check.get(i).getId()).append(",");
                    }
                }
            }

            AccommodationDestineRoomInfo.MoneyBean money = data.getMoney();
            // All price rows, including the coupon and equity card rows, are skipped when the
            // response has no money section.
            if (money != null) {
                tvRoomRate.setText("￥" + money.getMoney_real());
                tvTotalPrice.setText("￥" + money.getMoney_total());
                // The bottom total has no currency sign. Submit later passes this text to the
                // payment screen as the amount.
                tvBottomTotalPrice.setText(money.getMoney_total());
                // A reduction of exactly "0" shows the coupon prompt. Any other value shows it as
                // a negative amount with a note that the largest coupon was applied.
                tvCouponInfo.setText(data.getMoney().getMoney_reduction().equals("0") ? "请选择优惠券" : "-￥" + money.getMoney_reduction() + "(已使用最大优惠券优惠)");
                if (isClickEquityCard) {
                    tvEquityCardInfo.setText("-￥" + money.getQuanyi_reduction());
                } else {
                    // Before the equity card row is tapped, this shows the usable card count, or a
                    // prompt when the count is "0".
                    tvEquityCardInfo.setText(data.getQuanyi_number().equals("0") ? "请选择权益卡" : "可用" + data.getQuanyi_number() + "张");
                }
            }

            List<AccommodationDestineRoomInfo.DateMoneyBean> date_money = data.getDate_money();
            // The per-date amounts replace the previous list on every redraw.
            dateMoneyListAdapter.setNewData(date_money);

            AccommodationDestineRoomInfo.CancelBean cancel = data.getCancel();
            // The policy text is left unchanged when the response has no cancel section.
            if (cancel != null) {
                tvPolicy.setText(cancel.getTitle());
            }
        }
    }

    private void initRecyclerView() {
        // 入住人列表
        checkInPeopleRecyclerView.setHasFixedSize(true);
        checkInPeopleRecyclerView.setNestedScrollingEnabled(false);
        checkInPeopleRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        // Both lists use vertical LinearLayoutManagers and their own item layouts.
        checkInPeopleListAdapter = new CheckInPeopleListAdapter(R.layout.item_check_in_people_list);
        checkInPeopleRecyclerView.setAdapter(checkInPeopleListAdapter);

        // 日期金额列表
        dateMoneyRecyclerView.setHasFixedSize(true);
        dateMoneyRecyclerView.setNestedScrollingEnabled(false);
        dateMoneyRecyclerView.setLayoutManager(new LinearLayoutManager(that, RecyclerView.VERTICAL, false));
        dateMoneyListAdapter = new DateMoneyListAdapter(R.layout.item_room_date_money_list);
        dateMoneyRecyclerView.setAdapter(dateMoneyListAdapter);
    }

    @OnClick({R.id.layout_coupon,
            R.id.layout_equity_card,
            R.id.tv_submit,
            R.id.layout_people_number,
            R.id.tv_add_and_edit,
            R.id.layout_room_number,
            R.id.layout_in_date,
            R.id.layout_out_date})
    public void onViewClicked(View view) {
        // The ids in this switch match the view ids bound by @OnClick above, so each tap maps to
        // one case.
        switch (view.getId()) {
            case R.id.layout_in_date: // 入住时间
                SingleSelectionOptionsPickerView<CheckInDateListInfo> checkInTimeSelectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                checkInTimeSelectionOptionsPickerView.setTitle("选择入住时间");
                // Each tap builds a new picker, preselected at the last chosen index.
                checkInTimeSelectionOptionsPickerView.setSelectPosition(selectCheckInDatePosition);
                checkInTimeSelectionOptionsPickerView.getOptionsPickerView(that, this, checkInDateList).show();
                checkInTimeSelectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @Override
                    public void selectionPosition(int position) {
                        selectCheckInDatePosition = position;
                        // The chosen date is stored and shown right away. A new price is requested
                        // only when a check-out date is set and falls after the new check-in date.
                        startDate = checkInDateList.get(position).getDate_time();
                        tvCheckInDate.setText(checkInDateList.get(position).getDate_time());

                        if (!TextUtils.isEmpty(endDate)) {
                            offsetDay = DateUtils.getOffsetDay(DateUtils.getDateByFormat(endDate, "yyyy-MM-dd").getTime(), DateUtils.getDateByFormat(startDate, "yyyy-MM-dd").getTime());
                            if (offsetDay > 0) {
                                // With endDate "2024-05-03" and a new startDate "2024-05-01", the
                                // offset is positive and prices are reloaded. A start on or after
                                // the end only updates offsetDay, which submit then rejects.
                                loadData();
                            }
                        }
                    }
                });
                break;
            case R.id.layout_out_date: // 离店时间
                SingleSelectionOptionsPickerView<CheckOutDateListInfo> checkOutTimeSelectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                checkOutTimeSelectionOptionsPickerView.setTitle("选择离店时间");
                checkOutTimeSelectionOptionsPickerView.setSelectPosition(selectCheckOutDatePosition);
                checkOutTimeSelectionOptionsPickerView.getOptionsPickerView(that, this, checkOutDateList).show();
                checkOutTimeSelectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @Override
                    public void selectionPosition(int position) {
                        selectCheckOutDatePosition = position;
                        // If startDate is empty here, it is still passed to
                        // DateUtils.getDateByFormat.
                        endDate = checkOutDateList.get(position).getDate_time();
                        tvCheckOutDate.setText(checkOutDateList.get(position).getDate_time());

                        offsetDay = DateUtils.getOffsetDay(DateUtils.getDateByFormat(endDate, "yyyy-MM-dd").getTime(), DateUtils.getDateByFormat(startDate, "yyyy-MM-dd").getTime());
                        if (offsetDay > 0) {
                            loadData();
                        } else if (data != null) {
                            tvTotalPrice.setText("￥" + data.getMoney().getMoney_total());
                            tvBottomTotalPrice.setText(data.getMoney().getMoney_total());
                        }
                    }
                });
                break;
            case R.id.layout_people_number:
            case R.id.tv_add_and_edit: // 添加入住人
                // Nothing happens until the first pricing response arrives. With existing
                // occupants the selection screen opens, and otherwise the screen for adding a
                // verified occupant opens.
                if (data != null) {
                    if (data.getCheck() != null && data.getCheck().size() > 0) {
                        StartIntentManager.startSelectCheckInPeopleActivity(that);
                    } else {
                        StartIntentManager.startDestinePeopleVerifiedActivity(that);
                    }
                }
                break;
            case R.id.layout_coupon: // 选择优惠券
                // The current pricing response is handed to the coupon screen, which can be null
                // if no response has arrived yet. The chosen coupon comes back through
                // onActivityResult.
                StartIntentManager.startAccommodationRoomCouponActivity(that, data);
                break;
            case R.id.layout_equity_card: // 选择权益卡
                // The flag is set before the card screen opens, whether or not a card is then
                // chosen.
                isClickEquityCard = true;
                StartIntentManager.startAccommodationEquityCardActivity(that, id);
                break;
            case R.id.layout_room_number: // 选择几间房
                SingleSelectionOptionsPickerView<String> selectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                selectionOptionsPickerView.setTitle("选择房间数量");
                selectionOptionsPickerView.setSelectPosition(selectPosition);
                selectionOptionsPickerView.getOptionsPickerView(that, this, roomNumberList).show();
                selectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @Override
                    public void selectionPosition(int position) {
                        selectPosition = position;
                        // Only the field and label change here. The server sees the new count on
                        // the next loadData and on submit.
                        roomNumber = roomNumberList.get(position);
                        tvRoomNumber.setText(roomNumberList.get(position) + "间");
                    }
                });
                break;
            case R.id.tv_submit: // 提交订单
                // The checks run in this order, and each shows one toast and stops at the first
                // failing rule.
                if (TextUtils.isEmpty(startDate)) {
                    ToastUtils.showShort("请选择入住时间");
                    return;
                }

                if (TextUtils.isEmpty(endDate)) {
                    ToastUtils.showShort("请选择离店时间");
                    return;
                }

                if (offsetDay <= 0) {
                    ToastUtils.showShort("离店时间必须大于入住时间");
                    return;
                }

                // peopleIds holds at least one comma-terminated id whenever it is non-empty, so
                // the substring below is safe from a negative end.
                if (TextUtils.isEmpty(peopleIds)) {
                    ToastUtils.showShort("请添加入住人");
                    return;
                }

                // The trailing comma is removed, so "12,15," is sent as "12,15".
                StartIntentManager.startAccommodationRoomOrderPayActivity(that,
                        id,
                        peopleIds.substring(0, peopleIds.length() - 1),
                        roomNumber,
                        editRemark.getText().toString(),
                        couponId,
                        startDate,
                        endDate,
                        tvBottomTotalPrice.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored. Results without Intent data are also ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1 carries the chosen coupon id under "id". Prices are then reloaded
                // with that coupon_id.
                case 1: // 选择优惠券回调
                    if (data != null) {
                        couponId = data.getStringExtra("id");
                        loadData();
                    }
                    break;
                // Request code 2 carries the chosen equity card ids, which replace any earlier
                // list before prices are reloaded.
                case 2: // 选择权益卡回调
                    if (data != null) {
                        equityCardIds = data.getStringArrayListExtra("equityCardIds");
                        loadData();
                    }
                    break;
            }
        }
        // The superclass is called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 接收并处理EventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Picked occupants replace the adapter list and peopleIds directly, without a server round
        // trip. An empty or null selection is ignored.
        if (event.getEventType().equals(ConstantManager.SELECT_OCCUPANTS_REFRESH)) {
            List<OccupantsListInfo> occupantsList = event.getOccupantsList();
            if (occupantsList != null && occupantsList.size() > 0) {
                // Only id and real name are copied into each new check entry, because those are
                // the only fields set here.
                List<AccommodationDestineRoomInfo.CheckBean> list = new ArrayList<>();
                // 新选择的入住人替换原有入住人
                peopleIds.setLength(0);
                for (int i = 0; i < occupantsList.size(); i++) {
                    peopleIds.append(occupantsList.get(i).getId()).append(",");

                    AccommodationDestineRoomInfo.CheckBean checkBean = new AccommodationDestineRoomInfo.CheckBean();
                    checkBean.setId(occupantsList.get(i).getId());
                    checkBean.setReal_name(occupantsList.get(i).getReal_name());
                    list.add(checkBean);
                }
                // Because peopleIds is now non-empty, later reloads keep this list instead of the
                // server's check list.
                checkInPeopleListAdapter.setNewData(list);

                tvPeopleNumber.setText(list.size() + "人");
            }
        } else if (event.getEventType().equals(ConstantManager.UPDATE_OCCUPANTS_REFRESH)) {
            // Clearing the ids lets the next setDataInfo replace the occupant list and count with
            // the server's check list.
            peopleIds.setLength(0);
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregisters the subscriber that onCreate registered.
        EventBus.getDefault().unregister(this);
    }
}
