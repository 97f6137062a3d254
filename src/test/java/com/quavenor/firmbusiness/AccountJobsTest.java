/*
 * Drives the account screens under Robolectric against a local BackendServer started for each
 * test. The screens covered are register, login, password reset, MainActivity's account tab,
 * account settings and bank card management. Screens are opened with setup() and filled by setting
 * EditText text; after each click the main looper is idled. Server replies arrive asynchronously,
 * so StubBackend.await polls for a toast, a finish or a started screen. onEvent records posted
 * event codes. The call helper creates customer, card and contract data through ApiClient, whose
 * static tokens and numbers the screens share.
 */
package com.quavenor.firmbusiness;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.quavenor.firmbusiness.bean.BankInfoRspBean;
import com.quavenor.firmbusiness.bean.FddSign;
import com.quavenor.firmbusiness.bean.LoanerInfoBean;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.customview.ptrrefresh.CustomPtrFrameLayout;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.ResultObserver;
import com.quavenor.firmbusiness.util.LoginPrefs;
import com.quavenor.firmbusiness.view.AccountSettingActivity;
import com.quavenor.firmbusiness.view.BankCardManaActivity;
import com.quavenor.firmbusiness.view.ForgetPasswordActivity;
import com.quavenor.firmbusiness.view.LoginActivity;
import com.quavenor.firmbusiness.view.MainActivity;
import com.quavenor.firmbusiness.view.RegisterActivity;
import com.quavenor.firmbusiness.view.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import io.reactivex.Observer;
import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs of issue 3 through their screens against the stand-in back end: register, login,
 * reset password, the account tab, account settings and bank card management.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Feeds newPhone; random numbers make a clash with an already registered phone unlikely,
     * though not impossible.
     */
    private static final Random RND = new Random();
    private BackendServer server;
    /**
     * Codes of every MessageEvent posted while this instance is registered, in order. Tests clear
     * it when earlier steps post events they do not check.
     */
    private final List<Integer> events = new ArrayList<>();
    /**
     * Phone of the account last made by register; tests read it afterwards.
     */
    private String phone;

    @Before
    public void setUp() {
        // A new server and a cleared login for each test, so no test starts logged in from an
        // earlier one.
        server = StubBackend.start();
        LoginPrefs.clearLoginInfo();
        // Registering here is what lets onEvent see the app's events. tearDown must unregister, or
        // this instance would keep receiving events during later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.code);
    }

    // ------------------------------------------------------------------ register

    @Test
    public void registerSendsCodeWithCountdownThenSavesLoginPosts101AndCloses() throws Exception {
        // register already waited for the screen to finish; the code button is still disabled and
        // counting down from the earlier code request.
        RegisterActivity a = register("abc123");
        Button code = (Button) a.findViewById(R.id.get_p_code);
        assertFalse(code.isEnabled());
        assertTrue(code.getText().toString(), code.getText().toString().endsWith("秒后重发"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginPrefs.isLogin());
        assertEquals(phone, LoginPrefs.getString(LoginPrefs.KEY_PHONE, ""));
        assertEquals(ApiClient.accessToken, LoginPrefs.getString(LoginPrefs.KEY_ACCESS_TOKEN, ""));
        // Exactly one event with code 101 shows that registering posts the login event once.
        assertEquals(Collections.singletonList(101), events);

        // A second registration with the same phone is refused at the code request, and the button
        // is enabled again instead of counting down.
        RegisterActivity again = open(RegisterActivity.class);
        type(again, R.id.phone_input, phone);
        click(again, R.id.get_p_code);
        awaitToast("该手机号已注册，请直接登录");
        assertTrue(((Button) again.findViewById(R.id.get_p_code)).isEnabled());
    }

    @Test
    public void registerChecksPhoneCodeAndPasswordInThatOrder() throws Exception {
        RegisterActivity a = open(RegisterActivity.class);
        String len = "密码需6~20位，且为数字+字母";
        // Each row departs from valid input in one place, and the expected message shows which
        // check fires first. The phone is checked before the code, and the code before the
        // password: row four leaves both empty but expects the code message. The last four rows
        // cover 5 and 21 characters, letters only and digits only.
        String[][] cases = {
                // phone, password, SMS code, message
                {"", "abc123", "123456", "请输入手机号"},
                {"12812345678", "abc123", "123456", "请输入合法手机号"},
                {"1391234567", "abc123", "123456", "请输入合法手机号"},
                {"13912345678", "", "", "请输入6位短信验证码"},
                {"13912345678", "abc123", "12345", "请输入6位短信验证码"},
                {"13912345678", "", "123456", "请输入新密码"},
                {"13912345678", "ab123", "123456", len},
                {"13912345678", "abcdefghij1234567890x", "123456", len},
                {"13912345678", "abcdefgh", "123456", len},
                {"13912345678", "12345678", "123456", len},
        };
        for (String[] c : cases) {
            type(a, R.id.phone_input, c[0]);
            type(a, R.id.password_input, c[1]);
            type(a, R.id.p_code_input, c[2]);
            // The joined row serves as the assertion message, so a failure names its case.
            assertEquals(String.join("/", c), c[3], clickToast(a, R.id.go_register));
        }
        type(a, R.id.phone_input, "");
        assertEquals("请输入手机号", clickToast(a, R.id.get_p_code));
        // The local check fails before any request is made, so no countdown starts.
        assertTrue(a.findViewById(R.id.get_p_code).isEnabled());

        // 20 characters with letters and digits passes the screen; the server then wants a code
        type(a, R.id.phone_input, newPhone());
        type(a, R.id.password_input, "abcdefghij1234567890");
        type(a, R.id.p_code_input, "000000");
        click(a, R.id.go_register);
        // A code that was never sent is rejected by the server; the screen stays open and no login
        // is saved.
        awaitToast("验证码已失效，请重新获取");
        assertFalse(a.isFinishing());
        assertFalse(LoginPrefs.isLogin());
    }

    // ------------------------------------------------------------------ login

    @Test
    public void loginChecksInputThenSavesTokensPosts101AndCloses() throws Exception {
        // register leaves the account logged in. Clearing the prefs and the events makes the login
        // below the only source of a 101.
        register("abc123");
        LoginPrefs.clearLoginInfo();
        events.clear();
        LoginActivity a = open(LoginActivity.class);
        assertEquals("请输入手机号", clickToast(a, R.id.btn_login));
        // Seven digits are rejected as an invalid phone before any request.
        type(a, R.id.input_username, "1391234");
        assertEquals("请输入合法的手机号", clickToast(a, R.id.btn_login));
        type(a, R.id.input_username, phone);
        assertEquals("请输入密码", clickToast(a, R.id.btn_login));

        // A wrong password reaches the server, which answers with an error; the screen stays and
        // no login is saved.
        type(a, R.id.input_password, "abc124");
        click(a, R.id.btn_login);
        awaitToast("手机号或密码错误");
        assertFalse(a.isFinishing());
        assertFalse(LoginPrefs.isLogin());

        login(a, phone, "abc123");
        assertTrue(LoginPrefs.isLogin());
        assertFalse(ApiClient.accessToken.isEmpty());
        // After login, the tokens in memory and the saved copies must agree.
        assertEquals(ApiClient.accessToken, LoginPrefs.getString(LoginPrefs.KEY_ACCESS_TOKEN, ""));
        assertEquals(ApiClient.clientKey, LoginPrefs.getString(LoginPrefs.KEY_CLIENT_KEY, ""));
        assertEquals(Collections.singletonList(101), events);
    }

    @Test
    public void loginTogglesPasswordVisibilityAndLinksToResetAndRegister() {
        LoginActivity a = open(LoginActivity.class);
        EditText password = (EditText) a.findViewById(R.id.input_password);
        // The first tap shows the password; a second tap hides it again.
        click(a, R.id.visiable);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(a, R.id.visiable);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // The reset link leaves login open beneath it, while the register link closes it.
        click(a, R.id.tv_forget_pass_login);
        assertStarted(a, ForgetPasswordActivity.class);
        assertFalse(a.isFinishing());
        click(a, R.id.tv_register);
        assertStarted(a, RegisterActivity.class);
        assertTrue(a.isFinishing());
    }

    // ------------------------------------------------------------------ reset password

    @Test
    public void resetPasswordSendsCodeChecksTheNewPasswordAndCloses() throws Exception {
        register("abc123");
        ForgetPasswordActivity a = open(ForgetPasswordActivity.class);
        // Without a phone number, the code request stops at the local check.
        assertEquals("请输入手机号", clickToast(a, R.id.get_p_code));
        type(a, R.id.phone_input, phone);
        click(a, R.id.get_p_code);
        awaitToast("短信验证码已发送自您的手机");
        assertFalse(a.findViewById(R.id.get_p_code).isEnabled());

        // The code the server issued for this phone, so the rows below can fail on everything
        // except the code.
        String code = server.lastCode(phone);
        String len = "密码需6~20位，且为数字+字母";
        // Each row breaks one rule and keeps the rest valid. They are a 5-digit code, an empty
        // password, a 5-character password, a letters-only password, and two entries that differ.
        String[][] cases = {
                // code, new password, again, message
                {"12345", "abc456", "abc456", "请输入6位短信验证码"},
                {code, "", "", "请输入新密码"},
                {code, "abc45", "abc45", len},
                {code, "abcdefg", "abcdefg", len},
                {code, "abc456", "abc457", "新旧密码不一致，请重新输入"},
        };
        for (String[] c : cases) {
            type(a, R.id.p_code_input, c[0]);
            type(a, R.id.new_password_input, c[1]);
            type(a, R.id.password_again_input, c[2]);
            assertEquals(String.join("/", c), c[3], clickToast(a, R.id.submit));
        }
        type(a, R.id.p_code_input, code);
        type(a, R.id.new_password_input, "abc456");
        type(a, R.id.password_again_input, "abc456");
        click(a, R.id.submit);
        StubBackend.await(a::isFinishing);
        // The toast is read only after the finish, since it arrives with the server's reply.
        assertEquals("密码重置成功， 请重新登录", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password shows the reset reached the server.
        login(open(LoginActivity.class), phone, "abc456");
    }

    // ------------------------------------------------------------------ account tab

    @Test
    public void accountTabShowsLoginPanelWhenLoggedOutAndSwitchesOn101And103() throws Exception {
        // The account exists but the app is logged out, so the tab opens in its logged-out state.
        register("abc123");
        LoginPrefs.clearLoginInfo();
        MainActivity main = open(MainActivity.class);
        View page = accountTab(main);
        assertFalse(page.findViewById(R.id.has_login_state).isShown());
        assertTrue(page.findViewById(R.id.go_login).isShown());
        click(page.findViewById(R.id.go_register));
        assertStarted(main, RegisterActivity.class);
        // Each protected entry shows the login prompt and starts LoginActivity. Resetting the
        // toast first keeps one entry's toast from satisfying the check for the next.
        for (int entry : new int[]{R.id.potrait, R.id.go_my_agreement, R.id.go_bank_card_mana}) {
            ShadowToast.reset();
            click(page.findViewById(entry));
            assertEquals("尚未登录，请先进行登录", ShadowToast.getTextOfLatestToast());
            assertStarted(main, LoginActivity.class);
        }
        click(page.findViewById(R.id.go_login));
        assertStarted(main, LoginActivity.class);

        // Login happens in another screen while the same page view is kept. The page's change of
        // state shows the tab reacts to the login event without being reopened.
        login(open(LoginActivity.class), phone, "abc123");
        assertTrue(page.findViewById(R.id.has_login_state).isShown());
        assertFalse(page.findViewById(R.id.go_login).isShown());
        assertEquals(phone, ((TextView) page.findViewById(R.id.user_phone)).getText().toString());

        AccountSettingActivity settings = open(AccountSettingActivity.class);
        // Logging out from settings switches the same page back, so the tab also reacts to the
        // logout event.
        click(settings, R.id.logout);
        StubBackend.await(settings::isFinishing);
        assertFalse(page.findViewById(R.id.has_login_state).isShown());
        assertTrue(page.findViewById(R.id.go_login).isShown());
    }

    @Test
    public void accountTabOpensSettingsContractAndBankCardsWhenLoggedIn() throws Exception {
        register("abc123");
        // Creates the customer and loan along with a card and a contract, so every entry on the
        // tab has data behind it.
        customer(true);
        MainActivity main = open(MainActivity.class);
        View page = accountTab(main);
        assertEquals(phone, ((TextView) page.findViewById(R.id.user_phone)).getText().toString());
        click(page.findViewById(R.id.potrait));
        assertStarted(main, AccountSettingActivity.class);
        click(page.findViewById(R.id.go_bank_card_mana));
        assertStarted(main, BankCardManaActivity.class);

        // The contract screen starts only after a server reply, so the started intent is polled
        // rather than read once.
        click(page.findViewById(R.id.go_my_agreement));
        Intent[] next = new Intent[1];
        StubBackend.await(() -> (next[0] = started(main)) != null);
        Intent web = next[0];
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("我的合同", web.getStringExtra("bannerTitle"));
        // The contract URL points at this server and carries the loan number created in customer,
        // followed by further query parameters.
        assertTrue(web.getStringExtra("data"), web.getStringExtra("data").startsWith(
                server.url() + "/stub/contract?loanNo=" + ApiClient.loanNo + "&"));
    }

    // ------------------------------------------------------------------ account settings

    @Test
    public void accountSettingsShowsThePhoneChangesPasswordAndLogsOut() throws Exception {
        register("abc123");
        // register posted a 101; clearing it leaves only the logout event to check.
        events.clear();
        AccountSettingActivity a = open(AccountSettingActivity.class);
        assertEquals(phone, ((TextView) a.findViewById(R.id.user_phone)).getText().toString());
        assertEquals(phone, ((TextView) a.findViewById(R.id.acc_user_phone)).getText().toString());
        click(a, R.id.mod_password);
        assertStarted(a, ForgetPasswordActivity.class);

        click(a, R.id.logout);
        StubBackend.await(a::isFinishing);
        assertEquals("成功退出登录", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginPrefs.isLogin());
        // Logout clears the token in memory as well as the saved login, and posts a single 103.
        assertEquals("", ApiClient.accessToken);
        assertEquals(Collections.singletonList(103), events);
    }

    // ------------------------------------------------------------------ bank card management

    @Test
    public void bankCardPullToRefreshAsksForTheCardAndEndsTheRefresh() throws Exception {
        register("abc123");
        // A customer and loan exist but no card yet, so the first refresh finds nothing.
        customer(false);
        ShadowToast.reset();
        BankCardManaActivity a = open(BankCardManaActivity.class);
        CustomPtrFrameLayout refresh = (CustomPtrFrameLayout) a.findViewById(R.id.refresh_container);
        // the header's scroller reposts itself until its duration has passed, and the clock stands
        // still while the looper idles: scroll at once
        refresh.setDurationToCloseHeader(0);
        refresh.setDurationToClose(0);
        // 150 ms of main looper time lets the screen start its own refresh, with nothing
        // triggering it from the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(refresh.isRefreshing());
        awaitToast("暂无绑定的银行卡"); // the server's answer: the request went out with the customer number
        InstantScroller.awaitRefreshEnded(refresh);

        // Adds the card on the server; the manual refresh below must now show it with no toast.
        bankAndContract();
        ShadowToast.reset();
        refresh.autoRefresh();
        assertTrue(refresh.isRefreshing());
        InstantScroller.awaitRefreshEnded(refresh);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("工商银行", ((TextView) a.findViewById(R.id.bank_name)).getText().toString());
        assertEquals("6222020200112233445", ((TextView) a.findViewById(R.id.bank_code)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    private static String newPhone() {
        // Eleven digits: 139 followed by eight zero-padded random digits, so 4521 gives
        // 13900004521.
        return "139" + String.format("%08d", RND.nextInt(100000000));
    }

    /** Registers a new phone through the register screen; leaves it logged in. */
    private RegisterActivity register(String password) throws Exception {
        phone = newPhone();
        RegisterActivity a = open(RegisterActivity.class);
        type(a, R.id.phone_input, phone);
        // Reset so awaitToast below cannot be satisfied by the same text left over from an earlier
        // code request.
        ShadowToast.reset();
        click(a, R.id.get_p_code);
        awaitToast("短信验证码已发送自您的手机");
        type(a, R.id.password_input, password);
        // The code is read from the server rather than received by SMS.
        type(a, R.id.p_code_input, server.lastCode(phone));
        click(a, R.id.go_register);
        StubBackend.await(a::isFinishing);
        return a;
    }

    private static void login(LoginActivity a, String phone, String password) throws Exception {
        type(a, R.id.input_username, phone);
        type(a, R.id.input_password, password);
        click(a, R.id.btn_login);
        // The screen closing is taken as the sign of success; a rejected login leaves it open.
        StubBackend.await(a::isFinishing);
    }

    private static View accountTab(MainActivity main) {
        // Robolectric's TabHost keeps the indicators to itself: switch the tab by its tag
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("account");
        // Idling runs the pending tab switch, so the fragment and its view exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("account").getView();
    }

    /** What the apply flow leaves on the server for the logged-in user: the customer and a loan. */
    private static void customer(boolean withBankAndContract) throws Exception {
        // The customer and loan are sent as one JSON string inside a single form field.
        LoanerInfoBean info = call(o -> ApiClient.getInstance().addCustBaseInfo(field("in[addCustBaseCmd]",
                "{\"loanacctincmd\":{\"prodNo\":\"P2010400101\",\"loanAmt\":\"60000\",\"instNum\":\"12\"},"
                        + "\"custinfocmd\":{\"custName\":\"张三\",\"certNo\":\"110101199001011234\",\"certValidDate\":\"2016.01.01-2036.01.01\"}}"), o));
        // The numbers the server assigns go into ApiClient's static fields, where later requests
        // and the screens read them.
        ApiClient.custNo = info.custNo;
        ApiClient.loanNo = info.loanNo;
        if (withBankAndContract) {
            bankAndContract();
        }
    }

    private static void bankAndContract() throws Exception {
        // Card and contract requests reuse those numbers. The explicit type argument fixes T,
        // because the result is discarded.
        AccountJobsTest.<BankInfoRspBean>call(o -> ApiClient.getInstance().addCustBankInfo(field("in[custBankAcctCmd]", "{\"custNo\":\"" + ApiClient.custNo
                + "\",\"loanNo\":\"" + ApiClient.loanNo + "\",\"acctNo\":\"6222020200112233445\",\"acctName\":\"张三\"}"), o));
        AccountJobsTest.<FddSign>call(o -> ApiClient.getInstance().buildContractFdd(field("in[contractInfo]", "{\"loanNo\":\"" + ApiClient.loanNo + "\"}"), o));
    }

    /**
     * A one-entry mutable map used as a request's form body.
     */
    private static Map<String, Object> field(String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(Consumer<Observer<T>> request) throws Exception {
        // Slot 0 receives the result and slot 1 the success flag. Only onFinish fills slot 1, so a
        // non-null value there means the request is over.
        final Object[] out = new Object[2];
        request.accept(new ResultObserver<T>() {
            @Override
            public void onSuccess(T t) {
                out[0] = t;
            }

            @Override
            public void onFinish(boolean success) {
                out[1] = success;
            }
        });
        StubBackend.await(() -> out[1] != null);
        // The latest toast is used as the failure message.
        assertEquals(ShadowToast.getTextOfLatestToast(), true, out[1]);
        // Null if onFinish reported success but onSuccess never ran.
        return (T) out[0];
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the screen through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and lets the main looper run (ButterKnife ignores a click until its debounce is reset). */
    private static void click(View view) {
        // performClick returns true only when a listener handled the click, so a view without one
        // fails the test here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static String clickToast(Activity a, int id) {
        // Reset first so a toast from an earlier click is not mistaken for this one; null means
        // the click showed no toast.
        ShadowToast.reset();
        click(a, id);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void awaitToast(String text) throws Exception {
        // Polls until the latest toast has exactly this text.
        StubBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen started from this one; skips the permission request MainActivity makes at start. */
    private static Intent started(Activity from) {
        Intent next;
        do {
            // getNextStartedActivity hands out intents in order. Those without a component are
            // skipped, and null means none remain.
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static Intent assertStarted(Activity from, Class<?> screen) {
        Intent next = started(from);
        // A missing intent compares null against the expected class name, so the failure reads as
        // no screen having started.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }
}
