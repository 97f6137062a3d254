/*
 * Runs a bank web flow inside a WebView. initData loads a local HTML form, using the bank URL as
 * its base. When that page first finishes loading, the URL from presenter.getContent is loaded
 * once, and the form posts the parameters to the bank. From then on the client loads every
 * navigation itself, except one that starts with the redirectUrl from the request data; that one
 * is handed to presenter.submit. showSuccess closes the screen when the presenter calls it, and
 * the progress bar follows page starts, finishes and load progress.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.bean.XwBankParam;
import com.quavenor.firmbusiness.contract.BankWebContract;
import com.quavenor.firmbusiness.presenter.BankWebPresenter;
import com.orhanobut.logger.Logger;

/**
 * 新网银行存管H5页面：把存管参数提交给银行页面，银行页面跳回 redirectUrl 时服务完成
 */
public class XwH5PageActivity extends BaseActivity implements BankWebContract.View {

    /**
     * The same key is used by start to store the parameters and by initData to read them back.
     */
    private static final String KEY_PARAM = "xw_param";
    /**
     * 提交页：onSubmit 以 POST 表单把参数提交到银行网关，参数顺序与 BankWebPresenter.getContent 一致
     */
    private static final String SUBMIT_PAGE = "<html><head><meta charset=\"utf-8\"></head><body>"
            + "<form id=\"f\" method=\"post\"></form><script>"
            + "function onSubmit(url,serviceName,platformNo,userDevice,reqData,keySerial,sign){"
            + "var f=document.getElementById('f');f.action=url;"
            + "var v={serviceName:serviceName,platformNo:platformNo,userDevice:userDevice,reqData:reqData,keySerial:keySerial,sign:sign};"
            + "for(var k in v){var i=document.createElement('input');i.type='hidden';i.name=k;i.value=v[k];f.appendChild(i);}"
            + "f.submit();}</script></body></html>";

    @BindView(R.id.wv_private)
    WebView webview;
    @BindView(R.id.web_pb)
    ProgressBar web_pb;

    private BankWebContract.Presenter presenter;
    private XwBankParam bankParam;
    // 参数只提交一次
    private boolean paramsSubmitted;

    /**
     * The parameters travel as a Serializable extra, so XwBankParam must stay Serializable for
     * getSerializableExtra to return it.
     */
    public static void start(Context context, XwBankParam param) {
        Intent intent = new Intent(context, XwH5PageActivity.class);
        intent.putExtra(KEY_PARAM, param);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_xw_h5_page);
    }

    @Override
    protected void initData() {
        // Callers must come through start: bankParam is used below, for xwUrl and in the
        // presenter, without a null check.
        bankParam = (XwBankParam) getIntent().getSerializableExtra(KEY_PARAM);
        presenter = new BankWebPresenter(this, bankParam);
        WebSettings settings = webview.getSettings();
        // JavaScript must be on for the form page's onSubmit script to run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webview.setWebViewClient(new XwWebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                web_pb.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        // The bank URL serves only as the base of the local page; the form's real target is the
        // url passed to onSubmit.
        webview.loadDataWithBaseURL(bankParam.xwUrl, SUBMIT_PAGE, "text/html", "utf-8", null);
    }

    /**
     * 银行页面完成后跳转的地址（请求参数中的 redirectUrl）
     */
    private boolean isServiceDone(String url) {
        // reqData may be null or may lack redirectUrl; in either case no URL counts as done. The
        // value is compared as text by prefix, so a redirect that appends a query string still
        // matches.
        Object redirectUrl = bankParam.reqData == null ? null : bankParam.reqData.get("redirectUrl");
        return redirectUrl != null && !TextUtils.isEmpty(url) && url.startsWith(redirectUrl.toString());
    }

    @Override
    public void showLoading() {
        web_pb.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        web_pb.setVisibility(View.GONE);
    }

    /**
     * 服务完成，关闭页面
     */
    @Override
    public void showSuccess() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The parent check makes this cleanup run only while the view is still attached. Loading a
        // blank page and clearing history stop the current content before the view is removed from
        // its parent and destroyed.
        if (webview != null && webview.getParent() != null) {
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    private class XwWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("---shouldOverrideUrlLoading---" + url);
            // Returning true for every URL means the WebView never navigates by itself. Other URLs
            // are loaded explicitly, while the done URL is never loaded at all, so the redirect
            // page never appears.
            if (isServiceDone(url)) {
                presenter.submit();
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the bar and each finish hides it; the chrome client fills in
            // progress between the two.
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
            // 提交页加载完成后调用 onSubmit 提交存管参数
            if (!paramsSubmitted) {
                // The flag is set before the load, so the bank page that finishes later does not
                // trigger a second submission.
                paramsSubmitted = true;
                view.loadUrl(presenter.getContent());
            }
        }
    }
}
