/*
 * Wraps the backend calls behind one lazily built client. Each request method takes the call's
 * Observable from the Retrofit-generated ApiService, runs it on an io thread and switches to the
 * Android main thread. It then unwraps the HttpResult through HttpResultMapper and subscribes the
 * caller's observer. The constructor builds the OkHttp and Retrofit stack once and loads the saved
 * access token and client key into static fields shared by the whole process. Subscribing is what
 * starts a Retrofit Observable, so each method fires its request immediately. Network errors and
 * unsuccessful results both end in the observer's onError.
 */
package com.quavenor.firmbusiness.retrofit.api;

import com.quavenor.firmbusiness.bean.ApplyProTypeBean;
import com.quavenor.firmbusiness.bean.BankInfoRspBean;
import com.quavenor.firmbusiness.bean.BannerBean;
import com.quavenor.firmbusiness.bean.BusinesserCheckResult;
import com.quavenor.firmbusiness.bean.ContactBean;
import com.quavenor.firmbusiness.bean.FddSign;
import com.quavenor.firmbusiness.bean.LoanInfo;
import com.quavenor.firmbusiness.bean.LoanProgress;
import com.quavenor.firmbusiness.bean.LoanerInfoBean;
import com.quavenor.firmbusiness.bean.LoginUserInfo;
import com.quavenor.firmbusiness.bean.MyContract;
import com.quavenor.firmbusiness.bean.MyLoan;
import com.quavenor.firmbusiness.bean.RepayListBean;
import com.quavenor.firmbusiness.bean.StateComputeResult;
import com.quavenor.firmbusiness.bean.UploadFileBean;
import com.quavenor.firmbusiness.bean.ValueBean;
import com.quavenor.firmbusiness.bean.VersionCheck;
import com.quavenor.firmbusiness.bean.XwBankParam;
import com.quavenor.firmbusiness.retrofit.bean.HttpResult;
import com.quavenor.firmbusiness.retrofit.net.JsonConverterFactory;
import com.quavenor.firmbusiness.retrofit.net.ResultInterceptor;
import com.quavenor.firmbusiness.retrofit.net.TokenInterceptor;
import com.quavenor.firmbusiness.util.LoginPrefs;

import io.reactivex.Observer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * <p>
 * 接口请求的封装
 */
public class ApiClient {

    /**
     * The holder class is loaded only on the first call to getInstance. The client is therefore
     * built lazily, and class initialization ensures it is built only once, even across threads.
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * BaseUrl
     */
    public static final String BASE_URL = System.getProperty("firmbusiness.baseUrl", "http://203.0.113.10:7003");

    /**
     * Fill this with String.format(jxlUrlTemplate, custNo, loanNo); the two %s slots take those
     * values in that order, so "C1" and "L2" give a query ending in custNo=C1&loanNo=L2.
     */
    public static final String jxlUrlTemplate = "http://h5.example/#/jxl?custNo=%s&loanNo=%s";


    /**
     * These four static fields belong to the process, not to the singleton. Only accessToken and
     * clientKey are loaded here, each falling back to an empty string when nothing is saved.
     * custNo and loanNo are never assigned in this class.
     */
    public static String accessToken;
    public static String clientKey;
    public static String custNo;
    public static String loanNo;

    /**
     * The Retrofit proxy is created once in the constructor, and every request method goes through
     * it.
     */
    private ApiService apiService;

    /**
     * The order of steps matters. The OkHttp client must be complete before Retrofit wraps it, and
     * ApiService can only be created once Retrofit has its base URL, converter and call adapter.
     */
    private ApiClient() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);


        // Connect, read and write each get 15 seconds; a stalled step fails the call with an
        // IOException that reaches onError. Application interceptors run in the order they are
        // added, so TokenInterceptor handles each request before ResultInterceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new ResultInterceptor());

        // JsonConverterFactory is the only converter, so it must produce the HttpResult bodies
        // that ApiService declares. The RxJava 2 adapter is what lets those methods return
        // Observables. ApiService paths start with "/", so Retrofit resolves them against the host
        // root of BASE_URL and drops any path that BASE_URL itself has.
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();

        apiService = retrofit.create(ApiService.class);

        // Loading here makes a token saved in an earlier session available as soon as the
        // singleton exists.
        accessToken = LoginPrefs.getString("accessToken", "");
        clientKey = LoginPrefs.getString("clientKey", "");
    }

    /**
     * dataMap is sent as form fields, and Retrofit rejects a field map holding a null key or
     * value. compose moves the request to an io thread and its result to the main thread.
     * HttpResultMapper then passes LoginUserInfo to onNext or raises onError. The observer
     * receives the Disposable in onSubscribe and can use it to cancel the request.
     */
    public void registerUser(Map dataMap, Observer<LoginUserInfo> observer) {
        apiService.registerUser(dataMap)
                .compose(SchedulerTransformers.<HttpResult<LoginUserInfo>>ioToMainScheduler())
                .map(new HttpResultMapper<LoginUserInfo>())
                .subscribe(observer);
    }

    /**
     * Follows the same pipeline against the login endpoint. The returned LoginUserInfo is not
     * stored here, so accessToken keeps its loaded value unless other code sets it.
     */
    public void login(Map dataMap, Observer<LoginUserInfo> observer) {
        apiService.login(dataMap)
                .compose(SchedulerTransformers.<HttpResult<LoginUserInfo>>ioToMainScheduler())
                .map(new HttpResultMapper<LoginUserInfo>())
                .subscribe(observer);
    }

    /**
     * Sends a POST with no form fields. If a successful result carries no out value, RxJava 2's
     * map rejects the null and the observer gets onError instead of onNext.
     */
    public void logout(Observer<Object> observer) {
        apiService.logout()
                .compose(SchedulerTransformers.<HttpResult<Object>>ioToMainScheduler())
                .map(new HttpResultMapper<Object>())
                .subscribe(observer);
    }

    /**
     * Only asks the server to create the code; onNext gets whatever out value comes back, typed as
     * Object.
     */
    public void createVerifyCode(Map dataMap, Observer<Object> observer) {
        apiService.createVerifyCode(dataMap)
                .compose(SchedulerTransformers.<HttpResult<Object>>ioToMainScheduler())
                .map(new HttpResultMapper<Object>())
                .subscribe(observer);
    }

    /**
     * The raw Map passes through unchecked, so a key that is not a String compiles but fails at
     * runtime while the request is built.
     */
    public void queryBanners(Map dataMap, Observer<BannerBean> observer) {
        apiService.queryBanners(dataMap)
                .compose(SchedulerTransformers.<HttpResult<BannerBean>>ioToMainScheduler())
                .map(new HttpResultMapper<BannerBean>())
                .subscribe(observer);
    }

    /**
     * The observer runs on the main thread, so it can update views directly from the
     * ApplyProTypeBean it receives.
     */
    public void getOrgAndProInfos(Map dataMap, Observer<ApplyProTypeBean> observer) {
        apiService.getOrgAndProInfos(dataMap)
                .compose(SchedulerTransformers.<HttpResult<ApplyProTypeBean>>ioToMainScheduler())
                .map(new HttpResultMapper<ApplyProTypeBean>())
                .subscribe(observer);
    }

    /**
     * An unsuccessful HttpResult is already shown as a toast before onError, so observers here
     * should not toast the same failure again.
     */
    public void canDealLoan(Map dataMap, Observer<BusinesserCheckResult> observer) {
        apiService.canDealLoan(dataMap)
                .compose(SchedulerTransformers.<HttpResult<BusinesserCheckResult>>ioToMainScheduler())
                .map(new HttpResultMapper<BusinesserCheckResult>())
                .subscribe(observer);
    }

    /**
     * onNext receives the LoanerInfoBean that the server returns for the submitted base info.
     */
    public void addCustBaseInfo(Map dataMap, Observer<LoanerInfoBean> observer) {
        apiService.addCustBaseInfo(dataMap)
                .compose(SchedulerTransformers.<HttpResult<LoanerInfoBean>>ioToMainScheduler())
                .map(new HttpResultMapper<LoanerInfoBean>())
                .subscribe(observer);
    }

    /*上传附件*/
    public void uploadLoanAttachment(List<MultipartBody.Part> fileList, Observer<UploadFileBean> observer) {
        // Each MultipartBody.Part in fileList becomes one part of a multipart POST. An empty list
        // fails while the request is built, because OkHttp rejects a multipart body with no parts,
        // and that error reaches onError.
        apiService.uploadLoanAttachment(fileList)
                .compose(SchedulerTransformers.<HttpResult<UploadFileBean>>ioToMainScheduler())
                .map(new HttpResultMapper<UploadFileBean>())
                .subscribe(observer);
    }

    /**
     * Typed as Object, so the caller only learns whether the call succeeded (onNext) or failed
     * (onError).
     */
    public void alterPassword(Map dataMap, Observer<Object> observer) {
        apiService.alterPassword(dataMap)
                .compose(SchedulerTransformers.<HttpResult<Object>>ioToMainScheduler())
                .map(new HttpResultMapper<Object>())
                .subscribe(observer);
    }

    /**
     * Returns a BankInfoRspBean, the same type that getCustBankInfo delivers.
     */
    public void addCustBankInfo(Map dataMap, Observer<BankInfoRspBean> observer) {
        apiService.addCustBankInfo(dataMap)
                .compose(SchedulerTransformers.<HttpResult<BankInfoRspBean>>ioToMainScheduler())
                .map(new HttpResultMapper<BankInfoRspBean>())
                .subscribe(observer);
    }

    public void addCustPersonInfo(Map dataMap, Observer<Object> observer) {
        apiService.addCustPersonInfo(dataMap)
                .compose(SchedulerTransformers.<HttpResult<Object>>ioToMainScheduler())
                .map(new HttpResultMapper<Object>())
                .subscribe(observer);
    }

    /**
     * The XwBankParam out value goes to onNext; hasOpenXwBankAccount reports whether the account
     * exists.
     */
    public void openXwBankAccount(Map dataMap, Observer<XwBankParam> observer) {
        apiService.openXwBankAccount(dataMap)
                .compose(SchedulerTransformers.<HttpResult<XwBankParam>>ioToMainScheduler())
                .map(new HttpResultMapper<XwBankParam>())
                .subscribe(observer);
    }

    public void addLoanFileNoInfo(Map dataMap, Observer<Object> observer) {
        apiService.addLoanFileNoInfo(dataMap)
                .compose(SchedulerTransformers.<HttpResult<Object>>ioToMainScheduler())
                .map(new HttpResultMapper<Object>())
                .subscribe(observer);
    }

    /**
     * Takes no parameters: the POST body is empty, so the request carries nothing supplied by the
     * caller.
     */
    public void getLoanProgress(Observer<LoanProgress> observer) {
        apiService.getLoanProgress()
                .compose(SchedulerTransformers.<HttpResult<LoanProgress>>ioToMainScheduler())
                .map(new HttpResultMapper<LoanProgress>())
                .subscribe(observer);
    }

    public void addCustDrivingInfo(Map dataMap, Observer<Object> observer) {
        apiService.addCustDrivingInfo(dataMap)
                .compose(SchedulerTransformers.<HttpResult<Object>>ioToMainScheduler())
                .map(new HttpResultMapper<Object>())
                .subscribe(observer);
    }

    public void queryUserAccount(Observer<RepayListBean> observer) {
        apiService.queryUserAccount()
                .compose(SchedulerTransformers.<HttpResult<RepayListBean>>ioToMainScheduler())
                .map(new HttpResultMapper<RepayListBean>())
                .subscribe(observer);
    }

    /**
     * Same RepayListBean type as queryUserAccount but against the v2 endpoint. This class adds
     * nothing else to tell the two apart, so the caller chooses which to use.
     */
    public void queryUserAccountV2(Observer<RepayListBean> observer) {
        apiService.queryUserAccountV2()
                .compose(SchedulerTransformers.<HttpResult<RepayListBean>>ioToMainScheduler())
                .map(new HttpResultMapper<RepayListBean>())
                .subscribe(observer);
    }

    /**
     * Overdue details also decode into RepayListBean, so one observer type can serve all three
     * account queries.
     */
    public void getLoanOverdueDetail(Observer<RepayListBean> observer) {
        apiService.getLoanOverdueDetail()
                .compose(SchedulerTransformers.<HttpResult<RepayListBean>>ioToMainScheduler())
                .map(new HttpResultMapper<RepayListBean>())
                .subscribe(observer);
    }

    public void addCustOtherContactInfo(Map dataMap, Observer<Object> observer) {
        apiService.addCustOtherContactInfo(dataMap)
                .compose(SchedulerTransformers.<HttpResult<Object>>ioToMainScheduler())
                .map(new HttpResultMapper<Object>())
                .subscribe(observer);
    }

    public void getCustOtherContact(Map dataMap, Observer<ContactBean> observer) {
        apiService.getCustOtherContact(dataMap)
                .compose(SchedulerTransformers.<HttpResult<ContactBean>>ioToMainScheduler())
                .map(new HttpResultMapper<ContactBean>())
                .subscribe(observer);
    }

    public void getLoanInfo(Map dataMap, Observer<LoanInfo> observer) {
        apiService.getLoanInfo(dataMap)
                .compose(SchedulerTransformers.<HttpResult<LoanInfo>>ioToMainScheduler())
                .map(new HttpResultMapper<LoanInfo>())
                .subscribe(observer);
    }

    public void buildContractFdd(Map dataMap, Observer<FddSign> observer) {
        apiService.buildContractFdd(dataMap)
                .compose(SchedulerTransformers.<HttpResult<FddSign>>ioToMainScheduler())
                .map(new HttpResultMapper<FddSign>())
                .subscribe(observer);
    }

    /**
     * The answer arrives wrapped in a ValueBean rather than as a bare value.
     */
    public void hasContractFdd(Map dataMap, Observer<ValueBean> observer) {
        apiService.hasContractFdd(dataMap)
                .compose(SchedulerTransformers.<HttpResult<ValueBean>>ioToMainScheduler())
                .map(new HttpResultMapper<ValueBean>())
                .subscribe(observer);
    }

    public void hasOpenXwBankAccount(Map dataMap, Observer<ValueBean> observer) {
        apiService.hasOpenXwBankAccount(dataMap)
                .compose(SchedulerTransformers.<HttpResult<ValueBean>>ioToMainScheduler())
                .map(new HttpResultMapper<ValueBean>())
                .subscribe(observer);
    }

    public void getLoanRecordDetail(Observer<MyLoan> observer) {
        apiService.getLoanRecordDetail()
                .compose(SchedulerTransformers.<HttpResult<MyLoan>>ioToMainScheduler())
                .map(new HttpResultMapper<MyLoan>())
                .subscribe(observer);
    }

    public void getCustBankInfo(Map dataMap, Observer<BankInfoRspBean> observer) {
        apiService.getCustBankInfo(dataMap)
                .compose(SchedulerTransformers.<HttpResult<BankInfoRspBean>>ioToMainScheduler())
                .map(new HttpResultMapper<BankInfoRspBean>())
                .subscribe(observer);
    }

    public void queryContractUrl(Map dataMap, Observer<MyContract> observer) {
        apiService.queryContractUrl(dataMap)
                .compose(SchedulerTransformers.<HttpResult<MyContract>>ioToMainScheduler())
                .map(new HttpResultMapper<MyContract>())
                .subscribe(observer);
    }

    /**
     * Sends the trial inputs as form fields and delivers the computed StateComputeResult on the
     * main thread.
     */
    public void getLoanTrial(Map dataMap, Observer<StateComputeResult> observer) {
        apiService.getLoanTrial(dataMap)
                .compose(SchedulerTransformers.<HttpResult<StateComputeResult>>ioToMainScheduler())
                .map(new HttpResultMapper<StateComputeResult>())
                .subscribe(observer);
    }

    /**
     * Callers may invoke this from any thread, because the transformer already fixes where the
     * request runs and where results arrive.
     */
    public void queryVersion(Map dataMap, Observer<VersionCheck> observer) {
        apiService.queryVersion(dataMap)
                .compose(SchedulerTransformers.<HttpResult<VersionCheck>>ioToMainScheduler())
                .map(new HttpResultMapper<VersionCheck>())
                .subscribe(observer);
    }

}
