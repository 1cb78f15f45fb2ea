/*
 * First step of entering a new payment password. It reads the digits from the PasswordInputView,
 * refuses an empty value, and passes the value on through
 * StartIntentManager.startConfirmNewPayPasswordActivity. Nothing is sent to the server from this
 * screen.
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
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.PasswordInputView;
import com.talveno.mall.common.views.TitleBar;

public class SetUpNewPayPasswordActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.password_input_view)
    PasswordInputView passwordInputView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_up_new_pay_password;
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
        // is shown.
        KeyboardUtils.hideSoftInput(passwordInputView);

        if (TextUtils.isEmpty(passwordInputView.getText().toString())) {
            ToastUtils.showShort("请输入新支付密码");
            return;
        }

        // Only emptiness is checked here. Whatever the view accepted is forwarded as a plain
        // string.
        StartIntentManager.startConfirmNewPayPasswordActivity(that, passwordInputView.getText().toString());
    }
}
