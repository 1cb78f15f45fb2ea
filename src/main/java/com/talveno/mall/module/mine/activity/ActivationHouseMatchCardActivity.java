/*
 * Activates a house-match card that needs a delivery address and a delivery date. Card number and
 * password come only from the launching intent. Tapping the address row opens the address list,
 * whose result arrives in onActivityResult and fills the address block; tapping the date row opens
 * a date picker that writes its result into the date text. Activation needs both, sends the card
 * data with type 1, the address id and part of the picked date, and on success posts a house-match
 * refresh event and closes.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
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
import com.talveno.mall.common.picker.DateSelectionOptionsPickerView;
import com.talveno.mall.common.picker.listener.OnDateSelectionListener;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.cart.bean.AddressListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 激活房配卡
 */
public class ActivationHouseMatchCardActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tv_select_address)
    TextView tvSelectAddress;

    @BindView(R.id.tv_default_tips)
    TextView tvDefaultTips;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_detailed_address)
    TextView tvDetailedAddress;

    @BindView(R.id.tv_name_and_phone)
    TextView tvNameAndPhone;

    @BindView(R.id.layout_address_info)
    LinearLayout layoutAddressInfo;

    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Not editable on this screen; whatever the intent carried, null included, is sent as is.
     */
    private String cardNumber;

    private String cardPassword;

    /**
     * Null until an address is picked; activation is refused while it is null.
     */
    private AddressListInfo address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activation_house_match_card;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            cardNumber = intent.getStringExtra("cardNumber");
            cardPassword = intent.getStringExtra("cardPassword");
        }

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @OnClick({R.id.layout_address, R.id.layout_date, R.id.tv_activation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_address:
                //跳转到地址列表界面
                StartIntentManager.startAddressActivity(that, "1");
                break;
            case R.id.layout_date:
                //选择时间
                DateSelectionOptionsPickerView dateSelectionOptionsPickerView = new DateSelectionOptionsPickerView();
                // The picker starts at the current date, and its chosen value goes straight into
                // tvDate, which activation later checks and slices.
                dateSelectionOptionsPickerView.setTitle("选择配送时间");
                dateSelectionOptionsPickerView.setSelectDate(Calendar.getInstance());
                dateSelectionOptionsPickerView.getTimePickerView(that, this).show();
                dateSelectionOptionsPickerView.setDateSelectionListener(new OnDateSelectionListener() {
                    @Override
                    public void selectionResult(String result) {
                        tvDate.setText(result);
                    }
                });
                break;
            case R.id.tv_activation:
                // Checks run address first, then date, so with neither chosen only the address
                // message shows.
                if (address == null) {
                    ToastUtils.showShort("请选择收货地址");
                    return;
                }
                if (TextUtils.isEmpty(tvDate.getText().toString())) {
                    ToastUtils.showShort("请选择配送日期");
                    return;
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("uid", AppConfig.getLoginInfo().getId());
                map.put("password", AppConfig.getLoginInfo().getPassword());
                map.put("use_card_number", cardNumber);
                map.put("use_card_password", cardPassword);
                map.put("type", 1);
                map.put("address_id", address.getId());
                // Sends only characters 8 and 9 of the date text; with a yyyy-MM-dd string those
                // are the two day digits. The text must be at least 10 characters long or
                // substring throws StringIndexOutOfBoundsException.
                map.put("delivery", tvDate.getText().toString().substring(8, 10));
                HttpApi.Instance().getApiService().activationCard(map)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                // Status 1 is success: toast, refresh event, close; other statuses
                                // only show the message.
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.MINE_HOUSE_MATCH_CARD_ACTIVATION_REFRESH));
                                    finish();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled, and only request code 1, which is read as the
        // address-list result; a cancelled pick leaves any earlier address in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //地址列表
                    if (data != null) {
                        address = (AddressListInfo) data.getSerializableExtra("address");
                        if (address != null) {
                            // Once an address arrives the placeholder prompt is hidden and the
                            // detail block shown; the block stays visible and a later pick only
                            // replaces its text.
                            tvSelectAddress.setVisibility(View.GONE);
                            layoutAddressInfo.setVisibility(View.VISIBLE);
                            // "1" shows the default tag; any other value hides it.
                            if (address.getIs_default().equals("1")) {
                                tvDefaultTips.setVisibility(View.VISIBLE);
                            } else {
                                tvDefaultTips.setVisibility(View.GONE);
                            }
                            tvAddress.setText(address.getCity_title());
                            tvDetailedAddress.setText(address.getAddress());
                            // Name and phone share one line, separated by a single space.
                            tvNameAndPhone.setText(address.getReal_name() + " " + address.getMobile());
                        }
                    }
                    break;
            }
        }
        // super is called after handling, so the base class still sees every result, including
        // those not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
