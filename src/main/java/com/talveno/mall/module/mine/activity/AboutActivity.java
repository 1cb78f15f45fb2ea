/*
 * Shows an about page in a WebView: after the status bar is styled, the WebView gets its default
 * setup and, one second later, loads a fixed path on the configured base URL.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.configuration.HttpConfig;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.utils.WebViewHelper;
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

/**
 * @description: 关于我们
 */
public class AboutActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        initUI();
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        //初始化WebView
        WebViewHelper.webViewDefaultConfig(webView);

        // The one-second timer delays the page load; binding to DESTROY disposes it if the
        // activity closes first, so loadUrl is not called after the activity is gone.
        Flowable.timer(1, TimeUnit.SECONDS)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Long>(that, true) {
                    @Override
                    public void doOnNext(Long result) {
                        // The tick value in result is ignored; only the emission itself triggers
                        // the load.
                        webView.loadUrl(HttpConfig.BASE_URL + "Appapi/Common/About/index");
                    }
                });
    }

}
