/*
 * Final step of resetting a password: the phone number and verification code arrive in the intent
 * from the previous step. The user types a new password twice. The four values go to
 * retrievePassword, and a success reply closes both this page and ForgetPasswordActivity.
 */
package com.talveno.mall.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.TalveNoECommerceApp;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

/**
 * 重置密码页面
 */
public class ResetPasswordActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar       titleBar;
    @BindView(R.id.edit_new_password)
    EditText       editNewPassword;
    @BindView(R.id.edit_confirm_password)
    EditText       editConfirmPassword;

    /**
     * Phone and code come from the launching intent and are sent unchanged; this page does not
     * validate them, and either is null if its extra is missing.
     */
    private String phone;
    private String code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            code = intent.getStringExtra("code");
        }
    }

    @OnClick(R.id.tv_determine)
    public void onViewClicked() {
        // The client only rejects empty fields; both entries go to the server as password and
        // repassword, and it answers whether the reset succeeded.
        if (TextUtils.isEmpty(editNewPassword.getText().toString())) {
            ToastUtils.showShort("请输入新密码");
            return;
        }

        if (TextUtils.isEmpty(editConfirmPassword.getText().toString())) {
            ToastUtils.showShort("请输入确认密码");
            return;
        }

        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("mobile",phone);
        hashMap.put("code",code);
        hashMap.put("password",editNewPassword.getText().toString());
        hashMap.put("repassword",editConfirmPassword.getText().toString());
        HttpApi.Instance().getApiService()
                .retrievePassword(hashMap)
                .compose(RxSchedulers.<BaseBean<String>>transformer())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>() {
                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        // On status 1 the server message is shown, the application object is asked
                        // to close ForgetPasswordActivity, and this page finishes. Any other
                        // status shows the message and leaves the form open for another try.
                        if (result.getStatus() == 1) {
                            ToastUtils.showShort(result.getMsg());
                            TalveNoECommerceApp.getInstance().closeActivity(ForgetPasswordActivity.class);
                            finish();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }
}
