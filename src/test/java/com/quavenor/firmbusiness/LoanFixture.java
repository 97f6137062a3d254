package com.quavenor.firmbusiness;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavenor.firmbusiness.bean.LoginUserInfo;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.util.LoginPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the earlier steps of the loan flow leave behind, made straight on the stand-in server (a
 * logged-in user, then a customer record with a loan, bank card and two contacts), plus the small
 * helpers the loan flow tests share.
 */
public final class LoanFixture {

    static final String API = "/appcustserver/api/";
    private static final Random RANDOM = new Random();

    /** Registers a new phone on the stand-in and logs the app in with it. */
    static String login() throws Exception {
        // Always 11 digits starting with 13: nextInt gives 0 to 999999999, padded to nine digits.
        // For example, 42 becomes 13000000042.
        String phone = String.format("13%09d", RANDOM.nextInt(1000000000));
        post(API + "register/createcode/v1", "in[phone]", phone, "in[type]", "insert");
        String code = StubBackend.start().lastCode(phone);
        // The code comes from what the stub backend recorded for this phone after createcode, so
        // registration needs no SMS.
        JSONObject out = post(API + "register/addUser/v1", "in[userInfo]",
                JSON.toJSONString(obj("phone", phone, "passWord", "abc12345", "checkCode", code))).getJSONObject("out");
        LoginUserInfo info = new LoginUserInfo();
        info.accessToken = out.getString("accessToken");
        info.clientKey = out.getString("clientKey");
        LoginPrefs.saveLoginInfo(info, phone);
        // A fresh user has no customer or loan yet. Clearing these keeps a previous test's numbers
        // out of this user's requests.
        ApiClient.custNo = null;
        ApiClient.loanNo = null;
        return phone;
    }

    /** A logged-in customer with a 100000 / 12 period loan of 网约车消费分期, a bank card and two contacts. */
    static void customerWithLoan() throws Exception {
        login();
        // These values are what the loan flow tests assert later: amount 100000, 12 periods, and
        // the borrower name on the card.
        JSONObject cmd = obj("loanacctincmd", obj("prodNo", "P2010400101", "loanAmt", "100000", "instNum", "12",
                        "loanTyp", "20104001", "loanUse", "用于购买网约车"),
                "custinfocmd", obj("custName", "张三", "certNo", "510104199001011234", "certValidDate", "2020.01.01-2040.01.01",
                        "custType", "1", "regAddr", "四川省成都市高新区", "certIssuOrg", "成都市公安局"),
                "staffNo", "SC1001");
        JSONObject out = post(API + "car/addCustBaseInfo/v1", "in[addCustBaseCmd]", cmd.toJSONString()).getJSONObject("out");
        // The app reads these statics, so later screens act on this customer and loan.
        ApiClient.custNo = out.getString("custNo");
        ApiClient.loanNo = out.getString("loanNo");
        post(API + "car/addCustBankInfo/v1", "in[custBankAcctCmd]", JSON.toJSONString(obj("custNo", ApiClient.custNo,
                "loanNo", ApiClient.loanNo, "acctNo", "6222020200112233445", "acctName", "张三")));
        JSONArray contacts = new JSONArray();
        contacts.add(obj("contactName", "张父", "contactRel", "40103101", "contactTel", "13800000001"));
        contacts.add(obj("contactName", "李友", "contactRel", "40103107", "contactTel", "13800000002"));
        post(API + "car/addCustOtherContctInfo/v1", "in[custOtherContctInfoCmd]", contacts.toJSONString());
    }

    /**
     * Arguments are key/value pairs with String keys, so an odd count fails on kv[i + 1].
     * JSONObject(true) keeps keys in the order given, so the serialised JSON follows the call.
     */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** A form POST to the stand-in with the app's login headers; fails unless the answer is 0000. */
    static JSONObject post(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // Pairs are name, value. No pairs gives an empty body. Each name and value is URL-encoded,
        // so the Chinese text and the JSON survive the form.
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StubBackend.start().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // The login headers are sent only once ApiClient holds a token. Register calls made before
        // any login go without them.
        if (ApiClient.accessToken != null) {
            c.setRequestProperty("accessToken", ApiClient.accessToken);
            c.setRequestProperty("clientKey", ApiClient.clientKey);
        }
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes("UTF-8"));
        }
        // An error status makes getInputStream throw, so only a parsed answer reaches the code
        // check.
        JSONObject answer = JSON.parseObject(read(c.getInputStream()));
        if (!"0000".equals(answer.getString("code"))) {
            throw new AssertionError(path + ": " + answer);
        }
        return answer;
    }

    /** A GET as the page's link would make it, redirects not followed; returns the Location. */
    static String follow(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        // This sends the request; the headers are not read before it.
        c.getResponseCode();
        return c.getHeaderField("Location");
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // read returns -1 at the end, which ends the loop. It returns 0 only for an empty buffer,
        // which this one never is.
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Waits for the app to start this activity; other started activities are passed over. */
    static Intent awaitStarted(Class<?> activity) throws Exception {
        final Intent[] hit = new Intent[1];
        StubBackend.await(() -> {
            Intent i;
            // This drains the started-activity queue. Intents passed over are used up, so a later
            // call will not see them.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (activity.getName().equals(i.getComponent().getClassName())) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        return hit[0];
    }

    /** Destroys what a test built, so no presenter stays subscribed for the next test. */
    static void destroyAll(List<ActivityController<?>> built) {
        // Newest first, so the screen on top goes before the ones under it.
        for (int i = built.size() - 1; i >= 0; i--) {
            try {
                built.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed
            }
        }
        built.clear();
    }

    /** Records the codes posted on the EventBus while registered. */
    public static final class Events {
        /**
         * Codes are kept in the order they were posted, so tests can assert the sequence.
         */
        final List<Integer> codes = new ArrayList<>();

        /**
         * Registering in the constructor means events are caught from creation on. stop() must be
         * called, or the object stays subscribed for later tests.
         */
        Events() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(com.quavenor.firmbusiness.constant.MessageEvent event) {
            codes.add(event.code);
        }

        void stop() {
            EventBus.getDefault().unregister(this);
        }
    }

    private LoanFixture() {
    }
}
