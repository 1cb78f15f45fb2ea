/*
 * Step one of changing the bound phone number. It shows the current number from the stored user
 * info and requests an SMS code for it, with a 60-step countdown on the button. It then submits
 * the code with the account credentials, and success opens the change-phone-number screen. The
 * countdown task is shared state: runCountDown replaces it, its cancel resets the counter and
 * label, and onDestroy cancels it.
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
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.helper.OptimizationHandler;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class VerificationPhoneNumberActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.edit_sms_verification_code)
    EditText editSmsVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;

    /**
     * Running countdown, or null when none runs, because the overridden cancel sets it back to
     * null.
     */
    private OptimizationHandler.Task task;
    /**
     * Seconds left to show. cancel restores it to 60 so the next countdown starts full.
     */
    private int time = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verification_phone_number;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        tvPhone.setText(AppConfig.getUserInfo().getMobile_title());
    }

    private void runCountDown() {
        // Any running countdown is cancelled first, which resets time to 60. A new successful
        // request therefore restarts the count instead of running two tasks.
        if (task != null) {
            task.cancel();
        }
        task = new OptimizationHandler.Task() {
            @Override
            public void update() {
                // Trace: the first update shows 60 and leaves 59. The sixtieth update shows 1 and
                // leaves 0. The next update cancels, restoring the original label.
                if (time <= 0) {
                    task.cancel();
                } else {
                    // Post-decrement means the label shows the value before it is reduced.
                    tvGetVerificationCode.setText("重新获取 (" + time-- + "s)");
                }
            }

            @Override
            public boolean cancel() {
                // The base result is returned unchanged; the override only adds the reset of
                // label, counter and field.
                boolean wasScheduled = super.cancel();

                // cancel is also reached from onDestroy, and the null check keeps the reset from
                // touching a missing view.
                if (tvGetVerificationCode != null) {
                    tvGetVerificationCode.setText("获取验证码");
                }
                time = 60;
                task = null;
                return wasScheduled;
            }
        };

        // The task is handed over with 0L and 1000L, and each update call shows one value and
        // counts down by one.
        OptimizationHandler.runTask(task, 0L, 1000L);
    }

    @OnClick({R.id.tv_get_verification_code, R.id.tv_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verification_code:
                // The code is requested for the number shown in tvPhone. The countdown starts only
                // after the server accepts. Clicks during a countdown still send requests, and
                // each success restarts the count from 60.
                HttpApi.Instance().getApiService()
                        .getVerificationCode(tvPhone.getText().toString())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    runCountDown();
                                    // On success the response's data field is shown, not its msg.
                                    ToastUtils.showShort((CharSequence) result.getData());
                                } else {
                                    // A failed request cancels any running countdown, which
                                    // restores the button label and counter.
                                    OptimizationHandler.cancel(task);
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;

            case R.id.tv_determine:
                // Only emptiness is checked. The code is then sent with the displayed number and
                // the account id and password.
                if (TextUtils.isEmpty(editSmsVerificationCode.getText().toString())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }

                HttpApi.Instance().getApiService()
                        .changePhoneNumberStepOne(tvPhone.getText().toString(), editSmsVerificationCode.getText().toString(), AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort(result.getMsg());

                                    StartIntentManager.startChangePhoneNumberActivity(that);
                                } else {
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
        // Stops the countdown when the screen is destroyed, so no further label updates or resets
        // are queued for it.
        OptimizationHandler.cancel(task);
    }
}
