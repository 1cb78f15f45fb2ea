/*
 * Shows the reward page in a web view. The web view gets default settings and a JavaScript bridge
 * named "android". One second later it loads the reward page from the server base URL, with the
 * logged-in user's id and password as query parameters. Script on that page can call back through
 * the bridge to open the reward detail screen.
 */
package com.talveno.mall.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.configuration.HttpConfig;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.WebViewHelper;
import com.talveno.mall.common.views.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class MineRewardActivity extends BaseAppCompatActivity{

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_reward;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The status bar takes the app theme colour with light text before the rest of the screen
        // is set up.
        ImmersionBar.with(this)
                .statusBarColor(R.color.app_theme_color)
                .statusBarDarkFont(false)
                .init();
        initUI();
    }

    private void initUI(){
        titleBar.setDividerVisible(View.GONE);

        WebViewHelper.webViewDefaultConfig(webView);
        // The bridge is added before any loadUrl call, because a WebView exposes an added
        // interface to script only from the next page load onward. The delayed load below keeps
        // that order.
        webView.addJavascriptInterface(new JavaScriptObject(), "android");

        //短暂延时后加载页面
        Flowable.timer(1000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<Long>(that, true) {
                    // Runs once when the one-second timer fires. Binding the chain to DESTROY ends
                    // it if the activity closes first, so a closed screen never loads the URL.
                    @Override
                    public void doOnNext(Long result) {
                        // Login info is read when the timer fires, not when it is scheduled. For
                        // example, uid 42 gives a URL ending in Reward/index_html?uid=42&password=
                        // followed by the stored password.
                        webView.loadUrl(HttpConfig.BASE_URL+"Appapi/V1/Reward/index_html?uid="+AppConfig.getLoginInfo().getId()
                                +"&password="+AppConfig.getLoginInfo().getPassword());
                    }
                });
    }

    /**
     * 交互的JS
     */
    public class JavaScriptObject{
        /**
         * 跳转到消费返佣记录
         */
        @JavascriptInterface
        public void goDetail(int signal){
            // Runs when page script calls android.goDetail(...). Such calls arrive on a WebView
            // background thread, not the UI thread. It asks StartIntentManager to open the reward
            // detail screen with this activity as context.
            StartIntentManager.startMineRewardDetailActivity(that);
        }
    }
}
