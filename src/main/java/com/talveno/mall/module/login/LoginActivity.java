/*
 * Login screen with three routes: SMS code, password, and WeChat. The type field, set by the two
 * tabs, decides which inputs are visible and which API tv_login calls. Both routes need the
 * agreement checkbox ticked and the relevant fields filled. Every successful login goes through
 * checkLoginStatus, which saves the phone text as the last account, stores the login info, opens
 * the main screen and finishes. A WeChat user without a bound mobile is sent to the phone binding
 * screen instead. Requesting a code starts a 60 second countdown on the code button, and onDestroy
 * stops it.
 */
package com.talveno.mall.module.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.helper.OptimizationHandler;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.configuration.HttpConfig;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.login.OtherLoginHelper;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.PreferenceUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.login.bean.LoginInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 类描述： 登录页界面
 */

public class LoginActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_verification_code_login)
    TextView tvVerificationCodeLogin;
    @BindView(R.id.line_verification_code_login)
    View lineVerificationCodeLogin;
    @BindView(R.id.tv_password_login)
    TextView tvPasswordLogin;
    @BindView(R.id.line_password_login)
    View linePasswordLogin;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    /**
     * The divider under the SMS code input, shown and hidden together with
     * layoutSmsVerificationCode.
     */
    @BindView(R.id.line_edit_sms_verification_code)
    View lineEditSmsVerificationCode;
    @BindView(R.id.edit_sms_verification_code)
    EditText editSmsVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.layout_sms_verification_code)
    FrameLayout layoutSmsVerificationCode;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.iv_password_clear)
    ImageView ivPasswordClear;
    /**
     * The divider under the password input, toggled together with layoutPassword.
     */
    @BindView(R.id.line_edit_password)
    View lineEditPassword;
    @BindView(R.id.layout_password)
    FrameLayout layoutPassword;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    /**
     * The retrieve password link, visible only in password mode.
     */
    @BindView(R.id.layout_retrieve_password)
    LinearLayout layoutRetrievePassword;

    /**
     * Seconds left on the code countdown; each tick lowers it and cancel resets it to 60.
     */
    private int time = 60;
    /**
     * The active countdown task, or null; its cancel override clears it.
     */
    private OptimizationHandler.Task task;

    //0=短信验证登录   1=密码登录
    private int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // White status bar with dark icons over the white title area.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        initUI();
    }

    private void initUI() {
        // The last account saved by checkLoginStatus, or an empty string on first use, in which
        // case the field stays blank.
        String account = PreferenceUtils.getString(ConstantManager.ACCOUNT, "");
        if (!TextUtils.isEmpty(account)) {
            editPhone.setText(account);
            // Puts the cursor after the prefilled number so typing continues at the end.
            editPhone.setSelection(account.length());
        }
        // Each focus listener refreshes both clear icons, so moving focus from one field to the
        // other hides the old field's icon and shows the new one's. An icon is shown only while
        // its field is focused and non-empty.
        editPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ivPasswordClear.setVisibility(editPassword.hasFocus() && !TextUtils.isEmpty(editPassword.getText().toString()) ? View.VISIBLE : View.GONE);
                ivPhoneClear.setVisibility(hasFocus && !TextUtils.isEmpty(editPhone.getText().toString()) ? View.VISIBLE : View.GONE);
            }
        });
        editPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ivPhoneClear.setVisibility(editPhone.hasFocus() && !TextUtils.isEmpty(editPhone.getText().toString()) ? View.VISIBLE : View.GONE);
                ivPasswordClear.setVisibility(hasFocus && !TextUtils.isEmpty(editPassword.getText().toString()) ? View.VISIBLE : View.GONE);
            }
        });
        // This watcher is added after the prefill above, so that setText does not trigger it. Any
        // later edit shows the phone clear icon when the text is non-empty and hides it when
        // empty.
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivPhoneClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule for the password field: its clear icon follows whether the text is empty.
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivPasswordClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void runCountDown() {
        // Stops any earlier countdown so only one timer drives the shared time.
        OptimizationHandler.cancel(task);
        task = new OptimizationHandler.Task() {
            @Override
            public void update() {
                // Ticks at 0 ms and then every 1000 ms: labels read 60s down to 1s, and the next
                // tick sees 0 and cancels.
                if (time <= 0) {
                    task.cancel();
                } else {
                    tvGetVerificationCode.setText("重新获取" + " (" + (time--) + "s)");
                }
            }

            @Override
            public boolean cancel() {
                // Resets the label, time and task, so a new request starts a fresh 60 second
                // count.
                boolean isCancel = super.cancel();
                if (tvGetVerificationCode != null) {
                    tvGetVerificationCode.setText("获取验证码");
                }
                time = 60;
                task = null;
                return isCancel;
            }
        };
        OptimizationHandler.runTask(task, 0, 1000);
    }

    @OnClick({R.id.tv_get_verification_code, R.id.layout_verification_code_login, R.id.layout_password_login, R.id.layout_retrieve_password, R.id.tv_login, R.id.iv_phone_clear, R.id.iv_password_clear, R.id.iv_we_chat_login, R.id.privacy_policy, R.id.user_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy_policy:
                // Both agreement links open in-app pages whose URLs are the HTTP base address plus
                // a fixed path.
                StartIntentManager.startPrivacyPolicyActivity(that, HttpConfig.BASE_URL + "Appapi/User/Register/yszc");
                break;
            case R.id.user_protocol:
                StartIntentManager.startUserAgreementActivity(that, HttpConfig.BASE_URL + "Appapi/User/Register/register_agreement");
                break;
            case R.id.iv_we_chat_login:
                // WeChat authorization is tried only when the WeChat package is installed;
                // otherwise a toast explains why it cannot be used.
                boolean isPresent = AppUtils.isAppInstalled("com.tencent.mm");
                if (isPresent) {
                    // onComplete receives the authorized WeChat account, and its id, name and icon
                    // are sent to the server's third-party login.
                    OtherLoginHelper.authorizedLogin(Wechat.NAME, new OtherLoginHelper.BaseActionListener() {
                        @Override
                        public void onComplete(Platform platform, PlatformDb platDB) {
                            String open_id = platDB.getUserId();//微信id
                            final String nick_name = platDB.getUserName();//微信名字
                            String head_img = platDB.getUserIcon();//微信头像
                            //网络请求微信登陆
                            HttpApi.Instance().getApiService().otherLogin(nick_name, head_img, open_id)
                                    .compose(RxSchedulers.<BaseBean<LoginInfo>>transformer())
                                    .compose(LoginActivity.this.<BaseBean<LoginInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new BaseSubscriber<BaseBean<LoginInfo>>() {
                                        @Override
                                        public void doOnNext(BaseBean<LoginInfo> result) {
                                            // On status 1, a returned mobile means the account is
                                            // already bound and the login completes. An empty
                                            // mobile sends the user to the phone binding screen
                                            // with the register type, token, avatar and nickname.
                                            if (result.getStatus() == 1) {
                                                final LoginInfo data = result.getData();
                                                if (!TextUtils.isEmpty(data.getMobile())) {
                                                    checkLoginStatus(data);
                                                } else {
                                                    StartIntentManager.startOtherLoginBindPhoneActivity(that,
                                                            data.getRegister_type(), data.getToken(),
                                                            data.getHead_img(), data.getNickname());
                                                }
                                            } else {
                                                ToastUtils.showShort(result.getMsg());
                                            }
                                        }
                                    });
                        }

                        // Errors and cancellation are left entirely to the base listener's
                        // handling.
                        @Override
                        public void onError(Platform platform, int action, Throwable throwable) {
                            super.onError(platform, action, throwable);
                        }

                        @Override
                        public void onCancel(Platform platform, int action) {
                            super.onCancel(platform, action);
                        }
                    });
                } else {
                    ToastUtils.showShort("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                }
                break;
            case R.id.iv_phone_clear:
                // Clearing the phone also empties the password, since the password belongs to that
                // account.
                editPhone.setText("");
                editPassword.setText("");
                break;
            case R.id.iv_password_clear:
                editPassword.setText("");
                break;
            case R.id.layout_verification_code_login:
                // SMS tab: its label turns red (#FF394A) and the password label dark grey
                // (#333333). The code input and its divider are shown, while the password input,
                // its divider and the retrieve link are hidden. The password underline is
                // INVISIBLE rather than GONE so it keeps its space and the tab row does not shift.
                type = 0;
                tvVerificationCodeLogin.setTextColor(Color.parseColor("#FF394A"));
                tvPasswordLogin.setTextColor(Color.parseColor("#333333"));
                lineVerificationCodeLogin.setVisibility(View.VISIBLE);
                linePasswordLogin.setVisibility(View.INVISIBLE);
                layoutSmsVerificationCode.setVisibility(View.VISIBLE);
                lineEditSmsVerificationCode.setVisibility(View.VISIBLE);
                layoutPassword.setVisibility(View.GONE);
                lineEditPassword.setVisibility(View.GONE);
                layoutRetrievePassword.setVisibility(View.GONE);
                break;
            case R.id.layout_password_login:
                // Password tab: the mirror of the SMS tab, also showing the retrieve password
                // link.
                type = 1;
                tvVerificationCodeLogin.setTextColor(Color.parseColor("#333333"));
                tvPasswordLogin.setTextColor(Color.parseColor("#FF394A"));
                lineVerificationCodeLogin.setVisibility(View.INVISIBLE);
                linePasswordLogin.setVisibility(View.VISIBLE);
                layoutSmsVerificationCode.setVisibility(View.GONE);
                lineEditSmsVerificationCode.setVisibility(View.GONE);
                layoutPassword.setVisibility(View.VISIBLE);
                lineEditPassword.setVisibility(View.VISIBLE);
                layoutRetrievePassword.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_retrieve_password:
                //找回密码
                StartIntentManager.startForgetPasswordActivity(that);
                break;
            case R.id.tv_login:
                // Checks run in order: the agreement checkbox, then the phone, then the code. The
                // first one that fails shows a toast and returns without a request.
                if (type == 0) {
                    if (!checkBox.isChecked()) {
                        ToastUtils.showShort("请勾选同意用户协议和隐私政策");
                        return;
                    }
                    if (TextUtils.isEmpty(editPhone.getText().toString())) {
                        ToastUtils.showShort("请输入手机号码");
                        return;
                    }
                    if (TextUtils.isEmpty(editSmsVerificationCode.getText().toString())) {
                        ToastUtils.showShort("请输入短信验证码");
                        return;
                    }
                    // Sends the phone and code. The subscription is bound to DESTROY, so a
                    // response that arrives after the screen closes is dropped.
                    HttpApi.Instance().getApiService().verificationCodeLogin(editPhone.getText().toString(), editSmsVerificationCode.getText().toString())
                            .compose(RxSchedulers.<BaseBean<LoginInfo>>transformer())
                            .compose(this.<BaseBean<LoginInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<LoginInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<LoginInfo> result) {
                                    // Status 1 carries the login info; any other status only shows
                                    // the server message.
                                    if (result.getStatus() == 1) {
                                        LoginInfo loginInfo = result.getData();
                                        checkLoginStatus(loginInfo);
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                } else {
                    // Same order for password login: the checkbox, the phone, then the password.
                    if (!checkBox.isChecked()) {
                        ToastUtils.showShort("请勾选同意用户协议和隐私政策");
                        return;
                    }
                    if (TextUtils.isEmpty(editPhone.getText().toString())) {
                        ToastUtils.showShort("请输入手机号码");
                        return;
                    }
                    if (TextUtils.isEmpty(editPassword.getText().toString())) {
                        ToastUtils.showShort("请输入密码");
                        return;
                    }
                    // Sends the phone and password for password login.
                    HttpApi.Instance().getApiService().passwordLogin(editPhone.getText().toString(), editPassword.getText().toString())
                            .compose(RxSchedulers.<BaseBean<LoginInfo>>transformer())
                            .compose(this.<BaseBean<LoginInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<LoginInfo>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<LoginInfo> result) {
                                    if (result.getStatus() == 1) {
                                        LoginInfo loginInfo = result.getData();
                                        checkLoginStatus(loginInfo);
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }
                break;
            case R.id.tv_get_verification_code:
                // A code is requested only for a non-empty phone number.
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                HttpApi.Instance().getApiService().sendVerificationCode(editPhone.getText().toString())
                        .compose(RxSchedulers.<BaseBean<String>>transformer())
                        .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                // On status 1 the countdown starts and the returned data text is
                                // shown; on failure any countdown is cleared so the button can be
                                // tapped again.
                                if (result.getStatus() == 1) {
                                    runCountDown();
                                    ToastUtils.showShort(result.getData());
                                } else {
                                    OptimizationHandler.cancel(task);
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
        }
    }

    private void checkLoginStatus(LoginInfo loginInfo) {
        // A null login info does nothing, and the user stays on this screen.
        if (loginInfo != null) {
            // Saves the phone field's current text, which initUI prefills on the next launch. For
            // a WeChat login this is whatever the field holds, not the returned mobile.
            PreferenceUtils.put(ConstantManager.ACCOUNT, editPhone.getText().toString());
            AppConfig.putLoginInfo(loginInfo);
            StartIntentManager.startMainActivity(that);
            // Finishing removes the login screen, so Back from the main screen does not return
            // here.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking after the screen is gone.
        OptimizationHandler.cancel(task);
    }
}
