/*
 * Shows one URL in a WebView under a title taken from the launching Intent. start packs the title
 * and URL under two extra keys: initLayout reads the title and initData reads the URL. initData
 * sets the cookie manager to accept and persist, configures the settings, installs both clients
 * and loads the page. The progress bar follows load progress. A main-frame error swaps the web
 * view for the error layout, and tapping the indicator image there reruns initData as a retry. The
 * back key and the home button step back through web history first, and onDestroy tears the web
 * view down.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.CustomToolStatusbar;
import com.orhanobut.logger.Logger;

/**
 * 显示web页面的页面
 * 加载url
 */

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    public static final String contractTitle = "法大大签约";
    /**
     * start and the readers share these keys, so an Intent built elsewhere must use the same ones.
     */
    private static final String bannerTitleKey = "bannerTitle";
    private static final String dataKey = "data";

    @BindView(R.id.wv_private)
    WebView webview;
    @BindView(R.id.ll_error_page)
    LinearLayout ll_error_page;
    @BindView(R.id.avloadingIndicatorView)
    ImageView avloadingIndicatorView;
    @BindView(R.id.custom_status_toolbar)
    CustomToolStatusbar mCustombar;
    @BindView(R.id.web_pb)
    ProgressBar web_pb;

    private String url;


    /**
     * 显示运营页面
     *
     * @param title   启动页面的标题
     * @param url     要加载的地址
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(bannerTitleKey, title);
        intent.putExtra(dataKey, url);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_webview);
        // Binding runs right after setContentView, because the next lines already use mCustombar
        // and the indicator.
        ButterKnife.bind(this);
        mCustombar.setTitle(getIntent().getStringExtra(bannerTitleKey));
        // Indicator taps go to onClick, which reruns initData.
        avloadingIndicatorView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Shows the page and its progress and hides the error view up front, so a retry from the
        // indicator starts from a clean state.
        webview.setVisibility(View.VISIBLE);
        web_pb.setVisibility(View.VISIBLE);
        ll_error_page.setVisibility(View.GONE);
        // initData reruns on each retry, so the URL is read again from the same Intent.
        url = getIntent().getStringExtra(dataKey);
        Logger.d("Load page url: " + url);
        syncCookies(url);

        WebSettings settings = webview.getSettings();
        //为了使view自适应的
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 开启javascript
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // Pinch zoom is on, but the on-screen zoom buttons are hidden by the next line.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // On a retry, both clients are replaced with fresh instances.
        webview.setWebViewClient(new LenientWebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once progress hits 100.
                web_pb.setProgress(newProgress);
                if (newProgress == 100) {
                    web_pb.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webview.loadUrl(url);
    }


    /**
     * Keeps every link inside this web view; returning true tells the WebView the navigation was
     * handled here.
     */
    private class LenientWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel() stops the load whose certificate check failed.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.d("执行 onReceivedError()");
            // The page itself failed: the error page, whose indicator retries, takes its place.
            if (request.isForMainFrame()) {
                webview.setVisibility(View.GONE);
                ll_error_page.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * From Lollipop on, flush writes the cookies to storage. Older versions need
     * CookieSyncManager, which must be created before getInstance can be called.
     */
    private void syncCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(this.getApplicationContext());
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the indicator id is handled, and it triggers a full retry through initData.
        switch (view.getId()) {
            case R.id.avloadingIndicatorView: //点击刷新
                initData();
                break;
        }
    }

    // webview页面返回按钮监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the web view has history; otherwise the default handling
        // runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //按下actionbar里面返回键时的子页面返回监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                if (webview.canGoBack()) {
                    webview.goBack();
                    return true;
                }
                // With no web history, the break falls through to the default handling of the home
                // item.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // 释放WebView资源
        if (webview != null && webview.getParent() != null) {
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            ViewGroup parent = (ViewGroup) webview.getParent();
            parent.removeView(webview);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }
}
