/*
 * Password recovery screen that collects a phone number and an SMS code. Tapping the code button
 * checks the phone field and asks the API for a code. On status 1 it starts a 60 second countdown
 * on that button; on any other status it stops a running countdown and shows the server message.
 * "Next" checks that both fields are non-empty and hands them to the reset password screen; the
 * code is not checked here. The countdown task is stopped in onDestroy.
 */
package com.talveno.mall.module.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.helper.OptimizationHandler;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ForgetPasswordActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.edit_sms_verification_code)
    EditText editSmsVerificationCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // White status bar with dark icons, to match the white title area.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    /**
     * Seconds left on the countdown. It drops by one per tick and goes back to 60 whenever the
     * task is cancelled.
     */
    private int time = 60;
    /**
     * The running countdown, or null when none is running; the task's own cancel sets it back to
     * null.
     */
    private OptimizationHandler.Task task;

    private void runCountDown() {
        // Stops any earlier countdown first, so two timers never decrement the shared time
        // together.
        if (task != null) {
            task.cancel();
        }
        task = new OptimizationHandler.Task() {
            @Override
            public void update() {
                // Runs every 1000 ms starting at once. The post-decrement shows the current value
                // and then lowers it: the ticks read 60s, 59s and so on down to 1s, and the tick
                // after that finds 0 and cancels.
                if (time <= 0) {
                    task.cancel();
                } else {
                    tvGetVerificationCode.setText("重新获取" + " (" + (time--) + "s)");
                }
            }

            @Override
            public boolean cancel() {
                // Besides stopping the handler task, cancel restores the button label, resets time
                // to 60 and clears task, so the next runCountDown starts from full.
                boolean isCancel = super.cancel();
                // The label is reset only while the view reference is non-null, since cancel also
                // runs from onDestroy.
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

    @OnClick({R.id.tv_next, R.id.tv_get_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Only emptiness is checked; the number's format is left to later screens and the
                // server.
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(editSmsVerificationCode.getText().toString())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // The phone and the code are passed on unverified; the reset screen uses them
                // together.
                StartIntentManager.startResetPasswordActivity(that, editPhone.getText().toString(), editSmsVerificationCode.getText().toString());
                break;
            case R.id.tv_get_verification_code:
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }
                HttpApi.Instance().getApiService().getVerificationCode(editPhone.getText().toString())
                        .compose(RxSchedulers.<BaseBean<String>>transformer())
                        .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                // Status 1 means the code was sent, and the data field carries the
                                // message to show.
                                if (result.getStatus() == 1) {
                                    runCountDown();
                                    ToastUtils.showShort(result.getData());
                                } else {
                                    // Clears any countdown already running so the button is usable
                                    // again after a failed request.
                                    OptimizationHandler.cancel(task);
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it does not keep ticking against this closed screen.
        OptimizationHandler.cancel(task);
    }

}
