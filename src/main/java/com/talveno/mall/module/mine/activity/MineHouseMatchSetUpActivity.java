/*
 * Lets the user set a delivery address and a delivery date for the record named by the "id" extra,
 * then save them. initViews reads the id and calls loadData, which fills the address block and the
 * date from the server. The address row opens an address picker whose result returns through
 * onActivityResult, and the date row opens a date picker that writes into tvDate. Saving reads the
 * address from addressId and the date from tvDate's text, so these fields and the displayed text
 * are the state every step shares.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.picker.DateSelectionOptionsPickerView;
import com.talveno.mall.common.picker.listener.OnDateSelectionListener;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.cart.bean.AddressListInfo;
import com.talveno.mall.module.mine.bean.MineHouseMatchSetUpDataInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 房屋配货设置
 */
public class MineHouseMatchSetUpActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.layout_address_info)
    LinearLayout layoutAddressInfo;
    @BindView(R.id.tv_default_tips)
    TextView tvDefaultTips;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_detailed_address)
    TextView tvDetailedAddress;
    @BindView(R.id.tv_name_and_phone)
    TextView tvNameAndPhone;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_select_address)
    TextView tvSelectAddress;

    /**
     * Record id from the launching intent, sent with the load, save and logistics requests.
     */
    private String id;
    /**
     * Id of the address currently shown, set by loadData or by a picked address and sent as
     * address_id when saving; it stays null until one of them supplies it.
     */
    private String addressId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_house_match_set_up;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The id must be read before loadData runs because the request sends it; with no intent it
        // stays null.
        final Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        loadData();

    }

    private void loadData() {
        HttpApi.Instance().getApiService().getMineHouseMatchSetUpData(id,
                AppConfig.getLoginInfo().getId(),
                AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<MineHouseMatchSetUpDataInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<MineHouseMatchSetUpDataInfo> result) {
                        // Status 1 means success; any other status only shows the server message
                        // and leaves the screen as laid out.
                        if (result.getStatus() == 1) {
                            MineHouseMatchSetUpDataInfo data = result.getData();
                            // With no saved address the select-address prompt stays visible and
                            // addressId keeps its earlier value, but the date below is still
                            // shown.
                            if (data.getAddress() != null) {
                                tvSelectAddress.setVisibility(View.GONE);
                                layoutAddressInfo.setVisibility(View.VISIBLE);
                                addressId = data.getAddress().getId();
                                // Only the string "1" in is_default shows the default-address tip.
                                if (data.getAddress().getIs_default().equals("1")) {
                                    tvDefaultTips.setVisibility(View.VISIBLE);
                                } else {
                                    tvDefaultTips.setVisibility(View.GONE);
                                }
                                // Province, city and district titles are joined with no separator
                                // into one line.
                                tvAddress.setText(data.getAddress().getProvince_title()
                                        + data.getAddress().getCity_title() + data.getAddress().getDistrict_title());
                                tvDetailedAddress.setText(data.getAddress().getAddress());
                                tvNameAndPhone.setText(data.getAddress().getReal_name() + " " + data.getAddress().getMobile());
                            }
                            tvDate.setText(data.getPsrq());
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }


    @OnClick({R.id.layout_address, R.id.layout_date, R.id.tv_save, R.id.tv_view_logistics})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_view_logistics:
                StartIntentManager.startMineHouseMatchLogisticsInfoActivity(that, id);
                break;
            case R.id.layout_address:
                // The "1" is passed to the address screen; the chosen address comes back through
                // onActivityResult, which handles only request code 1.
                StartIntentManager.startAddressActivity(that, "1");
                break;
            case R.id.layout_date:
                DateSelectionOptionsPickerView pickerBuilder = new DateSelectionOptionsPickerView();
                pickerBuilder.setTitle("选择配送日期");
                // The picker starts on today's date, and the picked value replaces tvDate's text,
                // which is exactly what saving reads.
                pickerBuilder.setSelectDate(Calendar.getInstance());
                pickerBuilder.getTimePickerView(that, this).show();
                pickerBuilder.setDateSelectionListener(new OnDateSelectionListener() {
                    @Override
                    public void selectionResult(String date) {
                        tvDate.setText(date);
                    }
                });
                break;
            case R.id.tv_save:
                // Both checks read displayed text, so an address counts as chosen only once
                // loadData or onActivityResult has filled tvDetailedAddress.
                if (TextUtils.isEmpty(tvDetailedAddress.getText().toString())) {
                    ToastUtils.showShort("请选择收货地址");
                    return;
                }
                if (TextUtils.isEmpty(tvDate.getText().toString())) {
                    ToastUtils.showShort("请选择配送日期");
                    return;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                hashMap.put("id", id);
                hashMap.put("address_id", addressId);
                // A date text containing a dash is taken as yyyy-MM-dd and only characters 8 and
                // 9, the two-digit day dd, are sent; text without a dash, such as the server's
                // psrq value, is sent unchanged.
                hashMap.put("ps_date", tvDate.getText().toString().contains("-") ?
                        tvDate.getText().toString().substring(8, 10) : tvDate.getText().toString());

                HttpApi.Instance().getApiService().saveMineHouseMatchSetUp(hashMap)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>() {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                // On success the server message is shown and the screen closes; on
                                // any other status it stays open with the message.
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result for request code 1 is handled; the address arrives as the
        // Serializable extra "address".
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                AddressListInfo address = (AddressListInfo) data.getSerializableExtra("address");
                if (address != null) {
                    tvSelectAddress.setVisibility(View.GONE);
                    layoutAddressInfo.setVisibility(View.VISIBLE);
                    // Updating addressId here is what makes a later save send the newly picked
                    // address.
                    addressId = address.getId();
                    if (address.getIs_default().equals("1")) {
                        tvDefaultTips.setVisibility(View.VISIBLE);
                    } else {
                        tvDefaultTips.setVisibility(View.GONE);
                    }
                    tvAddress.setText(address.getCity_title());
                    tvDetailedAddress.setText(address.getAddress());
                    tvNameAndPhone.setText(address.getReal_name() + " " + address.getMobile());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
