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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * <p/>
 * 请求接口
 */
public interface ApiService {

    /**
     * 注册用户
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/register/addUser/v1")
    Observable<HttpResult<LoginUserInfo>> registerUser(@FieldMap Map<String, String> dataMap);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/login/v1")
    Observable<HttpResult<LoginUserInfo>> login(@FieldMap Map<String, String> dataMap);


    /**
     * 退出登录
     */
    @POST("/appcustserver/api/login/logout/v1")
    Observable<HttpResult<Object>> logout();

    /**
     * 创建验证码
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/register/createcode/v1")
    Observable<HttpResult<Object>> createVerifyCode(@FieldMap Map<String, String> dataMap);

    /**
     * 查询首页Banner
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/home/queryBanners/v1")
    Observable<HttpResult<BannerBean>> queryBanners(@FieldMap Map<String, Object> dataMap);

    /**
     * 获取机构和产品信息
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/car/getOrgAndProInfos/v1")
    Observable<HttpResult<ApplyProTypeBean>> getOrgAndProInfos(@FieldMap Map<String, Object> dataMap);

    /**
     * 检查是否可以办理贷款
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/car/candealloan/v1")
    Observable<HttpResult<BusinesserCheckResult>> canDealLoan(@FieldMap Map<String, Object> dataMap);

    /**
     * 提交客户基本信息
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/car/addCustBaseInfo/v1")
    Observable<HttpResult<LoanerInfoBean>> addCustBaseInfo(@FieldMap Map<String, Object> dataMap);

    /**
     * 上传附件
     */
    @Multipart
    @POST("/appcustserver/api/acct/saveLoanAtt/v3")
    Observable<HttpResult<UploadFileBean>> uploadLoanAttachment(@Part List<MultipartBody.Part> fileList);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/register/alterPwd/v1")
    Observable<HttpResult<Object>> alterPassword(@FieldMap Map<String, Object> dataMap);

    /**
     * 上传银行卡信息
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/car/addCustBankInfo/v1")
    Observable<HttpResult<BankInfoRspBean>> addCustBankInfo(@FieldMap Map<String, Object> dataMap);


    /**
     * 提交客户个人信息
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/car/addCustPersonInfo/v1")
    Observable<HttpResult<Object>> addCustPersonInfo(@FieldMap Map<String, Object> dataMap);

    /**
     * 开通XW银行账户
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/bigdata/openXWbankAccount")
    Observable<HttpResult<XwBankParam>> openXwBankAccount(@FieldMap Map<String, Object> dataMap);

    /**
     * 提交贷款文件编号信息
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/car/addLoanFileNoInfo/v1")
    Observable<HttpResult<Object>> addLoanFileNoInfo(@FieldMap Map<String, Object> dataMap);

    /**
     * 获取贷款进度
     */
    @POST("/appcustserver/api/acct/getLoanRateOfProgress/v1")
    Observable<HttpResult<LoanProgress>> getLoanProgress();

    /**
     * 上传驾驶证信息
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/car/addCustDrivingInfo/v1")
    Observable<HttpResult<Object>> addCustDrivingInfo(@FieldMap Map<String, Object> dataMap);

    /**
     * 用户还款账户明细
     */
    @POST("/appcustserver/api/acct/queryUserAcct/v1")
    Observable<HttpResult<RepayListBean>> queryUserAccount();

    /**
     * 用户还款账户明细（v2）
     */
    @POST("/appcustserver/api/acct/queryUserAcct/v2")
    Observable<HttpResult<RepayListBean>> queryUserAccountV2();

    /**
     * 用户逾期账单
     */
    @POST("/appcustserver/api/acct/getLoanOverdueDetail/v1")
    Observable<HttpResult<RepayListBean>> getLoanOverdueDetail();

    /**
     * 提交其他联系人信息
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/car/addCustOtherContctInfo/v1")
    Observable<HttpResult<Object>> addCustOtherContactInfo(@FieldMap Map<String, Object> dataMap);

    /**
     * 获取其他联系人信息
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/car/getCustOtherContct/v1")
    Observable<HttpResult<ContactBean>> getCustOtherContact(@FieldMap Map<String, Object> dataMap);

    /**
     * 借款信息
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/car/getLoanInfo/v1")
    Observable<HttpResult<LoanInfo>> getLoanInfo(@FieldMap Map<String, Object> dataMap);

    /**
     * 生成Fdd合同
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/acct/buidContractFdd/v1")
    Observable<HttpResult<FddSign>> buildContractFdd(@FieldMap Map<String, Object> dataMap);

    /**
     * 是否已生成Fdd合同
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/acct/hasContractFdd/v1")
    Observable<HttpResult<ValueBean>> hasContractFdd(@FieldMap Map<String, Object> dataMap);

    /**
     * 是否已开通XW银行账户
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/bigdata/hasOpenXWbankAccount")
    Observable<HttpResult<ValueBean>> hasOpenXwBankAccount(@FieldMap Map<String, Object> dataMap);

    /**
     * 获取贷款记录详情
     */
    @POST("/appcustserver/api/acct/getLoanRecordDetail/v1")
    Observable<HttpResult<MyLoan>> getLoanRecordDetail();

    /**
     * 获取客户绑定银行卡
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/car/getCustBankInfo/v1")
    Observable<HttpResult<BankInfoRspBean>> getCustBankInfo(@FieldMap Map<String, Object> dataMap);

    /**
     * 查询合同地址
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/acct/queryContractUrl/v1")
    Observable<HttpResult<MyContract>> queryContractUrl(@FieldMap Map<String, Object> dataMap);

    /**
     * 贷款试算
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/car/getLoanTrial/v1")
    Observable<HttpResult<StateComputeResult>> getLoanTrial(@FieldMap Map<String, Object> dataMap);

    /**
     * 版本更新检查
     */
    @FormUrlEncoded
    @POST("/appcustserver/api/version/queryVersion/v1")
    Observable<HttpResult<VersionCheck>> queryVersion(@FieldMap Map<String, Object> dataMap);


}
