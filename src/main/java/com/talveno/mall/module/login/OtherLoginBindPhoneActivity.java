/*
 * Binds a phone number to an account signed in through a third-party provider, using the token,
 * register type, avatar and name passed in the launching intent. The avatar and name are only
 * shown on screen, while the token and register type go unchanged into the bind request. Asking
 * for a code sends the typed phone to the server, and only a success reply starts a 60-second
 * countdown on the code button. Confirming posts the phone, code, token and register type. A
 * success reply with login data stores the session, opens the main screen and closes this page.
 */
package com.talveno.mall.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.helper.OptimizationHandler;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.PreferenceUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.login.bean.LoginInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * 第三方登录绑定手机号页面
 */
public class OtherLoginBindPhoneActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar       titleBar;
    @BindView(R.id.iv_user_avatar)
    CircleImageView       ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView       tvUserName;
    @BindView(R.id.edit_phone)
    EditText       editPhone;
    @BindView(R.id.edit_sms_verification_code)
    EditText       editSmsVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView       tvGetVerificationCode;

    /**
     * Null when the launching intent lacks the extra; sent as is in the bind request's "token"
     * field.
     */
    private String token;
    /**
     * Sent as "register_type" so the server knows which provider issued the token.
     */
    private String registerType;
    private String avatar;
    private String name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_login_bind_phone;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            token = intent.getStringExtra("token");
            registerType = intent.getStringExtra("registerType");
            avatar = intent.getStringExtra("avatar");
            name = intent.getStringExtra("name");
        }

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        initUI();
    }

    private void initUI() {
        // Glide's DiskCacheStrategy.ALL caches both the downloaded original and the resized image
        // on disk.
        Glide.with(that)
                .load(avatar)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivUserAvatar);
        tvUserName.setText(name);
    }

    /**
     * Seconds left on the countdown; shared by update and cancel, and reset to 60 on every cancel
     * so the next countdown starts full.
     */
    private int time = 60;
    /**
     * The running countdown, or null when none runs; runCountDown, onDestroy and the failed code
     * request all act on this field.
     */
    private        OptimizationHandler.Task task;

    /**
     * Cancels any running countdown first, so two tasks never decrement time together. The new
     * task is scheduled with arguments 0 and 1000L.
     */
    private void runCountDown() {
        if (task != null)
            task.cancel();
        OptimizationHandler.runTask(task = new OptimizationHandler.Task() {
            @Override
            public void update() {
                if (time <= 0) {
                    task.cancel();
                } else {
                    // Shows the value and then decrements it: the first update shows 60s and
                    // leaves 59, the sixtieth shows 1s and leaves 0, and the next update cancels.
                    tvGetVerificationCode.setText("重新获取 (" + time-- + "s)");
                }
            }

            @Override
            public boolean cancel() {
                // Besides the base cancel, restores the button label, resets time and clears the
                // field so runCountDown and onDestroy see no running task.
                boolean cancel = super.cancel();
                if (tvGetVerificationCode != null)
                    tvGetVerificationCode.setText("获取验证码");
                time = 60;
                task = null;
                return cancel;
            }
        }, 0, 1000L);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no further update writes to the button after the
        // page is gone.
        if (task != null)
            task.cancel();
        super.onDestroy();
    }

    private void checkLoginStatus(LoginInfo info) {
        // Null login data does nothing: the page stays open and no message is shown.
        if (info != null) {
            // The typed phone is saved under ACCOUNT before the session is stored and the main
            // screen opens.
            PreferenceUtils.put(ConstantManager.ACCOUNT, editPhone.getText().toString());
            AppConfig.putLoginInfo(info);
            StartIntentManager.startMainActivity(that);
            finish();
        }
    }

    @OnClick({R.id.tv_determine, R.id.tv_get_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_determine:
                // The client checks only that each field is non-empty; the phone format and code
                // are left to the server.
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(editSmsVerificationCode.getText().toString())) {
                    ToastUtils.showShort("请输入短信验证码");
                    return;
                }

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("mobile",editPhone.getText().toString());
                // Empty password and repassword are sent, so binding sets no password here.
                hashMap.put("password","");
                hashMap.put("repassword","");
                hashMap.put("code",editSmsVerificationCode.getText().toString());
                hashMap.put("register_type",registerType);
                hashMap.put("token",token);
                HttpApi.Instance().getApiService()
                        .otherLoginBindPhone(hashMap)
                        .compose(RxSchedulers.<BaseBean<LoginInfo>>transformer())
                        .compose(this.<BaseBean<LoginInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<LoginInfo>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<LoginInfo> result) {
                                // Status 1 means success; any other status shows the server's
                                // message and keeps the user on the page.
                                if (result.getStatus() == 1) {
                                    LoginInfo data = result.getData();
                                    checkLoginStatus(data);
                                }else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case R.id.tv_get_verification_code:
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }

                HttpApi.Instance().getApiService()
                        .sendVerificationCode(editPhone.getText().toString())
                        .compose(RxSchedulers.<BaseBean<String>>transformer())
                        .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    // The countdown starts only after the server accepts the
                                    // request, so a failed send leaves the button ready to press
                                    // again.
                                    runCountDown();
                                    ToastUtils.showShort(result.getData());
                                }else {
                                    OptimizationHandler.cancel(task);
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
        }
    }
}
