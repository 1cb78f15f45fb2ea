/*
 * Shows one help article: it reads an id and title from the launching intent and puts the title in
 * the title bar. It applies the shared WebView setup, then after a one-second timer loads the
 * article page from the server base URL with the id as a query parameter.
 */
package com.talveno.mall.module.mine.activity;

import android.content.Intent;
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
 * 帮助中心的文章详情
 */
public class HelpDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.web_view)
    WebView webView;

    private String id;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 设置沉浸状态栏
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        // Both extras stay null when the intent lacks them. A null id is still joined into the
        // URL, as the text "null".
        Intent intent = getIntent();
        if (intent != null){
            id = intent.getStringExtra("id");
            title = intent.getStringExtra("title");
        }

        initUI();
    }

    private void initUI() {
        titleBar.setTitle(title);
        WebViewHelper.webViewDefaultConfig(webView);
        // The page load waits one second on a timer. Binding to DESTROY disposes the timer when
        // the activity is destroyed, so loadUrl is not called after that.
        Flowable.timer(1000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.transformer())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Long>(that, true) {
                    @Override
                    public void doOnNext(Long result) {
                        webView.loadUrl(HttpConfig.BASE_URL + "Appapi/Common/Help/detail?id=" + id);
                    }
                });
    }
}
