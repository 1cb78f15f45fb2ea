/*
 * Lets the user file a refund for an order by choosing a reason from a server-supplied list and
 * adding an optional remark. initViews reads the order id and type from the intent and loads the
 * reasons for that type. Once the list has arrived, the reason row opens a single-choice picker,
 * and the choice is kept as reasonId, selectPosition and the shown title. Submit posts the user's
 * id and password with the type, reason, order and remark, and closes the screen when the server
 * reports success.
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
import com.talveno.mall.module.mine.bean.OtherOrderRefundReasonListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;

public class OtherOrderRefundActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.edit_content)
    EditText editContent;

    /**
     * Order id from the intent, sent as order_id on submit.
     */
    private String id;
    /**
     * Null until a reason is picked; submit refuses to send while it is empty.
     */
    private String reasonId;
    private int type;
    /**
     * Index of the last picked reason, starting at 0, so the picker reopens on the previous
     * choice.
     */
    private int selectPosition;
    /**
     * Reason list from the server; it stays null if the request fails or has not returned yet.
     */
    private List<OtherOrderRefundReasonListInfo> data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_order_refund;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            // -1 when the extra is missing; the same value picks the reason list and is sent as
            // the refund type on submit.
            type = intent.getIntExtra("type", -1);
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        loadData();
    }

    private void loadData() {
        HttpApi.Instance().getApiService().getOtherOrderRefundReasonList(type)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<OtherOrderRefundReasonListInfo>>>() {
                    @Override
                    public void doOnNext(BaseBean<List<OtherOrderRefundReasonListInfo>> result) {
                        if (result.getStatus() == 1) {
                            data = result.getData();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.tv_submit, R.id.layout_select_refund_reason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_select_refund_reason:
                // Tapping before the reasons arrive, or when the server sent none, does nothing.
                if (data == null || data.isEmpty()) {
                    break;
                }
                SingleSelectionOptionsPickerView<OtherOrderRefundReasonListInfo> selectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                selectionOptionsPickerView.setTitle("选择退款原因");
                selectionOptionsPickerView.setSelectPosition(selectPosition);
                selectionOptionsPickerView.getOptionsPickerView(that, this, data).show();
                // Each pick updates three things together: the remembered index, the id sent on
                // submit and the visible reason text.
                selectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @Override
                    public void selectionPosition(int position) {
                        selectPosition = position;
                        reasonId = data.get(position).getId();
                        tvRefundReason.setText(data.get(position).getTitle());
                    }
                });
                break;
            case R.id.tv_submit:
                // Only the reason is required; an empty remark is sent as an empty string.
                if (TextUtils.isEmpty(reasonId)) {
                    ToastUtils.showShort("请选择退款原因");
                    return;
                }
                // Form fields for the apply call, keyed by the server's parameter names; type goes
                // in as an Integer, not a String.
                HashMap<String, Object> map = new HashMap<>();
                map.put("uid", AppConfig.getLoginInfo().getId());
                map.put("password", AppConfig.getLoginInfo().getPassword());
                map.put("type", type);
                map.put("reason_id", reasonId);
                map.put("order_id", id);
                map.put("remark", editContent.getText().toString());
                HttpApi.Instance().getApiService().otherOrderRefundApply(map)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>() {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                // Both outcomes show the server message, but only status 1 closes
                                // the screen, so after a failure the user can change the form and
                                // submit again.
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
}
