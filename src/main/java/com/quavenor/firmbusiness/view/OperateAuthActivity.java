/*
 * Shows an authorization web page given by URL. Whenever the user leaves it, the activity decides
 * where to go next by asking the server whether the customer's bank account is already open. start
 * packs a toolbar title and the page URL into the intent; initData configures the web view and
 * loads that URL, and tapping the loading indicator runs initData again. Four routes end in
 * checkAuthAndExit: the back key, the toolbar home button, a navigation to a URL containing the
 * close marker, and a script call to jsCallJava. checkAuthAndExit shows a blocking progress
 * dialog, runs the account check and finishes this activity when the check completes.
 */
package com.quavenor.firmbusiness.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.bean.ValueBean;
import com.quavenor.firmbusiness.bean.XwBankParam;
import com.quavenor.firmbusiness.customview.CustomToolStatusbar;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.ResultObserver;
import com.orhanobut.logger.Logger;

public class OperateAuthActivity extends BaseActivity implements View.OnClickListener {
    //js中标志操作：认证结束
    private static final String JS_CLOSE_URL_MARKER = "js://closeWebView";
    /**
     * Intent extra keys, written by start and read back in initLayout and initData.
     */
    private static final String KEY_BANNER_TITLE = "bannerTitle";
    private static final String KEY_DATA = "data";
    private String url;
    private ProgressDialog loadingDialog;

    @BindView(R.id.custom_status_toolbar)
    CustomToolStatusbar mCustombar;
    @BindView(R.id.wv_private)
    WebView webview;
    @BindView(R.id.ll_error_page)
    LinearLayout ll_error_page;
    @BindView(R.id.avloadingIndicatorView)
    ImageView avloadingIndicatorView;
    @BindView(R.id.web_pb)
    ProgressBar web_pb;

    /**
     * Callers pass the toolbar title and the page URL. The data extra is later loaded as a URL
     * without changes.
     */
    public static void start(Context context, String bannerTitle, String data) {
        Intent intent = new Intent(context, OperateAuthActivity.class);
        intent.putExtra(KEY_BANNER_TITLE, bannerTitle);
        intent.putExtra(KEY_DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_webview);
        mCustombar.setTitle(getIntent().getStringExtra(KEY_BANNER_TITLE));
        avloadingIndicatorView.setOnClickListener(this);


    }

    /**
     * Also serves as the retry action, so each call resets visibility, reapplies the settings and
     * clients, and reloads the URL.
     */
    @Override
    protected void initData() {
        webview.setVisibility(View.VISIBLE);
        ll_error_page.setVisibility(View.GONE);

        // The URL is read fresh from the intent on each call, so a retry reloads the original page
        // rather than the last page visited.
        url = getIntent().getStringExtra(KEY_DATA);
        Logger.d("Load page url: " + url);
        // Enables the web view's cookie store and writes it out before the first load.
        syncCookies(url);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);  // 设置js可以直接打开窗口，如window.open()，默认为false
        settings.setAllowFileAccess(true);// 是否可访问本地文件，默认值 true
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.d("--onReceivedSslError--");
                // Cancelling refuses the page on any certificate error, so the load stops instead
                // of going on.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("---shouldOverrideUrlLoading---" + url);
                if (!TextUtils.isEmpty(url) && url.contains(JS_CLOSE_URL_MARKER)) {
                    // 特殊处理，如果遇到该url，则finish当前页
                    checkAuthAndExit();
                } else {
                    view.loadUrl(url);
                }
                // Returning true in both branches means the WebView never follows the link by
                // itself; other URLs are loaded explicitly into this same view.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.d("onPageFinished=" + url);
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            //进度条回调
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                web_pb.setProgress(newProgress);
                if (newProgress == 100) {
                    web_pb.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            // Returning false from the JS dialog hooks leaves alert, confirm, prompt and
            // before-unload to the WebView's default handling.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return false;
            }

            //支持js中的confirm回调
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return false;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                return false;
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
                return false;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }
        });
        //和H5页面交互
        webview.addJavascriptInterface(this, "main");
        //加载页面
        webview.loadUrl(url);
    }

    /**
     * 同步一下cookie
     */
    private void syncCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // API 21 and later flush CookieManager directly. Older versions need a CookieSyncManager
        // instance created before sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(getApplicationContext());
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the loading indicator is registered with this listener, in initLayout.
        switch (view.getId()) {
            case R.id.avloadingIndicatorView:
                //重新加载
                initData();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = false;
        // The back key is always consumed, so it never steps back through the page history.
        // Leaving always goes through the account check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkAuthAndExit();
            isKeyDown = true;
        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            checkAuthAndExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // Teardown runs only while the view is still attached. It blanks the page, drops the
            // history, detaches the view from its parent and destroys it, all before the
            // activity's own onDestroy.
            if (webview.getParent() != null) {
                webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webview.clearHistory();
                ((ViewGroup) webview.getParent()).removeView(webview);
                webview.destroy();
                webview = null;
            }
        }
        super.onDestroy();
    }

    private void showLoading() {
        // The dialog is created once and reused by later calls. It can't be cancelled, so it stays
        // until hideLoading.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        // Does nothing if showLoading never ran.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void checkAuthAndExit() {
        showLoading();
        ArrayMap<String, String> params = new ArrayMap<>();
        // Customer and loan numbers are read from static fields on ApiClient, so they must already
        // be set before this runs.
        params.put("in[custNo]", ApiClient.custNo);
        params.put("in[loanNo]", ApiClient.loanNo);
        ApiClient.getInstance().hasOpenXwBankAccount(params, new ResultObserver<ValueBean>() {
            @Override
            public void onSuccess(ValueBean bean) {
                // A false value means the account isn't open yet, so a second request fetches
                // signing parameters and opens XwH5PageActivity with them. A true value goes
                // straight to ConsumnLastStepActivity.
                if (!bean.value) {
                    //获取通联签约参数
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("in[custNo]", ApiClient.custNo);
                    ApiClient.getInstance().openXwBankAccount(params, new ResultObserver<XwBankParam>() {
                        @Override
                        public void onSuccess(XwBankParam param) {
                            //调用签约页面，
                            XwH5PageActivity.start(OperateAuthActivity.this, param);
                        }

                        @Override
                        public void onFinish(boolean success) {
                        }
                    });
                } else {
                    Intent intent = new Intent(OperateAuthActivity.this, ConsumnLastStepActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFinish(boolean success) {
                // Runs whatever the success flag is, so this activity closes after every check,
                // including a failed one.
                hideLoading();
                finish();
            }
        });
    }

    /**
     * js call java by annotation
     */
    @JavascriptInterface
    public void jsCallJava() {
        // Page scripts reach this method as main.jsCallJava, because initData registers the
        // activity under the name main.
        Logger.d("Js call java-------");
        // The bridge is called on the WebView's JavaBridge thread; the check shows a dialog, so it
        // runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkAuthAndExit();
            }
        });
    }

}
