/*
 * First step of changing the payment password. The user enters the current payment password, which
 * is sent with the stored account id and password for checking. Only a success status from the
 * server opens the modify-payment-password screen. This screen is not finished when moving on, so
 * back returns to it.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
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
import com.talveno.mall.common.views.PasswordInputView;
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class VerificationPayPasswordActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.password_input_view)
    PasswordInputView passwordInputView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verification_pay_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        // The keyboard is hidden before validation, so it also closes when the empty-value toast
        // appears.
        KeyboardUtils.hideSoftInput(passwordInputView);

        // Only an empty entry is rejected locally. Checking that the value is correct is left to
        // the server.
        if (TextUtils.isEmpty(passwordInputView.getText().toString())) {
            ToastUtils.showShort("请输入原支付密码");
            return;
        }

        // The typed value is the first argument, ahead of the account id and stored password. The
        // request is disposed if the screen is destroyed before it answers.
        HttpApi.Instance().getApiService()
                .modifyPayPasswordStepOne(passwordInputView.getText().toString(), AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        // Status 1 is the only success. Both branches toast the server's message,
                        // but only success moves on.
                        if (result.getStatus() == 1) {
                            ToastUtils.showShort(result.getMsg());

                            StartIntentManager.startModifyPayPasswordActivity(that);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }
}
