/*
 * Personal centre menu that sets a white status bar with dark icons and sends each of three tapped
 * rows to its own screen through StartIntentManager; it holds no state and makes no requests.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Each bound row id opens one screen, and nothing is passed except the context.
     */
    @OnClick({R.id.layout_personal_information, R.id.layout_mine_qr_code, R.id.layout_account_security})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_account_security:
                StartIntentManager.startAccountSecurityActivity(that);
                break;
            case R.id.layout_mine_qr_code:
                StartIntentManager.startMineQrCodeActivity(that);
                break;
            case R.id.layout_personal_information:
                StartIntentManager.startPersonalInformationActivity(that);
                break;
        }
    }
}
