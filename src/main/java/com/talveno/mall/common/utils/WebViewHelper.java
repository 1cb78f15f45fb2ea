package com.talveno.mall.common.utils;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewHelper {

    /**
     * The settings the app's pages need: JavaScript and DOM storage on, pages fitted to the
     * screen width, and links opened in the same WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void webViewDefaultConfig(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
    }
}
