/*
 * Second step of changing the payment password. It takes the first entry from the "password" extra
 * and checks that the new entry is non-empty and equal to it. It then sends both values and the
 * login credentials to the modify-step-two endpoint. On success it closes the earlier screens of
 * this flow, ModifyPayPasswordActivity and VerificationPayPasswordActivity, and finishes itself.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.TalveNoECommerceApp;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.views.PasswordInputView;
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 功能：确认修改支付密码
 */
public class ConfirmModifyPayPasswordActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.password_input_view)
    PasswordInputView passwordInputView;

    /**
     * First entry of the new password, passed in by the previous screen; the second entry must
     * match it exactly.
     */
    private String password; // 第一次输入密码

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_modify_pay_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            password = intent.getStringExtra("password");
        }
        // 设置状态栏颜色
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @OnClick(R.id.tv_confirm_modify)
    public void onViewClicked() {
        // The keyboard is hidden before any check, so a toast is not covered by the keyboard.
        KeyboardUtils.hideSoftInput(passwordInputView);
        if (TextUtils.isEmpty(passwordInputView.getText().toString())) {
            ToastUtils.showShort("请输入新支付密码");
            return;
        }
        // A mismatch stops here with a toast and no request is sent, so the user can type again on
        // the same screen.
        if (!password.equals(passwordInputView.getText().toString())) {
            ToastUtils.showShort("两次输入的密码不一致");
            return;
        }
        // Both password arguments hold the same string at this point, since the check above has
        // passed.
        HttpApi.Instance().getApiService()
                .modifyPayPasswordStepTwo(password, passwordInputView.getText().toString(),
                        AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.<BaseBean<String>>transformer())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>() {
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        // On success, the two screens that led here are closed through the app
                        // object before this one finishes, so the user returns past the whole
                        // flow. On failure only the message is shown and the screen stays open.
                        if (result.getStatus() == 1) {
                            ToastUtils.showShort(result.getMsg());
                            TalveNoECommerceApp.getInstance().closeActivity(ModifyPayPasswordActivity.class,
                                    VerificationPayPasswordActivity.class);
                            finish();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }
}
