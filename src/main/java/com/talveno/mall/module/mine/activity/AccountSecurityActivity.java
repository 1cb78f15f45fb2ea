/*
 * Shows the account-security menu: the user's phone number, a login-password entry whose label
 * depends on whether a login password exists, and pay-password rows that switch between
 * modify/forget and enable. User info is fetched once when the views are set up, stored through
 * AppConfig and used to fill the screen. Clicks open the matching screens through
 * StartIntentManager. The activity also listens on EventBus for the enable-pay-password refresh
 * event so the rows switch without reloading; it registers in onCreate and unregisters in
 * onDestroy.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.bean.UserInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 账户安全
 */
public class AccountSecurityActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_password)
    TextView tvPassword;

    @BindView(R.id.layout_modify_pay_password)
    RelativeLayout layoutModifyPayPassword;

    @BindView(R.id.view_modify_pay_password_line)
    View viewModifyPayPasswordLine;

    @BindView(R.id.layout_forget_pay_password)
    RelativeLayout layoutForgetPayPassword;

    @BindView(R.id.view_forget_pay_password_line)
    View viewForgetPayPasswordLine;

    @BindView(R.id.layout_enable_pay_password)
    RelativeLayout layoutEnablePayPassword;

    @BindView(R.id.view_enable_pay_password_line)
    View viewEnablePayPasswordLine;

    /**
     * Set only by a successful user-info response; setDataInfo dereferences it, so it must run
     * after that.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second register call from throwing if this instance is
        // already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        //获取用户信息
        loadData();
    }

    /**
     * 获取用户信息
     */
    private void loadData() {
        HttpApi.Instance().getApiService().getUserInfo(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<UserInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<UserInfo> result) {
                        // Status 1 counts as success: the data is kept in userInfo, also stored
                        // through AppConfig, then shown; any other status only shows the server
                        // message.
                        if (result.getStatus() == 1) {
                            userInfo = result.getData();
                            AppConfig.putUserInfo(result.getData());
                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 设置数据信息
     */
    private void setDataInfo() {
        tvPhone.setText(userInfo.getMobile());
        // An empty or missing flag leaves the label as the layout set it; "0" means no login
        // password yet and shows the set-up label, any other value the modify label.
        if (!TextUtils.isEmpty(userInfo.getIs_password())) {
            if (userInfo.getIs_password().equals("0")) {
                tvPassword.setText("设置登录密码");
            } else {
                tvPassword.setText("修改登录密码");
            }
        }
        // "1" means a pay password is set: the modify and forget rows with their dividers are
        // shown and the enable row hidden; any other non-empty value does the reverse, and an
        // empty flag leaves the rows as they were.
        if (!TextUtils.isEmpty(userInfo.getIs_set_pay_password())) {
            if (userInfo.getIs_set_pay_password().equals("1")) {
                layoutModifyPayPassword.setVisibility(View.VISIBLE);
                layoutForgetPayPassword.setVisibility(View.VISIBLE);
                viewModifyPayPasswordLine.setVisibility(View.VISIBLE);
                viewForgetPayPasswordLine.setVisibility(View.VISIBLE);
                layoutEnablePayPassword.setVisibility(View.GONE);
                viewEnablePayPasswordLine.setVisibility(View.GONE);
            } else {
                layoutModifyPayPassword.setVisibility(View.GONE);
                layoutForgetPayPassword.setVisibility(View.GONE);
                viewModifyPayPasswordLine.setVisibility(View.GONE);
                viewForgetPayPasswordLine.setVisibility(View.GONE);
                layoutEnablePayPassword.setVisibility(View.VISIBLE);
                viewEnablePayPasswordLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.layout_modify_phone, R.id.layout_modify_pay_password, R.id.layout_login_password, R.id.layout_forget_pay_password, R.id.layout_enable_pay_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_modify_phone:
                //验证手机号码
                StartIntentManager.startVerificationPhoneNumberActivity(that);
                break;
            case R.id.layout_login_password:
                // The branch is chosen from the label text written in setDataInfo, so this string
                // must match that label exactly; before user info loads the label holds the
                // layout's own text, and the tap goes to the modify screen unless that text equals
                // the set-up label.
                if (tvPassword.getText().toString().equals("设置登录密码")) {
                    //设置登录密码
                    StartIntentManager.startSetUpLoginPasswordActivity(that);
                } else {
                    //修改登录密码
                    StartIntentManager.startModifyLoginPasswordActivity(that);
                }
                break;
            case R.id.layout_modify_pay_password:
                //验证支付密码
                StartIntentManager.startVerificationPayPasswordActivity(that);
                break;
            case R.id.layout_forget_pay_password:
                //忘记支付密码
                StartIntentManager.startForgetPayPasswordActivity(that);
                break;
            case R.id.layout_enable_pay_password:
                //启用支付密码
                StartIntentManager.startEnablePayPasswordActivity(that);
                break;
        }
    }

    /**
     * On the enable-pay-password refresh event this applies the same row visibility as a "1" flag
     * in setDataInfo, with no new request; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.getEventType().equals(ConstantManager.ENABLE_PAY_PASSWORD_REFRESH)) {
            layoutModifyPayPassword.setVisibility(View.VISIBLE);
            layoutForgetPayPassword.setVisibility(View.VISIBLE);
            viewModifyPayPasswordLine.setVisibility(View.VISIBLE);
            viewForgetPayPasswordLine.setVisibility(View.VISIBLE);
            layoutEnablePayPassword.setVisibility(View.GONE);
            viewEnablePayPasswordLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

}
