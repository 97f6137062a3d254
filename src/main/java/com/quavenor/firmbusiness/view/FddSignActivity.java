package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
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

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.contract.FddSignContract;
import com.quavenor.firmbusiness.presenter.ContractPresenterImpl;
import com.orhanobut.logger.Logger;
import com.zyao89.view.zloading.Z_TYPE;
import com.zyao89.view.zloading.ZLoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 法大大签署界面
 *
 */
public class FddSignActivity extends BaseActivity implements View.OnClickListener, FddSignContract.View {
    /**
     * Intent extra key for the page URL; a missing extra leaves pageUrl null.
     */
    public static final String EXTRA_DATA = "data";
    /**
     * Prefix of the link the page uses to signal the app. It is matched with startsWith, so any
     * suffix also counts.
     */
    private static final String BANK_MESSAGE_URL = "js://bankMessage";
    @BindView(R.id.wv_private)
    WebView webview;
    @BindView(R.id.ll_error_page)
    LinearLayout ll_error_page;
    @BindView(R.id.avloadingIndicatorView)
    ImageView avloadingIndicatorView;
    @BindView(R.id.web_pb)
    ProgressBar web_pb;
    private ZLoadingDialog loadingDialog;
    private FddSignContract.Presenter presenter;
    private String pageUrl;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_fdd_sign);
        // The indicator inside the error page serves as the retry button.
        avloadingIndicatorView.setOnClickListener(this);
        // Created in initLayout rather than initData, so a retry keeps the same presenter.
        presenter = new ContractPresenterImpl(this);
    }

    @Override
    protected void initData() {
        // Visibility is reset because initData also runs on retry, after onReceivedError has
        // hidden the web view and shown the error page.
        webview.setVisibility(View.VISIBLE);
        web_pb.setVisibility(View.VISIBLE);
        ll_error_page.setVisibility(View.GONE);
        pageUrl = getIntent().getStringExtra(EXTRA_DATA);
        Logger.d("Load page url: " + pageUrl);
        // Cookies are enabled and synced before loadUrl so the page request can use them.
        syncCookies(pageUrl);
        WebSettings setting = webview.getSettings();
        // Wide view port with overview mode fits the page width to the screen. Zoom works by
        // gesture while the on-screen zoom buttons stay hidden.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        webview.setWebViewClient(new BankWebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                web_pb.setProgress(newProgress);
                // The bar hides at 100; a retry shows it again in initData.
                if (newProgress == 100) {
                    web_pb.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.loadUrl(pageUrl);
    }

    private void syncCookies(String pageUrl) {
        CookieManager cookieManager = CookieManager.getInstance();
        //一变成true Cookie就启用了
        cookieManager.setAcceptCookie(true);
        // From Lollipop, CookieManager syncs by itself and flush writes pending cookies; older
        // versions need a CookieSyncManager instance created before sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(getApplicationContext());
            CookieSyncManager.getInstance().sync();
        }

    }

    @Override
    public void stopRefresh() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avloadingIndicatorView:
                // Retry reruns the whole setup and reloads the same intent URL.
                initData();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not leave directly; it asks the presenter to load data, which ends in
        // finishView.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.loadData();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is treated like Back.
        if (item.getItemId() == android.R.id.home) {
            presenter.loadData();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup is skipped if the view is already cleared or detached. Loading empty content and
        // clearing history stop the page, and the view is removed from its parent before destroy,
        // since a WebView should not be destroyed while still attached.
        if (webview != null && webview.getParent() != null) {
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is built once and reused; later calls only show it again.
        if (loadingDialog == null) {
            loadingDialog = new ZLoadingDialog(this);
            int themeColor = Color.parseColor("#4C9BF9");
            // It cannot be cancelled by the user, so it stays until dismissLoadingDialog.
            loadingDialog.setLoadingBuilder(Z_TYPE.ROTATE_CIRCLE)
                    .setLoadingColor(themeColor)
                    .setHintText("Loading...")
                    .setHintTextSize(16.0F)
                    .setHintTextColor(themeColor)
                    .setCancelable(false)
                    .show();

        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // dismiss can throw IllegalStateException once the activity's window is gone; the
            // exception is ignored.
            try {
                loadingDialog.dismiss();
            } catch (IllegalStateException e) {
            }
        }
    }

    private class BankWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The method always returns true, so the web view never follows a URL by itself. The
            // bank message link posts event 108 and loads nothing, and any other URL is loaded
            // explicitly into the same view.
            if (!TextUtils.isEmpty(url) && url.startsWith(BANK_MESSAGE_URL)) {
                MessageEvent message = new MessageEvent(108);
                EventBus.getDefault().post(message);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书校验失败时取消加载
            handler.cancel();
        }

        /**
         * When the page itself fails, the error page, whose indicator retries, takes its place.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.e("执行 onReceivedError()");
            // Failed sub-resources such as images leave the page shown. This overload is only
            // called on API 23 and later.
            if (request.isForMainFrame()) {
                webview.setVisibility(View.GONE);
                ll_error_page.setVisibility(View.VISIBLE);
            }
        }
    }
}
