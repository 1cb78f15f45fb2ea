/*
 * Activates a gift card from a card number and password. Both fields are prefilled from the
 * launching intent and stay editable, and the title bar's right action starts a scan. Tapping
 * activate checks that both fields are non-empty and posts the login id, password and card data to
 * the activation endpoint. On success it posts a gift-card refresh event and closes, first opening
 * the user's gift-card list when the screen type is not 0.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 激活礼品卡
 */
public class ActivationGiftCardActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.edit_card_number)
    EditText editCardNumber;

    @BindView(R.id.edit_password)
    EditText editPassword;

    //卡号
    private String cardNumber;

    //密码
    private String cardPassword;

    //界面Type
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activation_gift_card;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            cardNumber = intent.getStringExtra("cardNumber");
            cardPassword = intent.getStringExtra("cardPassword");
            // Defaults to 0 when the extra is missing; only the success branch reads it.
            type = intent.getIntExtra("type", 0);
        }

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        //初始化界面
        initUI();
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        titleBar.setRightAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扫描二维码
                StartIntentManager.startScanActivity(that);
            }
        });

        //设置数据信息
        editCardNumber.setText(cardNumber);
        // Null extras give empty text, so the fields then start blank.
        editPassword.setText(cardPassword);
    }

    @OnClick(R.id.tv_activation)
    public void onViewClicked() {
        // Validation reads the edit fields, not the intent values, so whatever the user typed is
        // what gets sent.
        if (TextUtils.isEmpty(editCardNumber.getText().toString())) {
            ToastUtils.showShort("请输入卡号");
            return;
        }
        if (TextUtils.isEmpty(editPassword.getText().toString())) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppConfig.getLoginInfo().getId());
        map.put("password", AppConfig.getLoginInfo().getPassword());
        map.put("use_card_number", editCardNumber.getText().toString());
        map.put("use_card_password", editPassword.getText().toString());
        // The request's type is fixed at 0 here, independent of the screen's type field; the
        // house-match screen sends 1 through the same activation call.
        map.put("type", 0);
        HttpApi.Instance().getApiService().activationCard(map)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        // Status 1 is success: both branches toast the message and post the
                        // refresh event before finishing, and a non-zero type, for example 1, also
                        // opens the gift-card list first. Any other status only shows the message
                        // and keeps the screen open.
                        if (result.getStatus() == 1) {
                            if (type == 0) {
                                ToastUtils.showShort(result.getMsg());
                                EventBus.getDefault().post(new MessageEvent(ConstantManager.MINE_GIFT_CARD_ACTIVATION_REFRESH));
                                finish();
                            } else {
                                ToastUtils.showShort(result.getMsg());
                                EventBus.getDefault().post(new MessageEvent(ConstantManager.MINE_GIFT_CARD_ACTIVATION_REFRESH));
                                StartIntentManager.startMineGiftCardActivity(that);
                                finish();
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

}
