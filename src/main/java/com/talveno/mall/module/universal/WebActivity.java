/*
 * Shows a web page whose address comes from the intent's url extra, using the shared default
 * WebView configuration.
 */
package com.talveno.mall.module.universal;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.utils.WebViewHelper;
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

/**
 * 描述：WebView界面
 */
public class WebActivity extends BaseAppCompatActivity {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;


    private String url;


    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        initUI();
    }

    private void initUI() {
        // The configuration is applied before anything is loaded, so the page starts with those
        // settings.
        WebViewHelper.webViewDefaultConfig(webView);
        //加载需要显示的网页
        Flowable.timer(1000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Long>(that, true) {
                    @Override
                    public void doOnNext(Long result) {
                        // The URL loads one second after setup, on the scheduler chosen by the
                        // shared transformer. Binding to DESTROY cancels the timer if the screen
                        // closes first, so loadUrl is not called on a destroyed view.
                        webView.loadUrl(url);
                    }
                });
    }
}
