/*
 * Opens the plain pages the way a caller does. Each test calls the activity's static start method
 * from a RecommendActivity, takes the intent recorded by the application's shadow, and builds the
 * target activity from it. WebView behaviour runs through ShadowWebView, which records loads and
 * go-back calls but keeps no history of its own, so the test pushes history entries itself.
 */
package com.quavenor.firmbusiness;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quavenor.firmbusiness.customview.CustomToolStatusbar;
import com.quavenor.firmbusiness.view.ProtocolActivity;
import com.quavenor.firmbusiness.view.RecommendActivity;
import com.quavenor.firmbusiness.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plain pages (issue 5): WebViewActivity (title and address from its caller, back through the
 * page history), ProtocolActivity (asset text) and RecommendActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesJobsTest {

    /**
     * Base url of the stub server. Page addresses are built under /stub/page.
     */
    private String base;

    @Before
    public void setUp() {
        base = StubBackend.start().url();
    }

    /** The screen the pages are opened from. */
    private static android.app.Activity caller() {
        // A fresh RecommendActivity serves as the Context that the start methods need.
        return Robolectric.buildActivity(RecommendActivity.class).setup().get();
    }

    /**
     * Each call removes the next intent from the application's queue, so it is called once per
     * started activity, in order.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String title(android.app.Activity a) {
        CustomToolStatusbar bar = (CustomToolStatusbar) a.findViewById(R.id.custom_status_toolbar);
        // String.valueOf turns a null title into "null", so a missing title fails the equality
        // check instead of throwing.
        return String.valueOf(bar.getToolbar().getTitle());
    }

    private static void back(android.app.Activity a) {
        // Sends a full down and up pair, as a real key press does, since the activity may act on
        // either event.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void webPageShowsItsCallersTitleAndAddressAndBackWalksTheHistory() {
        String first = base + "/stub/page/1";
        WebViewActivity.start(caller(), "我的合同", first);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, started()).setup().get();
        assertEquals("我的合同", title(a));
        WebView web = (WebView) a.findViewById(R.id.wv_private);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(first, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(first); // the engine's history, which the shadow keeps by hand

        String second = base + "/stub/page/2";
        // The client must return true, taking the link itself and loading it into the same
        // WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, second)); // a link on the page
        assertEquals(second, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(second);

        back(a);
        // With two history entries, back goes back one page and does not finish the activity.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse("back went to the earlier page", a.isFinishing());
        back(a);
        assertTrue("no history left: back closes", a.isFinishing());
    }

    @Test
    public void aPageThatFailsShowsTheErrorPageWhoseIndicatorLoadsItAgain() {
        String page = base + "/stub/page/1";
        WebViewActivity.start(caller(), "我的合同", page);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, started()).setup().get();
        WebView web = (WebView) a.findViewById(R.id.wv_private);
        ShadowWebView shadow = shadowOf(web);
        // Progress reaches 100 before the error, so the error arrives after the page looked
        // loaded.
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        // WebResourceRequest is an interface, so a dynamic proxy stands for a main-frame request
        // for the page address. Every other method returns null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> "isForMainFrame".equals(method.getName())
                        ? Boolean.TRUE : "getUrl".equals(method.getName()) ? Uri.parse(page) : null);
        // A host lookup failure on the main frame must hide the WebView and show the error page.
        shadow.getWebViewClient().onReceivedError(web, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertTrue(a.findViewById(R.id.ll_error_page).isShown());
        assertFalse(web.isShown());

        // Loads a different address first, so the next check proves the retry reloads the original
        // page rather than relying on the last load.
        web.loadUrl("about:blank");
        // Tapping the loading indicator on the error page retries the load.
        a.findViewById(R.id.avloadingIndicatorView).performClick();
        assertEquals(page, shadow.getLastLoadedUrl());
        assertTrue(web.isShown());
        assertTrue("the retry shows its progress", a.findViewById(R.id.web_pb).isShown());
        assertFalse(a.findViewById(R.id.ll_error_page).isShown());
    }

    @Test
    public void protocolPageShowsTheAssetTextUnderItsTitle() throws Exception {
        ProtocolActivity.start(caller(), "借款协议", ProtocolActivity.LOAN_PROTOCOL_FILE);
        ProtocolActivity a = Robolectric.buildActivity(ProtocolActivity.class, started()).setup().get();
        assertEquals("借款协议", title(a));
        StringBuilder asset = new StringBuilder();
        // Reads the asset line by line and rejoins the lines with '\n'. The expected text
        // therefore ends with a newline and uses '\n' whatever line endings the asset has.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(a.getAssets().open("loan_protocol.txt"), "UTF-8"))) {
            for (String line; (line = r.readLine()) != null; ) {
                asset.append(line).append('\n');
            }
        }
        assertEquals(asset.toString(), ((TextView) a.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void recommendPageOpens() {
        // Opened directly, with no caller intent.
        RecommendActivity a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.custom_status_toolbar).isShown());
    }
}
