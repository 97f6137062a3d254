/*
 * Builds a javascript: URL that hands the bank deposit parameters held in an XwBankParam to the
 * page's onSubmit function, and handles the step after the bank service finishes. The constructor
 * stores the view and the parameter bean; getContent reads seven bean fields in a fixed order.
 * submit runs dispatchServiceEvent, which posts an EventBus MessageEvent with code 102 when the
 * service name equals the personal register service. Because dispatchServiceEvent returns false,
 * the view's showSuccess then runs.
 */
package com.quavenor.firmbusiness.presenter;

import android.support.v4.util.ArrayMap;

import com.quavenor.firmbusiness.bean.XwBankParam;
import com.quavenor.firmbusiness.contract.BankWebContract;
import com.quavenor.firmbusiness.constant.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Description: 银行存管网页提交逻辑类<br/>
 */
public class BankWebPresenter implements BankWebContract.Presenter {

  /**
   * These service names are matched against bankParam.serviceName, and of them only
   * PERSONAL_REGISTER_SERVICE is compared in dispatchServiceEvent.
   */
  private static final String PERSONAL_REGISTER_SERVICE = "PERSONAL_REGISTER_EXPAND"; // 注册用户服务
  private static final String PERSONAL_BIND_BANKCARD_SERVICE = "PERSONAL_BIND_BANKCARD_EXPAND"; // 个人绑卡服务
  private static final String ENTERPRISE_BIND_BANKCARD_SERVICE = "ENTERPRISE_BIND_BANKCARD"; // 企业绑卡服务
  private static final String MODIFY_MOBILE_SERVICE = "MODIFY_MOBILE_EXPAND"; // 变更手机号码服务
  private static final String RECHARGE_SERVICE = "RECHARGE"; // 充值服务
  private static final String WITHDRAW_SERVICE = "WITHDRAW"; // 提现服务
  private static final String USER_AUTHORIZATION_SERVICE = "USER_AUTHORIZATION"; // 用户授权服务
  private static final String ACTIVATE_STOCKED_USER_SERVICE = "ACTIVATE_STOCKED_USER"; // 激活存量用户
  private static final String USER_PRE_TRANSACTION_SERVICE = "USER_PRE_TRANSACTION"; // 用户预处理服务

  private BankWebContract.View view;
  private String url;
  private XwBankParam bankParam;
  private Map params;


  public BankWebPresenter(BankWebContract.View view, XwBankParam params) {
    this.view = view;
    this.bankParam = params;
    this.params = new ArrayMap<>();
  }


  // 生成提交存管参数的 javascript 调用
  @Override
  public String getContent() {
    StringBuilder builder = new StringBuilder();
    // Each field is wrapped in single quotes and separated by commas, producing
    // javascript:onSubmit('xwUrl','serviceName','platformNo','userDevice','reqDataStr','keySerial','sign').
    // JavaScript binds these arguments by position, so this order has to match the parameter order
    // of the page's onSubmit.
    builder.append("javascript:onSubmit(")
            .append("'")
            .append(bankParam.xwUrl)
            .append("','")
            .append(bankParam.serviceName)
            .append("','")
            .append(bankParam.platformNo)
            .append("','")
            .append(bankParam.userDevice)
            .append("','")
            .append(bankParam.reqDataStr)
            .append("','")
            .append(bankParam.keySerial)
            .append("','")
            .append(bankParam.sign)
            .append("'")
            .append(")");
    return builder.toString();
  }


  // 服务完成后的处理
  @Override
  public void submit() {
    // A false result means no deferred close was requested, so the success display is shown at
    // once.
    if (!dispatchServiceEvent()) {
      view.showSuccess();
    }
  }

  /**
   * 按服务类型发送对应事件，返回是否延迟关闭；
   */
  private boolean dispatchServiceEvent() {
    params.clear();
    // equals is called on the constant, so a null serviceName yields false instead of throwing.
    if (PERSONAL_REGISTER_SERVICE.equals(bankParam.serviceName)) {
      // 发送个人注册完成事件
      MessageEvent event = new MessageEvent(102);
      EventBus.getDefault().post(event);
    }
    return false;
  }
}
