/*
 * Shows enterprise-procurement information as HTML to a user who is not yet certified, and offers
 * a button to apply. initViews styles the status bar and requests the info for the stored login.
 * On success the returned content is rendered into tvContent, and on failure the server message is
 * shown as a toast.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.bean.EnterpriseProcurementInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class EnterpriseProcurementNotCertifiedActivity extends BaseAppCompatActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_content)
    HtmlTextView tvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_procurement_not_certified;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        loadData();
    }

    /**
     * The request is bound to the activity until destroy, so the callback cannot write into
     * tvContent after the activity is gone. A status of 1 means success.
     */
    private void loadData() {
        HttpApi.Instance().getApiService().getEnterpriseProcurementInfo(
                AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(this.<BaseBean<EnterpriseProcurementInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<EnterpriseProcurementInfo>>(that, true) {
                    @Override
                    public void doOnNext(BaseBean<EnterpriseProcurementInfo> result) {
                        if (result.getStatus() == 1) {
                            EnterpriseProcurementInfo data = result.getData();
                            // HtmlHttpImageGetter fetches the images referenced in the HTML. No
                            // base URL is given, and the final true flag sizes the images to the
                            // view's width.
                            tvContent.setHtml(data.getContent(), new HtmlHttpImageGetter(tvContent, null, true));
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Opens the business-user application screen. This does not depend on the loaded content
     * having arrived.
     */
    @OnClick(R.id.btn_certified)
    public void onViewClicked() {
        StartIntentManager.startApplyBusinessUsersActivity(that);
    }
}
