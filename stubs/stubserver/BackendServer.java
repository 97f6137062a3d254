/*
 * Stand-in for the app's back end, which can't be had: the loan server behind ApiService
 * (POST /appcustserver/api/...), the Linkface card parse API (POST .../ocr/parse_bankcard_ocr_result
 * and .../ocr/parse_idcard_ocr_result) and the update download (GET of any path ending .apk).
 * It does the work in memory: accounts and passwords, SMS codes (made up, printed to stdout),
 * access tokens and client keys, products / banners / staff / banks from the JSON files beside
 * this class, loan trial arithmetic (equal monthly instalments), customers, applications,
 * uploads, bank card, personal and driving info, contacts, deposit (XW bank) account, contracts,
 * repayment schedules and the version check. It binds to 127.0.0.1 only.
 * Replies use the app's HttpResult envelope {"code":"0000","message":..,"out":<bean>}.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {
    static final String OK = "0000", FAIL = "9999", LOGIN_EXPIRED = "9001";
    static final String API = "/appcustserver/api/";
    static final Charset UTF8 = Charset.forName("UTF-8"), ISO = Charset.forName("ISO-8859-1");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final String XW_SECRET = "stub-xw-secret";
    static final String[] REL_CODES = {"40103104", "40103101", "40103106", "40103103", "40103105", "40103107", "40103108", "40103109"};
    static final String[] REL_NAMES = {"夫妻", "父母", "儿女", "兄妹", "亲戚", "朋友", "同事", "同学"};

    /** A failed call: answered with its code and (Chinese) message. */
    static final class Fail extends RuntimeException {
        final String code;
        private static final long serialVersionUID = 1L;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    interface Api { Object call(Req r) throws Exception; }

    static final class Part {
        final String filename; final byte[] data;
        Part(String filename, byte[] data) { this.filename = filename; this.data = data; }
    }

    static final class Req {
        HttpExchange ex; String path; final Map<String, String> f = new LinkedHashMap<>(); final Map<String, Part> files = new LinkedHashMap<>();
        String f(String k) { String v = f.get(k); return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v.trim(); }
        /** A field's text, from a form field or a multipart part (file or not). */
        String text(String k) { if (f(k) != null) return f(k); Part p = files.get(k); return p == null ? null : new String(p.data, UTF8).trim(); }
    }

    static final class User {
        final String phone; String password, custNo; boolean xwOpen;
        JSONObject cust, person, driving, bank; JSONArray contacts = new JSONArray();
        final List<Loan> loans = new ArrayList<>();
        User(String phone, String password) { this.phone = phone; this.password = password; }
    }

    static final class Loan {
        String loanNo, loanTyp, loanUse, staffNo, fees, contractKey; User user; JSONObject prod, product;
        double amt; int n, day = Math.min(LocalDate.now().getDayOfMonth(), 28); LocalDate start = LocalDate.now();
        boolean submitted, contractBuilt, signed; boolean[] paid;
        final List<JSONObject> atts = new ArrayList<>();
    }

    static final class Inst { int num; LocalDate due; double pay, principal, interest; boolean paid; }

    static final class Session { final User user; final String clientKey; Session(User u, String k) { user = u; clientKey = k; } }

    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, User> users = new HashMap<>(), byCust = new HashMap<>();
    private final Map<String, Loan> loans = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // type:phone -> {code, expiry millis}
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> attFiles = new HashMap<>();
    private final JSONObject products = load("products.json"), banners = load("banners.json"), staff = load("staff.json"), banks = load("banks.json");
    private final Random rnd = new SecureRandom();
    private int seq = 1000;
    private volatile String versionName = "3.0.2";
    private volatile int versionCode = 302;
    private HttpServer server;
    private ExecutorService pool;

    // ---------------------------------------------------------------- life cycle

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) { throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e); }
        s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::handle);
        s.routes();
        s.server.start();
        log("listening on " + s.url());
        return s;
    }

    public int port() { return server.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public void stop() { server.stop(0); pool.shutdownNow(); log("stopped"); }

    public static void main(String[] args) throws InterruptedException {
        final BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- hooks for tests

    /** The last SMS code made up for this phone (any type), or null. */
    public synchronized String lastCode(String phone) { return lastCodes.get(phone); }
    /** Sets the server's own app version (name like 3.0.2, code like 302) that queryVersion compares. */
    public void setVersion(String name, int code) { versionName = name; versionCode = code; }
    public synchronized JSONObject customer(String custNo) { return byCust.get(custNo).cust; }
    /** Pays the earliest unpaid instalment of a submitted loan; false when none is left. */
    public synchronized boolean repayNext(String loanNo) {
        Loan l = loans.get(loanNo);
        if (l == null || !l.submitted) return false;
        for (int i = 0; i < l.n; i++) if (!l.paid[i]) { l.paid[i] = true; return true; }
        return false;
    }
    /** Moves a loan's start date back by days (its repayment day stays), so instalments fall due and overdue sooner. */
    public synchronized boolean ageLoan(String loanNo, int days) {
        Loan l = loans.get(loanNo);
        if (l == null) return false;
        l.start = l.start.minusDays(days);
        return true;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        try {
            if ("GET".equals(method)) { get(ex, path); return; }
            Req r = read(ex);
            if (path.endsWith("/ocr/parse_bankcard_ocr_result")) { parseBankCard(r); return; }
            if (path.endsWith("/ocr/parse_idcard_ocr_result")) { parseIdCard(r); return; }
            Api api = apis.get(path);
            JSONObject env = new JSONObject(true);
            if (api == null) { env.put("code", FAIL); env.put("message", "接口不存在"); send(ex, 404, env); log(method + " " + path + " -> 404"); return; }
            try {
                Object out;
                synchronized (this) { out = api.call(r); }
                env.put("code", OK); env.put("message", "成功"); env.put("out", out);
            } catch (Fail f) {
                env.put("code", f.code); env.put("message", f.getMessage()); env.put("out", null);
            } catch (Exception e) {
                env.put("code", FAIL); env.put("message", "请求参数有误"); env.put("out", null);
                log("error on " + path + ": " + e);
            }
            log(method + " " + path + " " + r.f.keySet() + (r.files.isEmpty() ? "" : " files" + r.files.keySet()) + " -> " + env.get("code") + " " + env.get("message"));
            send(ex, 200, env);
        } catch (Throwable t) {
            log("failed " + method + " " + path + ": " + t);
            try { ex.sendResponseHeaders(500, -1); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), q);
        byte[] body = null; String type = "text/html; charset=utf-8"; int status = 200;
        synchronized (this) {
            Loan l = q.get("loanNo") == null ? null : loans.get(q.get("loanNo"));
            boolean keyOk = l != null && l.contractKey != null && l.contractKey.equals(q.get("k"));
            if (path.endsWith(".apk")) { body = apk(); type = "application/vnd.android.package-archive"; }
            else if (path.startsWith("/stub/img/") && path.endsWith(".png")) { body = png(path); type = "image/png"; }
            else if (path.startsWith("/stub/att/") && attFiles.containsKey(path.substring(10))) { body = attFiles.get(path.substring(10)); type = "application/octet-stream"; }
            else if (path.equals("/stub/contract") && keyOk) body = html("借款合同 " + l.loanNo, contractText(l) + (l.signed ? "<p>客户已签署</p>" : "<p>待客户签署</p>"));
            else if (path.equals("/stub/fdd/sign") && keyOk) body = html("合同签署", contractText(l) + "<p><a id='sign' href='/stub/fdd/signed?loanNo=" + l.loanNo + "&k=" + l.contractKey + "'>确认签署</a></p>");
            else if (path.equals("/stub/fdd/signed") && keyOk) {
                l.signed = true;
                ex.getResponseHeaders().set("Location", "js://bankMessage");
                status = 302;
            } else if (path.equals("/stub/xwbank/page")) body = html("新网银行存管开户", "<form id='f' method='post'></form><script>"
                    + "function onSubmit(url,serviceName,platformNo,userDevice,reqData,keySerial,sign){var f=document.getElementById('f');f.action=url;"
                    + "var v={serviceName:serviceName,platformNo:platformNo,userDevice:userDevice,reqData:reqData,keySerial:keySerial,sign:sign};"
                    + "for(var k in v){var i=document.createElement('input');i.type='hidden';i.name=k;i.value=v[k];f.appendChild(i);}f.submit();}</script>");
            else { status = 404; body = html("404", "未找到"); }
        }
        log("GET " + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req(); r.ex = ex; r.path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (m.find()) multipart(body, m.group(1), r);
        } else if (body.length > 0) form(new String(body, UTF8), r.f);
        if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), r.f);
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (IOException e) { throw new IllegalArgumentException(e); }
        }
    }

    private static void multipart(byte[] b, String boundary, Req r) {
        byte[] d = ("--" + boundary).getBytes(ISO), crlf2 = "\r\n\r\n".getBytes(ISO);
        Pattern name = Pattern.compile(";\\s*name=\"([^\"]*)\""), file = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
        int pos = indexOf(b, d, 0);
        while (pos >= 0) {
            int start = pos + d.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int next = indexOf(b, d, start), hdrEnd = indexOf(b, crlf2, start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String hdr = new String(b, start, hdrEnd - start, UTF8);
            byte[] data = Arrays.copyOfRange(b, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            Matcher n = name.matcher(hdr), fn = file.matcher(hdr);
            if (n.find()) {
                if (fn.find()) r.files.put(n.group(1), new Part(fn.group(1), data));
                else r.f.put(n.group(1), new String(data, UTF8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = from; i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, Object json) throws IOException {
        byte[] out = JSON.toJSONString(json, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(out); }
    }

    // ---------------------------------------------------------------- the ApiService paths

    private void api(String path, Api a) { apis.put(API + path, a); }

    private void routes() {
        api("register/createcode/v1", r -> {
            String phone = phone(r.f("in[phone]")), type = r.f("in[type]");
            if ("insert".equals(type)) { if (users.containsKey(phone)) throw fail("该手机号已注册，请直接登录"); }
            else if ("alert".equals(type)) { if (!users.containsKey(phone)) throw fail("该手机号尚未注册"); }
            else throw fail("验证码类型有误");
            String code = String.format("%06d", rnd.nextInt(1000000));
            codes.put(type + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60_000)});
            lastCodes.put(phone, code);
            log("SMS code " + code + " to " + phone + " (" + type + ")");
            return new JSONObject();
        });
        api("register/addUser/v1", r -> {
            JSONObject in = json(r, "in[userInfo]");
            String phone = phone(in.getString("phone")), pwd = in.getString("passWord");
            if (users.containsKey(phone)) throw fail("该手机号已注册，请直接登录");
            password(pwd);
            useCode("insert", phone, in.getString("checkCode"));
            User u = new User(phone, pwd);
            users.put(phone, u);
            return session(u);
        });
        api("login/v1", r -> {
            String phone = phone(r.f("in[phone]")), pwd = r.f("in[password]");
            User u = users.get(phone);
            if (u == null) throw fail("该手机号尚未注册");
            if (pwd == null || !pwd.equals(u.password)) throw fail("手机号或密码错误");
            return session(u);
        });
        api("login/logout/v1", r -> { auth(r); sessions.remove(r.ex.getRequestHeaders().getFirst("accessToken")); return new JSONObject(); });
        api("register/alterPwd/v1", r -> {
            JSONObject in = json(r, "in[userInfo]");
            String phone = phone(in.getString("phone")), pwd = in.getString("passWord");
            User u = users.get(phone);
            if (u == null) throw fail("该手机号尚未注册");
            password(pwd);
            if (in.containsKey("pwd") && !pwd.equals(in.getString("pwd"))) throw fail("两次输入的密码不一致");
            useCode("alert", phone, in.getString("checkCode"));
            u.password = pwd;
            sessions.values().removeIf(s -> s.user == u); // the old logins end with the old password
            return new JSONObject();
        });
        api("home/queryBanners/v1", r -> {
            JSONArray list = new JSONArray();
            for (Object o : banners.getJSONArray("list")) {
                JSONObject b = new JSONObject(true); b.putAll((JSONObject) o);
                if (b.getString("imageUrl").startsWith("/")) b.put("imageUrl", url() + b.getString("imageUrl"));
                list.add(b);
            }
            return o("list", list);
        });
        api("car/getOrgAndProInfos/v1", r -> {
            JSONArray list = new JSONArray();
            for (Object o : products.getJSONArray("proAndFeeAndInstList")) {
                JSONObject dto = ((JSONObject) o).getJSONObject("pubProDto");
                if ((r.f("in[prodTyp]") == null || r.f("in[prodTyp]").equals(dto.getString("prodTyp"))) && "1".equals(dto.getString("prodStat"))) list.add(o);
            }
            return o("proAndFeeAndInstList", list);
        });
        api("car/candealloan/v1", r -> {
            JSONObject p = product(r.f("in[prodNo]"));
            JSONObject s = staff(need(r.f("in[staffNo]"), "请输入业务专员编号"));
            boolean ok = s != null && s.getJSONArray("prodNos").contains(p.getJSONObject("pubProDto").getString("prodNo"));
            return o("checkResult", ok, "branchName", s == null ? null : s.getString("branchName"));
        });
        api("car/getLoanTrial/v1", r -> {
            JSONObject p = product(r.f("in[prodNo]"));
            double amt = amount(p, r.f("in[loanAmt]"));
            int n = periods(p, r.f("in[instNum]"));
            JSONObject dto = p.getJSONObject("pubProDto");
            JSONArray list = new JSONArray();
            for (Inst i : schedule(amt, n, dto.getDoubleValue("rat"), LocalDate.now(), Math.min(LocalDate.now().getDayOfMonth(), 28), null))
                list.add(o("chargeAmt", i.interest, "repayDate", DAY.format(i.due), "feeAmt", i.pay, "repayKind", dto.getString("repayKind"),
                        "loanNo", null, "instNum", i.num, "prodNo", dto.getString("prodNo"), "loanAmt", amt, "id", String.valueOf(i.num)));
            return o("list", list);
        });
        api("car/addCustBaseInfo/v1", r -> {
            User u = auth(r);
            JSONObject cmd = json(r, "in[addCustBaseCmd]"), la = cmd.getJSONObject("loanacctincmd"), ci = cmd.getJSONObject("custinfocmd");
            if (la == null) throw fail("请先选择借款产品");
            if (ci == null) throw fail("请先扫描身份证");
            JSONObject p = product(la.getString("prodNo"));
            double amt = amount(p, la.getString("loanAmt"));
            int n = periods(p, la.getString("instNum"));
            need(ci.getString("custName"), "请扫描身份证正面");
            String certNo = need(ci.getString("certNo"), "请扫描身份证正面");
            if (!certNo.matches("\\d{17}[\\dXx]")) throw fail("身份证号码有误");
            need(ci.getString("certValidDate"), "请扫描身份证背面");
            String staffNo = cmd.getString("staffNo");
            if (staffNo != null && !staffNo.isEmpty() && staff(staffNo) == null) throw fail("业务专员编号不存在");
            if (u.custNo == null) { u.custNo = "C" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + (++seq); byCust.put(u.custNo, u); }
            long now = System.currentTimeMillis(), first = u.cust == null ? now : u.cust.getLongValue("instDate");
            u.cust = o("ethnic", ci.getString("ethnic"), "ethnicName", null, "phoneNo", u.phone, "regCityName", null, "certValidDate", ci.getString("certValidDate"),
                    "communicateAddr", null, "custNo", u.custNo, "educName", null, "instDate", first, "instPerson", null, "regType", null, "contactCity", null,
                    "regCity", null, "remark", null, "custType", ci.getString("custType"), "sex", certNo.charAt(16) % 2 == 1 ? "男" : "女", "regProv", null,
                    "custName", ci.getString("custName"), "regArea", null, "updtDate", now, "educ", u.person == null ? null : u.person.getString("educ"),
                    "marriageName", null, "marriage", u.person == null ? null : u.person.getString("marriage"), "regAddr", ci.getString("regAddr"),
                    "regAreaName", null, "regProvName", null, "contactArea", null, "contactProvName", null, "lastApplyDate", now, "contactAreaName", null,
                    "contactCityName", null, "certIssuOrg", ci.getString("certIssuOrg"), "contactProv", null, "certType", "身份证", "certNo", certNo.toUpperCase());
            Loan l = new Loan();
            l.loanNo = "L" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + (++seq);
            l.user = u; l.product = p; l.prod = p.getJSONObject("pubProDto"); l.amt = amt; l.n = n; l.staffNo = staffNo;
            l.loanTyp = la.getString("loanTyp"); l.loanUse = la.getString("loanUse"); l.fees = la.getString("strSeleFees");
            u.loans.add(l); loans.put(l.loanNo, l);
            return o("loanNo", l.loanNo, "custNo", u.custNo, "custInfoModel", u.cust);
        });
        api("acct/saveLoanAtt/v3", r -> {
            User u = auth(r);
            Loan l = loan(u, r.f("in[loanNo]"));
            custNo(u, r.f("in[custNo]"));
            String type = need(r.f("in[attType]"), "附件类型不能为空");
            Part file = r.files.get("file");
            if (file == null || file.data.length == 0) throw fail("请选择要上传的文件");
            String attNo = "A" + (++seq);
            attFiles.put(attNo, file.data);
            JSONObject att = o("attFile", url() + "/stub/att/" + attNo, "attNo", attNo, "loanNo", l.loanNo, "custNo", u.custNo,
                    "hasThumb", "N", "attTyp", type, "attName", file.filename);
            l.atts.add(att);
            return att;
        });
        api("car/addCustBankInfo/v1", r -> {
            User u = auth(r);
            JSONObject in = json(r, "in[custBankAcctCmd]");
            custNo(u, in.getString("custNo"));
            Loan l = loan(u, in.getString("loanNo"));
            String acctNo = need(in.getString("acctNo"), "请先扫描银行卡").replaceAll("\\s", "");
            if (!acctNo.matches("\\d{12,19}")) throw fail("银行卡号有误");
            String name = need(in.getString("acctName"), "开户名不能为空");
            if (!name.equals(u.cust.getString("custName"))) throw fail("银行卡开户名与身份证姓名不一致");
            JSONObject bank = bank(acctNo);
            String bankName = in.getString("bankName") != null && !in.getString("bankName").isEmpty() ? in.getString("bankName") : bank == null ? null : bank.getString("bankName");
            u.bank = o("acctName", name, "bankName", bankName, "id", u.bank == null ? "B" + (++seq) : u.bank.getString("id"), "loanNo", l.loanNo, "custNo", u.custNo, "acctNo", acctNo);
            return u.bank;
        });
        api("car/getCustBankInfo/v1", r -> {
            User u = auth(r);
            custNo(u, r.f("in[custNo]"));
            if (u.bank == null) throw fail("暂无绑定的银行卡");
            return u.bank;
        });
        api("car/addCustPersonInfo/v1", r -> {
            User u = auth(r);
            JSONObject in = json(r, "in[addCustPersonCmd]");
            custNo(u, in.getString("custNo"));
            need(in.getString("marriage"), "请选择婚姻状况");
            need(in.getString("educ"), "请选择最高学历");
            JSONObject live = JSON.parseObject(need(in.getString("custLiveInfoCmd"), "请输入现居住地址"));
            need(live.getString("liveAddr"), "请输入现居住地址");
            need(live.getString("liveBuildType"), "请选择房产状态");
            in.put("custLiveInfoCmd", live);
            u.person = in;
            u.cust.put("marriage", in.getString("marriage")); u.cust.put("educ", in.getString("educ"));
            return new JSONObject();
        });
        api("car/addCustDrivingInfo/v1", r -> {
            User u = auth(r);
            JSONObject in = json(r, "in[addCustDrivingCmd]");
            custNo(u, in.getString("custNo"));
            need(in.getString("licenseNumber"), "请输入驾驶证编号");
            u.driving = in;
            return new JSONObject();
        });
        api("car/addCustOtherContctInfo/v1", r -> {
            User u = auth(r);
            custNo(u, null);
            JSONArray in = JSON.parseArray(need(r.f("in[custOtherContctInfoCmd]"), "请添加联系人"));
            if (in.size() < 2) throw fail("请至少添加两名联系人");
            if (in.size() > 5) throw fail("最多添加5个联系人");
            JSONArray list = new JSONArray();
            for (int i = 0; i < in.size(); i++) {
                JSONObject c = in.getJSONObject(i);
                String rel = need(c.getString("contactRel"), "请完善联系人信息后再提交");
                String tel = need(c.getString("contactTel"), "请完善联系人信息后再提交").replaceAll("[\\s-]", "").replace("+86", "");
                need(c.getString("contactName"), "请完善联系人信息后再提交");
                if (!tel.matches("\\d{5,15}")) throw fail("联系人电话有误");
                int k = Arrays.asList(REL_CODES).indexOf(rel);
                if (k < 0) throw fail("联系人关系有误");
                list.add(o("id", c.getString("id") != null ? c.getString("id") : "CT" + (++seq), "contactName", c.getString("contactName"), "custNo", u.custNo,
                        "contactRel", rel, "contactRelName", REL_NAMES[k], "contactTel", tel, "isConKnow", c.get("isConKnow")));
            }
            u.contacts = list;
            return new JSONObject();
        });
        api("car/getCustOtherContct/v1", r -> {
            User u = auth(r);
            if (u.custNo != null) custNo(u, r.f("in[custNo]"));
            return o("list", u.contacts);
        });
        api("bigdata/openXWbankAccount", r -> {
            User u = auth(r);
            custNo(u, r.f("in[custNo]"));
            if (u.xwOpen) throw fail("存管账户已开通");
            JSONObject req = o("platformUserNo", u.custNo, "requestNo", "XW" + (++seq), "realName", u.cust.getString("custName"),
                    "idCardType", "PRC_ID", "idCardNo", u.cust.getString("certNo"), "mobile", u.phone, "bankcardNo", u.bank == null ? null : u.bank.getString("acctNo"),
                    "userRole", "BORROWERS", "checkType", "LIMIT", "redirectUrl", url() + "/stub/xwbank/done",
                    "timestamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            String reqStr = JSON.toJSONString(req);
            return o("xwUrl", url() + "/stub/xwbank/open", "platformNo", "6000000001", "reqData", req, "keySerial", "1",
                    "serviceName", "PERSONAL_REGISTER_EXPAND", "sign", sha256(reqStr + XW_SECRET), "reqDataStr", reqStr, "userDevice", "MOBILE");
        });
        api("bigdata/hasOpenXWbankAccount", r -> {
            User u = auth(r);
            if (u.custNo != null) custNo(u, r.f("in[custNo]"));
            return o("value", u.xwOpen);
        });
        apis.put("/stub/xwbank/open", r -> { // the bank's H5 page completing: marks the deposit account open
            String custNo = r.f("custNo") != null ? r.f("custNo") : r.f("in[custNo]") != null ? r.f("in[custNo]") : r.f("platformUserNo");
            if (custNo == null && r.f("reqData") != null) {
                if (r.f("sign") != null && !r.f("sign").equals(sha256(r.f("reqData") + XW_SECRET))) throw fail("签名校验失败");
                custNo = JSON.parseObject(r.f("reqData")).getString("platformUserNo");
            }
            User u = custNo == null ? null : byCust.get(custNo);
            if (u == null) throw fail("客户不存在");
            u.xwOpen = true;
            log("deposit account opened for " + custNo);
            return o("value", true);
        });
        api("car/getLoanInfo/v1", r -> {
            Loan l = loan(auth(r), r.f("in[loanNo]"));
            List<Inst> s = schedule(l);
            JSONObject p = l.prod;
            JSONArray feeNames = new JSONArray();
            for (Object f : l.product.getJSONArray("feeList")) {
                JSONObject fee = (JSONObject) f;
                if (l.fees == null || l.fees.isEmpty() || Arrays.asList(l.fees.split(",")).contains(fee.getString("feeNo"))) feeNames.add(fee.getString("feeName"));
            }
            return o("loanAmt", l.amt, "instNum", l.n, "mthRepayAmt", Math.round(s.get(0).pay), "mthRepayDate", String.valueOf(s.get(0).due.getDayOfMonth()),
                    "prodNo", p.getString("prodNo"), "loanNo", l.loanNo, "staffNo", l.staffNo, "custNo", l.user.custNo,
                    "pubProdDto", o("prodNo", p.get("prodNo"), "prodName", p.get("prodName"), "startDate", millis(p.getString("startDate")),
                            "endDate", millis(p.getString("endDate")), "instDate", p.getLongValue("instDate"), "prodTyp", p.get("prodTyp"), "prodStat", p.get("prodStat"),
                            "prodRemark", p.get("prodRemark"), "rat", p.getDoubleValue("rat"), "minAmt", p.getIntValue("minAmt"), "maxAmt", p.getIntValue("maxAmt"),
                            "custType", p.get("custType"), "saleChan", p.get("saleChan"), "isPrepost", p.get("isPrepost"), "repayKind", p.get("repayKind")),
                    "fstPayAmt", 0, "instNumInfoList", l.product.getJSONArray("instNumList"), "allFeelList", l.product.getJSONArray("feeList"), "feeList", feeNames);
        });
        api("acct/buidContractFdd/v1", r -> {
            Loan l = contractLoan(r);
            if (l.submitted) throw fail("借款申请已提交");
            if (l.user.bank == null) throw fail("请先绑定银行卡");
            l.contractBuilt = true;
            if (l.contractKey == null) l.contractKey = UUID.randomUUID().toString().replace("-", "");
            return fdd(l);
        });
        api("acct/hasContractFdd/v1", r -> o("value", contractLoan(r).contractBuilt)); // ApiService answers it as ValueBean
        api("acct/queryContractUrl/v1", r -> {
            User u = auth(r);
            Loan l = null;
            if (r.f("in[loanNo]") != null) l = loan(u, r.f("in[loanNo]"));
            else for (Loan x : u.loans) if (x.contractBuilt) l = x;
            if (l == null || !l.contractBuilt) throw fail("暂无合同");
            return o("contractUrl", contractUrl(l));
        });
        api("car/addLoanFileNoInfo/v1", r -> {
            User u = auth(r);
            Loan l = loan(u, r.f("in[loanNo]"));
            custNo(u, r.f("in[custNo]"));
            if (l.submitted) throw fail("借款申请已提交，请勿重复提交");
            if (u.bank == null) throw fail("请先绑定银行卡");
            if (u.contacts.size() < 2) throw fail("请至少添加两名联系人");
            if (!l.contractBuilt) throw fail("请先签署借款合同");
            l.submitted = true; l.start = LocalDate.now(); l.day = Math.min(l.start.getDayOfMonth(), 28); l.paid = new boolean[l.n];
            return new JSONObject();
        });
        api("acct/getLoanRateOfProgress/v1", r -> {
            JSONArray list = new JSONArray();
            for (Loan l : submitted(auth(r))) {
                List<Inst> s = schedule(l);
                list.add(o("stat", loanStat(l, s), "repayKind", l.prod.getString("repayKind"), "mthRepayAmt", Math.round(s.get(0).pay),
                        "loanAmt", Math.round(l.amt), "instNum", l.n, "mthRepayDate", String.valueOf(s.get(0).due.getDayOfMonth())));
            }
            return o("list", list);
        });
        api("acct/queryUserAcct/v1", r -> repayList(auth(r), 0));
        api("acct/queryUserAcct/v2", r -> repayList(auth(r), 1));
        api("acct/getLoanOverdueDetail/v1", r -> repayList(auth(r), 2));
        api("acct/getLoanRecordDetail/v1", r -> {
            JSONArray list = new JSONArray();
            for (Loan l : submitted(auth(r))) {
                List<Inst> s = schedule(l);
                JSONArray insts = new JSONArray();
                double left = 0;
                for (Inst i : s) {
                    long late = late(i);
                    double ovdu = penalty(i);
                    if (!i.paid) left += i.pay + ovdu;
                    insts.add(o("instStat", instStat(i), "loanStat", loanStat(l, s), "overdueAmt", late > 0 ? Math.round(i.pay) : 0, "rcvFeeAmt", Math.round(i.interest),
                            "rcvOvduAmt", Math.round(ovdu), "rcvTotlAmt", Math.round(i.pay + ovdu), "repayDate", DAY.format(i.due), "repayNum", i.num));
                }
                JSONObject st = l.staffNo == null ? null : staff(l.staffNo);
                list.add(o("loanInstList", insts, "loanDetail", o("branchName", st == null ? null : st.getString("branchName"), "loanStat", loanStat(l, s),
                        "loanAmt", Math.round(l.amt), "mthRepayAmt", Math.round(s.get(0).pay), "repayKind", l.prod.getString("repayKind"), "instNum", l.n,
                        "mthRepayDate", String.valueOf(s.get(0).due.getDayOfMonth())), "residueAmount", Math.round(left)));
            }
            return o("list", list);
        });
        api("version/queryVersion/v1", r -> {
            String v = need(r.f("in[verNum]"), "版本号不能为空");
            boolean newer = v.contains(".") ? compareDotted(versionName, v) > 0 : versionCode > Integer.parseInt(v);
            return o("url", url() + "/Android-app/firm_business_release.apk", "isNew", newer ? "YES" : "NO");
        });
        apis.put("/stub/loan/repay", r -> o("value", repayNext(need(r.f("loanNo"), "loanNo不能为空"))));
        apis.put("/stub/loan/age", r -> o("value", ageLoan(need(r.f("loanNo"), "loanNo不能为空"), Integer.parseInt(need(r.f("days"), "days不能为空")))));
    }

    // ---------------------------------------------------------------- rules

    private static Fail fail(String msg) { return new Fail(FAIL, msg); }

    private static String need(String v, String msg) { if (v == null || v.trim().isEmpty()) throw fail(msg); return v.trim(); }

    private static String phone(String p) {
        if (p == null || p.trim().isEmpty()) throw fail("请输入手机号");
        if (!p.trim().matches("1\\d{10}")) throw fail("请输入合法手机号");
        return p.trim();
    }

    private static void password(String p) {
        if (p == null || p.isEmpty()) throw fail("请输入密码");
        if (p.length() < 6 || p.length() > 20 || !p.matches("^(?![^0-9]+$)(?![^a-zA-Z]+$).+$")) throw fail("密码需6~20位，且为数字+字母");
    }

    private void useCode(String type, String phone, String given) {
        String[] c = codes.get(type + ":" + phone);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) throw fail("验证码已失效，请重新获取");
        if (!c[0].equals(given)) throw fail("短信验证码错误");
        codes.remove(type + ":" + phone);
    }

    private JSONObject session(User u) {
        String token = UUID.randomUUID().toString().replace("-", ""), key = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
        sessions.put(token, new Session(u, key));
        return o("accessToken", token, "clientKey", key);
    }

    private User auth(Req r) {
        Session s = sessions.get(r.ex.getRequestHeaders().getFirst("accessToken"));
        if (s == null || !s.clientKey.equals(r.ex.getRequestHeaders().getFirst("clientKey"))) throw new Fail(LOGIN_EXPIRED, "登录已失效，请重新登录");
        return s.user;
    }

    /** The user's customer record must exist; a given customer number must be the user's. */
    private static void custNo(User u, String given) {
        if (u.custNo == null) throw fail("请先提交身份信息");
        if (given != null && !given.isEmpty() && !"null".equals(given) && !given.equals(u.custNo)) throw fail("客户信息不存在");
    }

    /** The user's loan with this number, or the latest one when none is given. */
    private static Loan loan(User u, String loanNo) {
        if (loanNo == null || loanNo.isEmpty() || "null".equals(loanNo)) {
            if (u.loans.isEmpty()) throw fail("暂无借款申请");
            return u.loans.get(u.loans.size() - 1);
        }
        for (Loan l : u.loans) if (l.loanNo.equals(loanNo)) return l;
        throw fail("借款信息不存在");
    }

    private Loan contractLoan(Req r) {
        User u = auth(r);
        JSONObject in = json(r, "in[contractInfo]");
        String mobile = in.getString("custMobile");
        if (mobile != null && !mobile.isEmpty() && !mobile.equals(u.phone)) throw fail("签约手机号与账户不一致");
        return loan(u, in.getString("loanNo"));
    }

    private JSONObject fdd(Loan l) {
        return o("isUpload", l.contractBuilt, "isSignCust", l.signed,
                "fddCustSignUrl", l.contractBuilt ? url() + "/stub/fdd/sign?loanNo=" + l.loanNo + "&k=" + l.contractKey : null,
                "getContractViewURL", l.contractBuilt ? contractUrl(l) : null);
    }

    private String contractUrl(Loan l) { return url() + "/stub/contract?loanNo=" + l.loanNo + "&k=" + l.contractKey; }

    private JSONObject product(String prodNo) {
        if (prodNo == null) throw fail("请选择产品类型");
        for (Object o : products.getJSONArray("proAndFeeAndInstList"))
            if (prodNo.equals(((JSONObject) o).getJSONObject("pubProDto").getString("prodNo"))) return (JSONObject) o;
        throw fail("产品不存在");
    }

    private static double amount(JSONObject p, String s) {
        double amt;
        try { amt = Double.parseDouble(need(s, "请输入贷款金额")); } catch (NumberFormatException e) { throw fail("贷款金额有误"); }
        JSONObject d = p.getJSONObject("pubProDto");
        if (amt < d.getDoubleValue("minAmt") || amt > d.getDoubleValue("maxAmt"))
            throw fail("贷款金额只能在" + d.getIntValue("minAmt") + "~" + d.getIntValue("maxAmt") + "之间");
        return amt;
    }

    private static int periods(JSONObject p, String s) {
        for (Object o : p.getJSONArray("instNumList"))
            if (((JSONObject) o).getString("instNum").equals(s)) return Integer.parseInt(s);
        throw fail("请选择期数");
    }

    private JSONObject staff(String staffNo) {
        for (Object o : staff.getJSONArray("staff")) if (((JSONObject) o).getString("staffNo").equalsIgnoreCase(staffNo.trim())) return (JSONObject) o;
        return null;
    }

    /** The bank entry with the longest prefix of the card number, or null. */
    private JSONObject bank(String cardNo) {
        JSONObject best = null;
        for (Object o : banks.getJSONArray("banks")) {
            JSONObject b = (JSONObject) o;
            if (cardNo.startsWith(b.getString("prefix")) && (best == null || b.getString("prefix").length() > best.getString("prefix").length())) best = b;
        }
        return best;
    }

    // ---------------------------------------------------------------- schedule arithmetic

    /** Equal monthly instalments (等额本息): rate is the yearly rate in percent; due on the given day of each month. */
    static List<Inst> schedule(double amt, int n, double ratePct, LocalDate start, int day, boolean[] paid) {
        double r = ratePct / 100 / 12;
        double pay = round2(r == 0 ? amt / n : amt * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1)), left = amt;
        List<Inst> out = new ArrayList<>();
        for (int k = 1; k <= n; k++) {
            Inst i = new Inst();
            i.num = k; i.due = start.plusMonths(k).withDayOfMonth(day); i.interest = round2(left * r);
            i.principal = k == n ? round2(left) : round2(pay - i.interest);
            i.pay = round2(i.principal + i.interest);
            left = round2(left - i.principal);
            i.paid = paid != null && paid[k - 1];
            out.add(i);
        }
        return out;
    }

    private static List<Inst> schedule(Loan l) { return schedule(l.amt, l.n, l.prod.getDoubleValue("rat"), l.start, l.day, l.paid); }

    static double round2(double v) { return Math.round(v * 100) / 100.0; }

    private static long late(Inst i) { return i.paid ? 0 : Math.max(0, ChronoUnit.DAYS.between(i.due, LocalDate.now())); }

    /** Overdue charge: 0.05% of the instalment per day late. */
    private static double penalty(Inst i) { return round2(i.pay * 0.0005 * late(i)); }

    private static String instStat(Inst i) { return i.paid ? "已还" : late(i) > 0 ? "逾期" : "待还"; }

    private static String loanStat(Loan l, List<Inst> s) {
        boolean all = true, over = false;
        for (Inst i : s) { all &= i.paid; over |= late(i) > 0; }
        return all ? "已结清" : over ? "逾期" : "还款中";
    }

    private static List<Loan> submitted(User u) {
        List<Loan> out = new ArrayList<>();
        for (int k = u.loans.size() - 1; k >= 0; k--) if (u.loans.get(k).submitted) out.add(u.loans.get(k));
        return out;
    }

    /** kind 0: unpaid (nearest due first), 1: paid, 2: overdue; only loans that have such instalments. */
    private JSONObject repayList(User u, int kind) {
        JSONArray list = new JSONArray();
        for (Loan l : submitted(u)) {
            List<Inst> s = schedule(l);
            JSONArray items = new JSONArray();
            for (Inst i : s) {
                if (kind == 0 ? i.paid : kind == 1 ? !i.paid : late(i) == 0) continue;
                items.add(o("loanStat", loanStat(l, s), "instStat", instStat(i), "rcvTotlAmt", round2(i.pay + penalty(i)), "rcvFeeAmt", i.interest,
                        "repayNum", i.num, "rcvOvduAmt", penalty(i), "repayDate", DAY.format(i.due)));
            }
            if (!items.isEmpty()) list.add(o("loanNo", l.loanNo, "serverDate", System.currentTimeMillis(), "isPayNull", false, "unPay", items));
        }
        return o("list", list);
    }

    // ---------------------------------------------------------------- card parse API

    /** Raw scanner result: JSON text (also accepted base64-encoded); a bare number for bank cards. */
    private static JSONObject raw(Req r) {
        if (r.text("api_id") == null || r.text("api_secret") == null) throw new Fail("UNAUTHORIZED", "缺少api_id或api_secret");
        String s = r.text("file") != null ? r.text("file") : r.text("result");
        if (s == null) throw new Fail("INVALID_ARGUMENT", "缺少识别结果");
        if (!s.startsWith("{") && !s.matches("[\\d\\s]+")) {
            try { s = new String(Base64.getDecoder().decode(s), UTF8).trim(); } catch (IllegalArgumentException ignored) { }
        }
        if (s.matches("[\\d\\s]+")) return o("number", s);
        try { return JSON.parseObject(s); } catch (RuntimeException e) { throw new Fail("INVALID_ARGUMENT", "识别结果无法解析"); }
    }

    private static String pick(JSONObject o, String... keys) {
        for (String k : keys) if (o.getString(k) != null && !o.getString(k).trim().isEmpty()) return o.getString(k).trim();
        return null;
    }

    private void parseBankCard(Req r) throws IOException {
        JSONObject out;
        int status = 200;
        try {
            JSONObject in = raw(r);
            String no = pick(in, "number", "cardNumber", "card_number", "bankCardNumber", "digit_content");
            no = no == null ? "" : no.replaceAll("\\s", "");
            if (!no.matches("\\d{12,19}")) throw new Fail("INVALID_ARGUMENT", "银行卡号无效");
            JSONObject b = bank(no);
            out = o("status", "OK", "valid", 1, "layout", 0,
                    "num_item", o("valid", 1, "digit_count", no.length(), "digit_content", no, "digit_pos", new JSONArray(), "rect", o("left", 0, "top", 0, "right", 0, "bottom", 0)),
                    "bankname", b == null ? "未知银行" : b.getString("bankName"), "bankid", b == null ? "" : b.getString("bankId"),
                    "cardname", b == null ? "" : b.getString("cardName"), "cardtype", b == null ? "" : b.getString("cardType"),
                    "holder", pick(in, "holder"), "date", pick(in, "date", "validThru"), "corners", new JSONArray(), "image_crop", null, "code", 0,
                    "version", "stub-1.0", "request_id", UUID.randomUUID().toString());
        } catch (Fail f) {
            status = "UNAUTHORIZED".equals(f.code) ? 401 : 400;
            out = o("status", f.code, "reason", f.getMessage(), "request_id", UUID.randomUUID().toString());
        }
        log("POST " + r.path + " -> " + status + " " + out.get("status"));
        send(r.ex, status, out);
    }

    private void parseIdCard(Req r) throws IOException {
        JSONObject out;
        int status = 200;
        try {
            JSONObject in = raw(r);
            String side = pick(in, "side", "mode");
            boolean front = side != null ? !side.toLowerCase().contains("back") : pick(in, "name", "strName", "number", "strID") != null;
            JSONObject info;
            if (front) {
                String name = pick(in, "name", "strName"), no = pick(in, "number", "id", "idNumber", "strID"), addr = pick(in, "address", "strAddress");
                if (name == null) throw new Fail("INVALID_ARGUMENT", "缺少姓名");
                if (no == null || !no.matches("\\d{17}[\\dXx]")) throw new Fail("INVALID_ARGUMENT", "身份证号码无效");
                if (addr == null) throw new Fail("INVALID_ARGUMENT", "缺少住址");
                info = o("name", name, "sex", no.charAt(16) % 2 == 1 ? "男" : "女", "nation", pick(in, "nation", "strNation"),
                        "year", no.substring(6, 10), "month", String.valueOf(Integer.parseInt(no.substring(10, 12))), "day", String.valueOf(Integer.parseInt(no.substring(12, 14))),
                        "address", addr, "number", no.toUpperCase());
            } else {
                String auth = pick(in, "authority", "issuingAuthority", "strAuthority"), valid = pick(in, "timelimit", "validity", "strValidity");
                if (auth == null) throw new Fail("INVALID_ARGUMENT", "缺少签发机关");
                if (valid == null) throw new Fail("INVALID_ARGUMENT", "缺少有效期限");
                String[] ends = valid.split("\\s*[-–~至]\\s*");
                if (ends.length != 2) throw new Fail("INVALID_ARGUMENT", "有效期限格式有误");
                String a = ends[0].replaceAll("\\D", ""), b = ends[1].contains("长期") ? "长期" : ends[1].replaceAll("\\D", "");
                if (a.length() != 8 || !(b.length() == 8 || b.equals("长期"))) throw new Fail("INVALID_ARGUMENT", "有效期限格式有误");
                info = o("authority", auth, "timelimit", a + "-" + b);
            }
            JSONObject validity = new JSONObject(true);
            for (String k : info.keySet()) validity.put(k, info.get(k) != null);
            out = o("status", "OK", "side", front ? "front" : "back", "type", "第二代身份证", "info", info, "validity", validity, "request_id", UUID.randomUUID().toString());
        } catch (Fail f) {
            status = "UNAUTHORIZED".equals(f.code) ? 401 : 400;
            out = o("status", f.code, "reason", f.getMessage(), "request_id", UUID.randomUUID().toString());
        }
        log("POST " + r.path + " -> " + status + " " + out.get("status"));
        send(r.ex, status, out);
    }

    // ---------------------------------------------------------------- small helpers

    /** An ordered JSON object from key, value pairs. */
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    private static JSONObject json(Req r, String field) {
        String s = need(r.f(field), "请求参数有误");
        try { return JSON.parseObject(s); } catch (RuntimeException e) { throw fail("请求参数有误"); }
    }

    private static long millis(String day) { return LocalDate.parse(day, DAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

    private static int compareDotted(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static String sha256(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static String esc(Object s) { return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>").getBytes(UTF8);
    }

    private String contractText(Loan l) {
        List<Inst> s = schedule(l);
        return "<p>借款编号：" + esc(l.loanNo) + "</p><p>借款人：" + esc(l.user.cust.getString("custName")) + "（" + esc(l.user.cust.getString("certNo")) + "）</p>"
                + "<p>产品：" + esc(l.prod.getString("prodName")) + "，借款金额：" + round2(l.amt) + "元，期数：" + l.n + "期，年利率：" + l.prod.get("rat") + "%，"
                + esc(l.prod.getString("repayKind")) + "，每月" + s.get(0).due.getDayOfMonth() + "号还款" + s.get(0).pay + "元</p>"
                + "<p>收款账户：" + (l.user.bank == null ? "" : esc(l.user.bank.getString("bankName")) + " " + esc(l.user.bank.getString("acctNo"))) + "</p>";
    }

    /** Some bytes for the update download: a small zip, not a signed package. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bos)) {
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write(("stand-in update package, version " + versionName + " (" + versionCode + ")\n").getBytes(UTF8));
            z.putNextEntry(new ZipEntry("assets/padding.bin"));
            byte[] pad = new byte[256 * 1024];
            new Random(versionCode).nextBytes(pad);
            z.write(pad);
        }
        return bos.toByteArray();
    }

    /** A plain two-colour banner picture, its colours taken from the file name. */
    private static byte[] png(String path) throws IOException {
        int h = path.hashCode();
        BufferedImage img = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(h & 0x7f7f7f | 0x404040)); g.fillRect(0, 0, 750, 300);
        g.setColor(new Color(~h & 0x7f7f7f | 0x808080)); g.fillRect(60, 90, 630, 120);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    private static JSONObject load(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("stubserver/" + name + " is not on the class path");
            return JSON.parseObject(new String(readAll(in), UTF8));
        } catch (IOException e) { throw new IllegalStateException(e); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    static void log(String s) { System.out.println("[stub-server] " + s); System.out.flush(); }
}
