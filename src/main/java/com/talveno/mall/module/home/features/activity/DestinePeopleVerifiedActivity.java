/*
 * Collects a person's real name, certificate type and certificate number and sends them as a new
 * occupant record. The certificate type list is fetched once when the screen opens and kept in
 * data. The type picker opens only after that list has arrived and is non-empty. A pick stores its
 * position, so the picker reopens on it, along with the type's id, which the submit request sends.
 * Submission checks the three inputs, posts the occupant-refresh event on success and closes the
 * screen.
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

/**
 * 实名认证activity
 */
public class DestinePeopleVerifiedActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_real_name)
    EditText editRealName;
    @BindView(R.id.tv_certificate_type)
    TextView tvCertificateType;
    @BindView(R.id.edit_certificate_number)
    EditText editCertificateNumber;
    /**
     * Index of the last picked type, handed to the picker so it opens on that entry; starts at the
     * first entry.
     */
    private int selectPosition = 0;
    private List<CertificateTypeListInfo> data;
    /**
     * Id of the picked type, sent as document_type. It stays 0 until a type is picked.
     */
    private int certificateTypeId;

    @Override public int getLayoutId() {
        return R.layout.activity_destine_people_verified;
    }

    @Override public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // The list is requested on open so the picker can have data by the time the user taps it.
        loadData();
    }

    private void loadData() {
        HttpApi.Instance()
                .getApiService()
                .getCertificateTypeList()
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<CertificateTypeListInfo>>>() {
                    @Override public void doOnNext(BaseBean<List<CertificateTypeListInfo>> result) {
                        if (result.getStatus() == 1) {
                            // A status-1 reply replaces data. Any other status shows the server
                            // message and leaves data as it was, which is null on first load, so
                            // the picker row then does nothing.
                            data = result.getData();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.layout_certificate_type, R.id.tv_submit}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_certificate_type:
                // A tap made before the list has loaded, or on an empty list, is ignored.
                if (data == null || data.isEmpty()) {
                    break;
                }
                SingleSelectionOptionsPickerView<CertificateTypeListInfo> selectionOptionsPickerView =
                        new SingleSelectionOptionsPickerView<>();
                selectionOptionsPickerView.setTitle("选择证件类型");
                selectionOptionsPickerView.setSelectPosition(selectPosition);
                selectionOptionsPickerView.getOptionsPickerView(that, this, data).show();
                // The listener reads data at selection time, and position is an index into that
                // same list.
                selectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @Override public void selectionPosition(int position) {
                        selectPosition = position;
                        certificateTypeId = data.get(position).getId();
                        tvCertificateType.setText(data.get(position).getTitle());
                    }
                });
                break;
            case R.id.tv_submit:
                if (TextUtils.isEmpty(editRealName.getText().toString())) {
                    ToastUtils.showShort("请输入真实姓名");
                    return;
                }
                // The label text is what gets checked here, not certificateTypeId.
                if (TextUtils.isEmpty(tvCertificateType.getText().toString())) {
                    ToastUtils.showShort("请选择证件类型");
                    return;
                }
                if (TextUtils.isEmpty(editCertificateNumber.getText().toString())) {
                    ToastUtils.showShort("请输入证件号码");
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                // An empty id is sent here, whereas the edit screen sends the existing occupant's
                // id; both screens use the same updateOccupants call.
                params.put("id", "");
                params.put("real_name", editRealName.getText().toString());
                params.put("document_type", certificateTypeId);
                params.put("id_card", editCertificateNumber.getText().toString());
                params.put("uid", AppConfig.getLoginInfo().getId());
                params.put("password", AppConfig.getLoginInfo().getPassword());
                HttpApi.Instance()
                        .getApiService()
                        .updateOccupants(params)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>() {
                            @Override public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    // Posts UPDATE_OCCUPANTS_REFRESH on the default EventBus so
                                    // any subscriber to that code can reload, then closes this
                                    // screen.
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.UPDATE_OCCUPANTS_REFRESH));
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
