/*
 * Drives the loan screens under Robolectric against a stub backend that is started before each
 * test. Each test seeds a customer through LoanFixture and opens activities through open(), which
 * records every controller in built for tearDown. The tests then act as the web pages, dialogs and
 * fingers by calling WebViewClient methods, click handlers and key events directly. Moves between
 * screens are checked through the intents LoanFixture.awaitStarted returns, which the next step
 * either opens itself or only inspects. Event codes are captured by a LoanFixture.Events from its
 * creation until stop().
 */
package com.quavenor.firmbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavenor.firmbusiness.bean.XwBankParam;
import com.quavenor.firmbusiness.dialog.GoDepositDialog;
import com.quavenor.firmbusiness.dialog.SingleTipDialog;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.view.ApplySuccessActivity;
import com.quavenor.firmbusiness.view.ConsumnLastStepActivity;
import com.quavenor.firmbusiness.view.FddSignActivity;
import com.quavenor.firmbusiness.view.InfoInputActivity;
import com.quavenor.firmbusiness.view.OperateAuthActivity;
import com.quavenor.firmbusiness.view.ProgressQueryActivity;
import com.quavenor.firmbusiness.view.ProtocolActivity;
import com.quavenor.firmbusiness.view.XwH5PageActivity;
import com.quavenor.firmbusiness.customview.ptrrefresh.CustomPtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The loan flow after the information hub (issue 4): operator authorisation, the deposit account,
 * the loan terms, contract signing, success and the progress screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InstantScroller.class)
public class LoanSignJobsTest {

    /**
     * Controllers of every activity opened through open(). tearDown passes them all to
     * LoanFixture.destroyAll.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Started here before each test. The tests call it again only to read url(), which the
        // deposit checks compare page addresses against.
        StubBackend.start();
        // Forgets the dialogs Robolectric has recorded, so getLatestDialog only sees dialogs shown
        // during the current test.
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        LoanFixture.destroyAll(built);
    }

    /**
     * setup() runs the activity through create, start, resume and visible, so its views exist and
     * its startup callbacks have run by the time the test gets it.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c.get();
    }

    /**
     * Each web screen here uses the same view id wv_private, so this one helper serves the
     * authorisation, deposit and signing screens.
     */
    private static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.wv_private);
    }

    /**
     * Each row id is an included layout with its own status child, and this reads that child's
     * text.
     */
    private static String status(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.status)).getText().toString();
    }

    private OperateAuthActivity operatorAuth() {
        // The title goes under bannerTitle and the page address under data.
        Intent intent = new Intent().putExtra("bannerTitle", "运营商授权").putExtra("data", "http://jlx.example/#/jxl");
        return open(OperateAuthActivity.class, intent);
    }

    /** The deposit page as the bank's page meets it: the params it is given, the form it posts, its completion. */
    private XwH5PageActivity depositPage(Intent intent) throws Exception {
        XwH5PageActivity page = open(XwH5PageActivity.class, intent);
        WebView web = web(page);
        // Finishing the load of the form's base URL is what the test expects to trigger the
        // javascript:onSubmit(...) call checked next.
        String pageUrl = shadowOf(web).getLastLoadDataWithBaseURL().baseUrl;
        shadowOf(web).getWebViewClient().onPageFinished(web, pageUrl);
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:onSubmit('") && call.endsWith("')"));
        // Strips the leading javascript:onSubmit(' and the trailing '), then splits on ','. For
        // example, javascript:onSubmit('u','S','p','d','{}','k','s') gives [u, S, p, d, {}, k, s]:
        // address, service, platform number, device, request JSON, key serial and sign.
        List<String> args = Arrays.asList(call.substring("javascript:onSubmit('".length(), call.length() - 2).split("','"));
        assertEquals(pageUrl, args.get(0));
        // Argument 0 must be the page's own base URL and argument 1 the register service. The post
        // below strips the server url from argument 0 to leave a path.
        assertEquals("PERSONAL_REGISTER_EXPAND", args.get(1));
        // the form the page posts to the bank
        LoanFixture.post(args.get(0).substring(StubBackend.start().url().length()), "serviceName", args.get(1), "platformNo", args.get(2),
                "userDevice", args.get(3), "reqData", args.get(4), "keySerial", args.get(5), "sign", args.get(6));
        // The request JSON carries redirectUrl, and navigating there is the bank sending the
        // person back. Callers expect this to finish the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, JSON.parseObject(args.get(4)).getString("redirectUrl"));
        return page;
    }

    @Test
    public void closingOperatorAuthWithoutAccountOpensDepositPageWhose102MovesOnToTheLoanTerms() throws Exception {
        LoanFixture.customerWithLoan();
        open(InfoInputActivity.class, new Intent());
        OperateAuthActivity auth = operatorAuth();
        shadowOf(web(auth)).getWebViewClient().shouldOverrideUrlLoading(web(auth), "js://closeWebView");
        Intent deposit = LoanFixture.awaitStarted(XwH5PageActivity.class);
        assertTrue(auth.isFinishing());

        // Events records codes only until stop(), so the list holds what the deposit page's run
        // emitted.
        LoanFixture.Events events = new LoanFixture.Events();
        XwH5PageActivity page = depositPage(deposit);
        events.stop();
        assertEquals(Collections.singletonList(102), events.codes);
        assertTrue(page.isFinishing());
        // InfoInputPresenterImpl checks the account again and moves on
        LoanFixture.awaitStarted(ConsumnLastStepActivity.class);
    }

    @Test
    public void operatorAuthJsCallWithOpenAccountGoesStraightToTheLoanTerms() throws Exception {
        LoanFixture.customerWithLoan();
        // Opens the bank account on the stub first, so the authorisation screen finds an account
        // and skips the deposit page.
        LoanFixture.post("/stub/xwbank/open", "custNo", ApiClient.custNo);
        OperateAuthActivity auth = operatorAuth();
        // The activity registers itself as the JavaScript interface named main, so jsCallJava
        // below is the call the page itself would make.
        assertSame(auth, shadowOf(web(auth)).getJavascriptInterface("main"));
        auth.jsCallJava();
        LoanFixture.awaitStarted(ConsumnLastStepActivity.class);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void depositPromptOpensTheBankPageAndOnlyTheRegisterServicePosts102() throws Exception {
        LoanFixture.customerWithLoan();
        InfoInputActivity host = open(InfoInputActivity.class, new Intent());
        new GoDepositDialog(host).showDepositPrompt();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Tapping go_deposite must both dismiss the prompt and start the deposit page.
        prompt.findViewById(R.id.go_deposite).performClick();
        assertFalse(prompt.isShowing());
        Intent intent = LoanFixture.awaitStarted(XwH5PageActivity.class);
        assertNotNull(intent.getExtras());

        // A second page with the RECHARGE service, built by hand. Its xwUrl and redirectUrl both
        // point at the stub server, so each navigation below is judged against addresses the page
        // was given.
        XwBankParam recharge = new XwBankParam();
        recharge.xwUrl = StubBackend.start().url() + "/stub/xwbank/open";
        recharge.serviceName = "RECHARGE";
        Map<String, String> req = new HashMap<>();
        req.put("redirectUrl", StubBackend.start().url() + "/stub/xwbank/done");
        recharge.reqData = req;
        LoanFixture.Events events = new LoanFixture.Events();
        XwH5PageActivity page = open(XwH5PageActivity.class, new Intent().putExtra("xw_param", recharge));
        WebView web = web(page);
        // An address under the bank URL is a step inside the bank's own flow and must not close
        // the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, recharge.xwUrl + "?step=2");
        assertFalse("the bank's own pages load in place", page.isFinishing());
        // Reaching redirectUrl, even with a query added, closes the page. Because the service is
        // RECHARGE, not PERSONAL_REGISTER_EXPAND, no 102 may be recorded.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, req.get("redirectUrl") + "?ok=1");
        events.stop();
        assertTrue(page.isFinishing());
        assertTrue("no 102 for another service", events.codes.isEmpty());
    }

    @Test
    public void loanTermsShowTheLoanAndTheAgreementLinksOpenTheirTexts() throws Exception {
        LoanFixture.customerWithLoan();
        ConsumnLastStepActivity terms = open(ConsumnLastStepActivity.class, new Intent());
        // The amount row fills in only once the loan request answers, so the test waits on it
        // before reading the other rows.
        StubBackend.await(() -> "100000.0".equals(status(terms, R.id.amount_item)));
        assertEquals("12期", status(terms, R.id.deadline_item));
        assertEquals("等额本息", status(terms, R.id.repay_way_item));
        assertEquals("12.0%", status(terms, R.id.rate_item));
        // This matches the equal-installment payment at 1% a month: 100000 × 0.01 / (1 − 1.01^−12)
        // ≈ 8884.88, shown as 8885.
        assertEquals("8885元", status(terms, R.id.amount_monty_repay));
        // The repayment day depends on the date the test runs, so only the pattern with a one- or
        // two-digit day is checked.
        assertTrue(status(terms, R.id.repay_day_item).matches("每月\\d{1,2}号"));

        TextView protocol = (TextView) terms.findViewById(R.id.protocol_text);
        // The protocol text must carry two clickable spans. The first opens the loan_protocol.txt
        // asset and the second confirm_book.txt.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(protocol);
        Intent loan = LoanFixture.awaitStarted(ProtocolActivity.class);
        assertEquals("借款协议", loan.getStringExtra("title"));
        assertEquals("loan_protocol.txt", loan.getStringExtra("file_name"));
        links[1].onClick(protocol);
        assertEquals("confirm_book.txt", LoanFixture.awaitStarted(ProtocolActivity.class).getStringExtra("file_name"));
    }

    @Test
    public void signingSubmitsTheLoanAndTheProgressScreenShowsIt() throws Exception {
        LoanFixture.customerWithLoan();
        ConsumnLastStepActivity terms = open(ConsumnLastStepActivity.class, new Intent());
        StubBackend.await(() -> "100000.0".equals(status(terms, R.id.amount_item)));
        // Tapping sign submits to the stub and starts the signing screen with the stub's
        // /stub/fdd/sign? address under data.
        terms.findViewById(R.id.sign).performClick();
        Intent signIntent = LoanFixture.awaitStarted(FddSignActivity.class);
        String signUrl = signIntent.getStringExtra("data");
        assertTrue(signUrl, signUrl.contains("/stub/fdd/sign?"));

        FddSignActivity sign = open(FddSignActivity.class, signIntent);
        WebView web = web(sign);
        // The signing screen must load the address it was given, unchanged.
        assertEquals(signUrl, shadowOf(web).getLastLoadedUrl());
        // the person confirms on the signing page, which then goes to js://bankMessage
        String next = LoanFixture.follow(signUrl.replace("/stub/fdd/sign?", "/stub/fdd/signed?"));
        assertEquals("js://bankMessage", next);
        LoanFixture.Events events = new LoanFixture.Events();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        Intent success = LoanFixture.awaitStarted(ApplySuccessActivity.class);
        events.stop();
        // The codes are compared as an ordered list, so 108 must come before 104.
        assertEquals(Arrays.asList(108, 104), events.codes);
        assertTrue(terms.isFinishing());

        ApplySuccessActivity done = open(ApplySuccessActivity.class, success);
        done.findViewById(R.id.confirm).performClick();
        Intent progressIntent = LoanFixture.awaitStarted(ProgressQueryActivity.class);
        assertTrue(done.isFinishing());

        ProgressQueryActivity progress = open(ProgressQueryActivity.class, progressIntent);
        // Advances the main looper by 150 ms so that delayed work posted on opening runs before
        // the test waits for the answer.
        ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
        // This screen formats the amount as 100000元, unlike 100000.0 on the terms screen, so each
        // screen's format is checked on its own.
        StubBackend.await(() -> "100000元".equals(status(progress, R.id.amount_item)));
        assertEquals("12期", status(progress, R.id.deadline_item));
        assertEquals("等额本息", status(progress, R.id.repay_way_item));
        assertEquals("8885元", status(progress, R.id.amount_monty_repay));
        assertTrue(status(progress, R.id.repay_day_item).matches("每月\\d{1,2}号"));
        // Waits for the refresh container to finish its refresh, through the InstantScroller
        // shadow named in @Config.
        InstantScroller.awaitRefreshEnded((CustomPtrFrameLayout) progress.findViewById(R.id.refresh_container));
    }

    @Test
    public void backOnTheSigningPageClosesItWithoutAContractAndSubmitsWithOne() throws Exception {
        LoanFixture.customerWithLoan();
        ConsumnLastStepActivity terms = open(ConsumnLastStepActivity.class, new Intent());
        // Opened by hand with an outside address and no contract behind it. Back must finish only
        // this screen and leave the terms open.
        FddSignActivity sign = open(FddSignActivity.class, new Intent().putExtra("data", "http://fdd.example/sign"));
        sign.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StubBackend.await(sign::isFinishing);
        assertFalse(terms.isFinishing());

        // The second round goes through the sign button, so a contract exists. Back on the signing
        // page then counts as done: the success screen starts and the terms screen finishes.
        terms.findViewById(R.id.sign).performClick();
        sign = open(FddSignActivity.class, LoanFixture.awaitStarted(FddSignActivity.class));
        sign.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LoanFixture.awaitStarted(ApplySuccessActivity.class);
        assertTrue(terms.isFinishing());
    }

    @Test
    public void progressWithoutAnApplicationShowsTheNoLoanDialog() throws Exception {
        // Logged in but with no application, so the progress request answers without a loan.
        LoanFixture.login();
        ProgressQueryActivity progress = open(ProgressQueryActivity.class, new Intent());
        ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The dialog appears only after the answer arrives, so the test waits until the latest
        // recorded dialog is a SingleTipDialog.
        StubBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SingleTipDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().contains("暂无借款项目"));
        // Confirming the dialog also closes the progress screen.
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(progress.isFinishing());
    }
}
