/*
 * Adds a check-in guest. On start the screen loads the list of certificate types, and the type row
 * opens a single-choice picker over that list. The picker callback stores both the chosen
 * position, so the picker reopens on it, and the chosen type's id, which is what the save request
 * sends. Save validates the form and submits it with the stored login info. On success it posts an
 * occupant-refresh event on the default EventBus and closes, so other screens can reload their
 * guest lists.
 */
package com.talveno.mall.module.home.features.activity;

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
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.picker.SingleSelectionOptionsPickerView;
import com.talveno.mall.common.picker.listener.OnSingleSelectionListener;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.home.features.bean.CertificateTypeListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddCheckInPeopleActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_certificate_type)
    TextView tvCertificateType;
    @BindView(R.id.edit_real_name)
    EditText editRealName;
    @BindView(R.id.edit_certificate_number)
    EditText editCertificateNumber;
    @BindView(R.id.edit_phone)
    EditText editPhone;

    //选择
    private int selectPosition = 0;

    /**
     * Certificate types from loadData. This stays null until that request succeeds, and the type
     * row does nothing while it is null or empty.
     */
    private List<CertificateTypeListInfo> data;

    /**
     * Id of the chosen type; it stays 0 until the user picks one in the picker.
     */
    private int certificateTypeId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_check_in_people;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // Called once per creation with no retry here. If it fails, no type can be chosen until
        // the screen is opened again.
        loadData();
    }

    private void loadData() {
        HttpApi.Instance().getApiService()
                .getCertificateTypeList()
                .compose(RxSchedulers.<BaseBean<List<CertificateTypeListInfo>>>transformer())
                .compose(this.<BaseBean<List<CertificateTypeListInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<CertificateTypeListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<CertificateTypeListInfo>> result) {
                        // On a status other than 1, only the message is shown and data keeps its
                        // previous value.
                        if (result.getStatus() == 1) {
                            data = result.getData();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.layout_certificate_type, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_certificate_type:
                if (data == null || data.isEmpty()) {
                    break;
                }
                // A new picker is built on every tap, so the remembered position must be passed in
                // each time to restore the highlight.
                SingleSelectionOptionsPickerView<CertificateTypeListInfo> selectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                selectionOptionsPickerView.setTitle("选择证件类型");
                //<-------------------------为了让单选效果更贴合, 建议外部添加保存选中项的字段------------->
                selectionOptionsPickerView.setSelectPosition(selectPosition);
                //<-------------------------为了让单选效果更贴合, 建议外部添加保存选中项的字段------------->
                selectionOptionsPickerView.getOptionsPickerView(that, this, data).show();
                // The callback indexes data by the returned position, so positions must line up
                // with the list that was handed to the picker.
                selectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @Override
                    public void selectionPosition(int position) {
                        //记录选中项位置, 下次打开记忆该位置
                        selectPosition = position;
                        //获取选项数据
                        certificateTypeId = data.get(position).getId();
                        // The label also feeds validation: save checks that this text is
                        // non-empty, not the value of certificateTypeId.
                        tvCertificateType.setText(data.get(position).getTitle());
                    }
                });
                break;
            case R.id.tv_save:
                // Checks run in the order name, type, number and stop at the first empty field,
                // showing one message. Phone is not checked and is sent even when empty.
                if (TextUtils.isEmpty(editRealName.getText().toString())) {
                    ToastUtils.showShort("请输入真实姓名");
                } else if (TextUtils.isEmpty(tvCertificateType.getText().toString())) {
                    ToastUtils.showShort("请选择证件类型");
                } else if (TextUtils.isEmpty(editCertificateNumber.getText().toString())) {
                    ToastUtils.showShort("请输入证件号码");
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", "");
                    map.put("real_name", editRealName.getText().toString());
                    // Sends the id stored by the picker callback, alongside the typed name, number
                    // and phone.
                    map.put("document_type", certificateTypeId);
                    map.put("id_card", editCertificateNumber.getText().toString());
                    map.put("mobile", editPhone.getText().toString());
                    map.put("uid", AppConfig.getLoginInfo().getId());
                    map.put("password", AppConfig.getLoginInfo().getPassword());
                    // Binding to DESTROY drops the reply if the screen closes first, and then no
                    // refresh event is posted.
                    HttpApi.Instance().getApiService()
                            .updateOccupants(map)
                            .compose(RxSchedulers.<BaseBean<String>>transformer())
                            .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<String> result) {
                                    // On success the refresh event is posted before finishing, so
                                    // listeners already registered can reload the guest list. On
                                    // failure the form stays filled for another attempt.
                                    if (result.getStatus() == 1) {
                                        ToastUtils.showShort(result.getMsg());
                                        //发送刷新入住人事件
                                        EventBus.getDefault().post(new MessageEvent(ConstantManager.UPDATE_OCCUPANTS_REFRESH));
                                        finish();
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
                break;
        }
    }
}
