/*
 * Activates a house package card from a card number and password, either of which can be filled in
 * beforehand from the launching Intent. initViews reads the extras first and then calls initUI to
 * copy them into the fields. onViewClicked checks that both fields are filled, then posts
 * activationCard together with the login credentials. On success it posts a refresh event on
 * EventBus, opens the user's card list and closes this screen.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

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
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：绑定房屋套餐卡
 */
public class BindHouseMatchCardActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_card_number)
    EditText editCardNumber;
    @BindView(R.id.edit_password)
    EditText editPassword;

    /**
     * These hold the Intent extras "cardNumber" and "cardPassword". They stay null when an extra
     * is absent, and the field is then left empty.
     */
    private String cardNumber;
    private String cardPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_house_match_card;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        Intent it = getIntent();
        // The null check keeps the fields unset when there is no Intent, instead of failing.
        if (it != null) {
            cardNumber = it.getStringExtra("cardNumber");
            cardPassword = it.getStringExtra("cardPassword");
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // This must run after the extras are read, or the fields would be filled with nulls.
        initUI();
    }

    private void initUI() {
        editCardNumber.setText(cardNumber);
        editPassword.setText(cardPassword);
    }


    @OnClick(R.id.tv_activation)
    public void onViewClicked() {
        // Only empty fields are rejected here. The server checks the card number and password
        // themselves.
        if (TextUtils.isEmpty(editCardNumber.getText().toString())) {
            ToastUtils.showShort("请输入卡号");
            return;
        }

        if (TextUtils.isEmpty(editPassword.getText().toString())) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        // The user's login id and password go with the card data, the same way as in the other
        // account requests.
        map.put("uid", AppConfig.getLoginInfo().getId());
        map.put("password", AppConfig.getLoginInfo().getPassword());
        map.put("use_card_number", editCardNumber.getText().toString());
        map.put("use_card_password", editPassword.getText().toString());
        map.put("type", 1);

        HttpApi.Instance().getApiService().activationCard(map)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {

                    @Override
                    public void doOnNext(BaseBean<String> result) {
                        // The refresh event is posted before the card list opens and this screen
                        // finishes, so screens that are subscribed reload the newly bound card.
                        if (result.getStatus() == 1) {
                            ToastUtils.showShort("绑定成功");
                            //通知刷新
                            EventBus.getDefault().post(new MessageEvent(ConstantManager.MINE_HOUSE_MATCH_CARD_ACTIVATION_REFRESH));

                            //去往我的房屋套餐卡页
                            StartIntentManager.startMineHouseMatchCardActivity(that);
                            // Finishing means pressing back from the card list does not return to
                            // this form.
                            finish();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }


}
