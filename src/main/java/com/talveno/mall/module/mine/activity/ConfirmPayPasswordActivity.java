/*
 * Final step of first-time payment password setup. It checks that the second entry is non-empty
 * and matches the first from the "password" extra, then calls the set-password endpoint with the
 * login credentials. On success it marks the cached login info as having a pay password and posts
 * an ENABLE_PAY_PASSWORD_REFRESH event. It then closes SetUpPayPasswordActivity and
 * EnablePayPasswordActivity and finishes, so the whole setup chain is left in one step.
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
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.views.PasswordInputView;
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：确认支付密码
 */
public class ConfirmPayPasswordActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.password_input_view)
    PasswordInputView passwordInputView;

    /**
     * First entry from the previous screen; the confirmation must equal it character for
     * character.
     */
    private String password; // 第一次输入密码

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_pay_password;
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

    @OnClick(R.id.tv_confirm_password)
    public void onViewClicked() {
        // The keyboard is hidden through the activity rather than the input view, as the other
        // confirm screens do.
        KeyboardUtils.hideSoftInput(this);
        if (TextUtils.isEmpty(passwordInputView.getText().toString())) {
            ToastUtils.showShort("请输入支付密码");
            return;
        }
        // A mismatch is rejected locally with a toast; no request is made.
        if (!password.equals(passwordInputView.getText().toString())) {
            ToastUtils.showShort("两次输入的密码不一致");
            return;
        }
        HttpApi.Instance().getApiService()
                .setPayPassword(password, passwordInputView.getText().toString(), AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.<BaseBean<String>>transformer())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        if (result.getStatus() == 1) {
                            ToastUtils.showShort(result.getMsg());
                            // The cached flag is set before the event is posted, so a subscriber
                            // that reads the login info while handling the event sees "1".
                            AppConfig.getLoginInfo().setIs_set_pay_password("1");
                            EventBus.getDefault().post(new MessageEvent(ConstantManager.ENABLE_PAY_PASSWORD_REFRESH));
                            // Both setup screens are closed, including EnablePayPasswordActivity,
                            // which stays open after it starts the setup screen.
                            TalveNoECommerceApp.getInstance().closeActivity(SetUpPayPasswordActivity.class);
                            TalveNoECommerceApp.getInstance().closeActivity(EnablePayPasswordActivity.class);
                            finish();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }
}
