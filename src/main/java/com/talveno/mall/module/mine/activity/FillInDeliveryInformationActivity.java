/*
 * Lets the user fill in courier details for the record whose "id" comes in the launching intent.
 * The courier company list is loaded first. Picking from it stores the company id and shows the
 * company title. Submit sends the login uid and password, that id, the company id and the tracking
 * number.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.talveno.mall.common.picker.SingleSelectionOptionsPickerView;
import com.talveno.mall.common.picker.listener.OnSingleSelectionListener;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.bean.CourierCompanyListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;

/**
 * 描述: 填写快递信息
 */
public class FillInDeliveryInformationActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_courier_company)
    TextView tvCourierCompany;
    @BindView(R.id.edit_tracking_number)
    EditText editTrackingNumber;

    /**
     * Taken from the "id" extra and sent unchanged; it is null when the extra is missing.
     */
    private String id;

    private List<CourierCompanyListInfo> data;

    /**
     * Index of the current pick in data, or -1 before any pick; it is passed to the picker so the
     * earlier choice is preselected.
     */
    private int selectPosition = -1;

    /**
     * Empty until a company is picked; the picker listener sets it together with the text shown.
     */
    private String courierCompanyId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_fill_in_delivery_information;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        loadData();
    }

    /**
     * 描述：加载数据
     */
    private void loadData() {
        HttpApi.Instance().getApiService().getCourierCompanyList()
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<CourierCompanyListInfo>>>() {

                    @Override
                    public void doOnNext(BaseBean<List<CourierCompanyListInfo>> result) {
                        if (result.getStatus() == 1) {
                            // On success the list is kept for the picker; on failure only the
                            // message is shown and data keeps its old value.
                            data = result.getData();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.tv_courier_company, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_courier_company:
                // Tapping does nothing until the company list has loaded with at least one entry.
                if (data == null || data.isEmpty()) {
                    break;
                }
                SingleSelectionOptionsPickerView<CourierCompanyListInfo> selectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                selectionOptionsPickerView.setTitle("选择快递公司");
                selectionOptionsPickerView.setSelectPosition(selectPosition);
                selectionOptionsPickerView.getOptionsPickerView(that, this, data).show();
                selectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @Override
                    public void selectionPosition(int position) {
                        selectPosition = position;
                        // The id and the title come from the same list entry, so the stored id
                        // always matches the name on screen.
                        courierCompanyId = data.get(position).getId();
                        tvCourierCompany.setText(data.get(position).getTitle());
                    }
                });
                break;
            case R.id.tv_submit:
                // Uses the text on screen as the sign that a company has been picked, rather than
                // selectPosition.
                if (TextUtils.isEmpty(tvCourierCompany.getText().toString())) {
                    ToastUtils.showShort("请选择快递公司");
                    return;
                }
                if (TextUtils.isEmpty(editTrackingNumber.getText().toString())) {
                    ToastUtils.showShort("请填写快递单号");
                    return;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                // The login id and password from AppConfig are sent with the request as
                // credentials.
                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                hashMap.put("id", id);
                hashMap.put("company", courierCompanyId);
                hashMap.put("number", editTrackingNumber.getText().toString());


                HttpApi.Instance().getApiService().addExpressDeliveryInfo(hashMap)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    // Shows a fixed success message instead of the server's text,
                                    // then closes the screen.
                                    ToastUtils.showShort("提交成功");
                                    finish();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
        }
    }
}
