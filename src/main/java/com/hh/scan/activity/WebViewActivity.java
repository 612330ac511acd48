/*
 * Shows a web page in a WebView, picking the page from the launching intent. Type 0 loads the user
 * agreement, type 1 the privacy policy, and any other type loads the caller's url under the
 * caller's title. startWithType and startWithUrl build those intents. initView configures the
 * WebView settings, keeps link navigation inside this view and then loads the chosen page.
 */
package com.hh.scan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.hh.scan.base.BaseActivity;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.shibie.R;

/**
 * web
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    public WebView webView;
    public int pageType = 0;//0:用户协议，1：隐私协议,-1:自定义

    public static void startWithType(Context context, int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Sets type to -1 so initView takes the default branch and reads title and url.
     */
    public static void startWithUrl(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", -1);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        // While PrefsStore reports no agreement, the inherited adEnabled flag is cleared for this
        // screen.
        if (!PrefsStore.getAgree(this)) {
            adEnabled = false;
        }
        //设置支持WebView高优先级的运行
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置支持启用JavaScript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        //设置支持自动打开新窗口JS
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置支持内置缩放控件
        webView.getSettings().setBuiltInZoomControls(true);
        //设置WebView启用广泛的视角
        webView.getSettings().setUseWideViewPort(true);
        //启用DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // Mixed content is always allowed, so an https page may also load http resources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView中加载
                webView.loadUrl(url);
                // Returning true after loadUrl marks the navigation as handled, so links open in
                // this WebView instead of another app.
                return true;
            }
        });
        // With no extras, nothing loads and no title is set. With extras that lack type, getInt
        // returns 0 and the user agreement opens.
        if (getIntent().getExtras() != null) {
            pageType = getIntent().getExtras().getInt("type");
            switch (pageType) {
                case 0:
                    setPageTitle("用户协议");
                    webView.loadUrl("http://www.policy-host.example/com.hh.scan.shibie/vivo/yhxy.html");
                    break;
                case 1:
                    setPageTitle("隐私政策");
                    webView.loadUrl("http://www.policy-host.example/com.hh.scan.shibie/vivo/ysxy.html");
                    break;
                // Covers -1 and any other unknown type. An empty title or url is skipped, leaving
                // the title unset or nothing loaded.
                default:
                    String title = getIntent().getExtras().getString("title");
                    String url = getIntent().getExtras().getString("url");
                    if (!TextUtils.isEmpty(title))
                        setPageTitle(title);
                    if (!TextUtils.isEmpty(url))
                        webView.loadUrl(url);
                    break;
            }
        }
    }

}
