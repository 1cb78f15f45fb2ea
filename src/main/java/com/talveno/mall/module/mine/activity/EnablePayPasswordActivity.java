/*
 * First step of enabling a payment password: it checks the SMS code sent to the user's phone. The
 * phone text comes from the cached user info. Tapping "get code" requests a code for that text
 * and, on success, starts a 60-second countdown shown on the same button. The countdown is kept in
 * the shared time and task fields. Submitting a non-empty code calls the server with the phone
 * text, the code and the login credentials. On success it opens the set-up screen while this
 * activity stays on the stack.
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

/**
 * 功能：启用支付密码界面
 */
public class EnablePayPasswordActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.edit_sms_verification_code)
    EditText editSmsVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;

    // 60s倒计时
    private int time = 60;
    /**
     * The running countdown, or null when none runs; its cancel override clears this field and
     * resets time.
     */
    private OptimizationHandler.Task task;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enable_pay_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 设置状态栏颜色
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // The displayed mobile title is also the value later sent as the phone for both the code
        // request and the check.
        tvPhone.setText(AppConfig.getUserInfo().getMobile_title());
    }

    /**
     * 倒计时
     */
    private void runCountDown() {
        // Any earlier countdown is cancelled first, which also resets time to 60, so a repeat
        // request restarts the count from the top and only one task updates the label.
        if (task != null) {
            task.cancel();
        }
        task = new OptimizationHandler.Task() {
            @Override
            public void update() {
                if (time <= 0) {
                    cancel();
                } else {
                    // Post-decrement shows the current value, then lowers it. The label runs
                    // "60s", "59s" … "1s" over 60 updates, and the 61st update finds time at 0 and
                    // cancels.
                    tvGetVerificationCode.setText("重新获取 (" + time-- + "s)");
                }
            }

            @Override
            public boolean cancel() {
                // The countdown is torn down in one place: it restores the button label (if the
                // view still exists), resets time to 60 and clears the task field. It returns the
                // base class result.
                boolean wasScheduled = super.cancel();
                if (tvGetVerificationCode != null) {
                    tvGetVerificationCode.setText("获取验证码");
                }
                time = 60;
                task = null;
                return wasScheduled;
            }
        };
        // The task is started with arguments 0 and 1000, matching the one-per-second label steps.
        OptimizationHandler.runTask(task, 0, 1000);
    }

    @OnClick({
            R.id.tv_determine,
            R.id.tv_get_verification_code
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only emptiness is checked locally; the code's format and correctness are left to the
            // server.
            case R.id.tv_determine: // 确定
                if (TextUtils.isEmpty(editSmsVerificationCode.getText().toString())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // On success a toast appears and the set-up screen is opened; on failure the
                // server message is shown and the user can retry.
                HttpApi.Instance().getApiService()
                        .changePhoneNumberStepOne(tvPhone.getText().toString(),
                                editSmsVerificationCode.getText().toString(),
                                AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.<BaseBean<String>>transformer())
                        .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    ToastUtils.showShort("设置成功");
                                    StartIntentManager.startSetUpPayPasswordActivity(that);
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            case R.id.tv_get_verification_code: // 获取验证码
                // The click handler does not look at the countdown, so tapping during a countdown
                // sends another request and, on success, restarts the count.
                HttpApi.Instance().getApiService()
                        .getVerificationCode(tvPhone.getText().toString())
                        .compose(RxSchedulers.<BaseBean<String>>transformer())
                        .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    runCountDown();
                                    // On success the toast shows the reply's data field rather
                                    // than its message.
                                    ToastUtils.showShort(result.getData());
                                } else {
                                    // A failed request stops a countdown that is running and
                                    // restores the button label.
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
        // The countdown is cancelled on destroy so the task stops updating the label of a
        // destroyed activity.
        OptimizationHandler.cancel(task);
    }
}
