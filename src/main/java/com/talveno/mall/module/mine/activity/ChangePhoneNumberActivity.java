/*
 * Second step of changing the account phone number: it requests an SMS code for the new number,
 * then submits the number, the code and the login credentials. A successful code request starts a
 * countdown in task that updates tvGetVerificationCode once per tick. The task's cancel override
 * restores the button label, resets time to 60 and clears task, so every path that stops the
 * countdown leaves it ready to start again. When the change succeeds, the screen also closes
 * VerificationPhoneNumberActivity through the application instance before finishing.
 */
package com.talveno.mall.module.mine.activity;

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
import com.talveno.mall.TalveNoECommerceApp;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.helper.OptimizationHandler;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * Description：更改手机号码第二步
 */
public class ChangePhoneNumberActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_sms_verification_code)
    EditText editSmsVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;

    /**
     * The seconds left in the countdown. It is decremented on each tick and reset to 60 by the
     * task's cancel.
     */
    private int time = 60;
    /**
     * The countdown that is running, or null. It is set by runCountDown and cleared inside the
     * task's own cancel.
     */
    private OptimizationHandler.Task task;


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone_number;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @OnClick({R.id.tv_get_verification_code, R.id.tv_determine})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_get_verification_code:
                //获取验证码

                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }

                // The button stays tappable during the countdown. A second successful request
                // restarts the countdown, because runCountDown cancels the old task first.
                HttpApi.Instance().getApiService()
                        .getVerificationCode(editPhone.getText().toString())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    runCountDown();
                                    ToastUtils.showShort(result.getData());
                                } else {
                                    // A failed request stops any countdown that is running and
                                    // restores the button label through the cancel override.
                                    OptimizationHandler.cancel(task);
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;


            case R.id.tv_determine:
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号码");
                    return;
                }

                if (TextUtils.isEmpty(editSmsVerificationCode.getText().toString())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }

                // The new number, the SMS code and the login id and password are sent together in
                // one request.
                HttpApi.Instance().getApiService()
                        .changePhoneNumberStepTwo(editPhone.getText().toString(), editSmsVerificationCode.getText().toString(), AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>() {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());
                                    // Closing the first-step screen as well means that after
                                    // success, back does not lead into the half-finished change
                                    // flow.
                                    TalveNoECommerceApp.getInstance().closeActivity(VerificationPhoneNumberActivity.class);
                                    finish();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });

                break;

        }
    }

    private void runCountDown() {
        // Cancelling first resets time to 60, so a restarted countdown always begins at the full
        // value.
        OptimizationHandler.cancel(task);
        task = new OptimizationHandler.Task() {
            @Override
            public void update() {
                // Example: the first update shows "重新获取 (60s)" and leaves time at 59, because of
                // the post-decrement. After 60 updates time is 0, and the 61st update cancels the
                // task.
                if (time <= 0) {
                    task.cancel();
                } else {
                    String string = "重新获取 (" + time-- + "s)";
                    tvGetVerificationCode.setText(string);
                }
            }

            @Override
            public boolean cancel() {
                boolean cancel = super.cancel();
                // The null check lets cancel run safely even when the label view is null, such as
                // when it is called late in teardown.
                if (tvGetVerificationCode != null) {
                    tvGetVerificationCode.setText("获取验证码");
                }
                // These resets happen on every cancel, whether it comes from the time running out,
                // a failed request, a restart or onDestroy.
                time = 60;
                task = null;
                return cancel;
            }
        };

        OptimizationHandler.runTask(task, 0, 1000);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks when the screen is destroyed, so no later update touches this activity's
        // views.
        OptimizationHandler.cancel(task);
    }
}
