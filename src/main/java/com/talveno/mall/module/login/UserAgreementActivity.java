/*
 * Shows the user agreement page at the address passed in the "url" extra. The WebView is
 * configured through the shared helper. The page is loaded one second later on a timer tied to the
 * activity's destroy event.
 */
package com.talveno.mall.module.login;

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
 * 用户协议
 */
public class UserAgreementActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar      titleBar;
    @BindView(R.id.web_view)
    WebView       webView;

    /**
     * Null when the launching intent carries no "url" extra; loadUrl then receives null.
     */
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_agreement;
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
        WebViewHelper.webViewDefaultConfig(webView);
        // The delay runs on the shared schedulers and is disposed on DESTROY, so leaving within
        // the first second means loadUrl is never called.
        Flowable.timer(1000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.<Long>transformer())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Long>(that, true) {
                    @Override
                    public void doOnNext(Long result) {
                        webView.loadUrl(url);
                    }
                });
    }
}
