/*
 * Changes the login password. Each of the three fields must be non-empty, and then the stored
 * credentials and the entered values go to the server in one request. On status 1 the server
 * message is shown and the user is logged out through LoginUtils. On any other status only the
 * message is shown and the user stays on the screen.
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

import java.util.HashMap;

/**
 * Description：修改登录密码
 */
public class ModifyLoginPasswordActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_new_password)
    EditText editNewPassword;
    @BindView(R.id.edit_confirm_password)
    EditText editConfirmPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_login_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Checks run in field order and stop at the first empty field, so one tap shows at most
        // one prompt. The test uses the untrimmed text, while the values sent are trimmed.
        if (TextUtils.isEmpty(editPassword.getText().toString())) {
            ToastUtils.showShort("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(editNewPassword.getText().toString())) {
            ToastUtils.showShort("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(editConfirmPassword.getText().toString())) {
            ToastUtils.showShort("请再次输入新密码");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // uid and password are the stored login credentials. o_password carries the old-password
        // field, c_password the new-password field and n_password the confirm field.
        hashMap.put("uid", AppConfig.getLoginInfo().getId());
        hashMap.put("password", AppConfig.getLoginInfo().getPassword());
        hashMap.put("o_password", editPassword.getText().toString().trim());
        hashMap.put("c_password", editNewPassword.getText().toString().trim());
        hashMap.put("n_password", editConfirmPassword.getText().toString().trim());

        // bindUntilEvent(DESTROY) disposes the request if the screen is destroyed before the reply
        // arrives.
        HttpApi.Instance().getApiService().modifyLoginPassword(hashMap)
                .compose(RxSchedulers.<BaseBean<String>>transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        if (result.getStatus() == 1) {
                            ToastUtils.showShort(result.getMsg());
                            // A successful change ends the session here instead of updating the
                            // stored login password.
                            LoginUtils.exitLogin(that); // 退出登录
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }
}
