/*
 * Lets a signed-in user choose a new login password. It checks both fields on the device, then
 * sends the request with the stored account id and password. On success it makes the same
 * LoginUtils.exitLogin call the settings screen uses for logging out. The base-class hooks set up
 * the layout and status bar, and all the work happens on the confirm click.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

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
import com.talveno.mall.common.utils.LoginUtils;
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class SetUpLoginPasswordActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_confirm_password)
    EditText editConfirmPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_up_login_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * The checks run in order and stop at the first failure with a toast: new password empty, then
     * confirmation empty, then the two not matching. TextUtils.isEmpty only tests for zero length,
     * so a value made of spaces passes.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        if (TextUtils.isEmpty(editPassword.getText().toString())) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        if (TextUtils.isEmpty(editConfirmPassword.getText().toString())) {
            ToastUtils.showShort("请再次输入密码");
            return;
        }

        if (!editPassword.getText().toString().equals(editConfirmPassword.getText().toString())) {
            ToastUtils.showShort("两次输入的密码不一致");
            return;
        }

        // The two fields were just checked to be equal, so sending the confirmation field is the
        // same as sending the first one. bindUntilEvent(DESTROY) disposes the request if the
        // screen is destroyed first, so the callback never runs against a finished activity.
        HttpApi.Instance().getApiService()
                .setLoginPassword(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword(), editConfirmPassword.getText().toString())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        // Status 1 is the only success. Both branches show the server's message.
                        if (result.getStatus() == 1) {
                            ToastUtils.showShort(result.getMsg());

                            LoginUtils.exitLogin(that);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }
}
