/*
 * Menu of after-sale services. One row opens the after-sale record list, and two rows open the
 * order after-sale screen, one in refund-only mode and one in return-and-refund mode.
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
 * 售后服务页面
 */
public class AfterSaleServiceActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sale_service;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * One handler serves all three rows. The int passed to startOrderAfterSaleActivity picks the
     * mode: 0 for refund only and 1 for return and refund, matching the comments beside each case.
     */
    @OnClick({R.id.layout_after_sales_records, R.id.layout_only_refund, R.id.layout_refunds})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_after_sales_records://售后记录
                StartIntentManager.startAfterSaleRecordActivity(that);
                break;
            case R.id.layout_only_refund://仅退款
                StartIntentManager.startOrderAfterSaleActivity(that, 0);
                break;
            case R.id.layout_refunds://退货退款
                StartIntentManager.startOrderAfterSaleActivity(that, 1);
                break;
        }
    }
}
