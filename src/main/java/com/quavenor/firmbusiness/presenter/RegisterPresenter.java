/*
 * Handles registration by phone. sendCode validates the phone and requests an SMS code of type
 * "insert", starting the view's countdown once the request succeeds. register validates the phone,
 * then the code and password, and sends them as one JSON string; on success it saves the login
 * info through LoginPrefs, posts MessageEvent 101 and closes the view. Both checks report only the
 * first problem found, as a toast, and return false.
 */
package com.quavenor.firmbusiness.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quavenor.firmbusiness.bean.LoginUserInfo;
import com.quavenor.firmbusiness.contract.RegisterContract;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;
import com.quavenor.firmbusiness.util.FormatUtils;
import com.quavenor.firmbusiness.util.LoginPrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterPresenter implements RegisterContract.Presenter {

  private RegisterContract.View view;

  public RegisterPresenter(RegisterContract.View view) {
    this.view = view;
  }


  @Override
  public void sendCode(String phone) {
    // When the phone fails the check, no request is sent; checkPhone has already shown the toast.
    if (checkPhone(phone)) {
      Map<String, String> query = new ArrayMap<>();
      query.put("in[phone]", phone);
      query.put("in[type]", "insert");

      ApiClient.getInstance().createVerifyCode(query, new LoadingObserver<Object>(view.getContext()) {
        @Override
        public void onSuccess(Object result) {
          // The countdown starts only after the server accepts the request, so a failed request
          // does not lock the resend button.
          view.startCodeCountdown();
          view.showToast("短信验证码已发送自您的手机");
        }
      });
    }
  }

  @Override
  public void register(String phone, String password, final String smsCode) {
    if (!checkPhone(phone)) {
      return;
    }
    // checkPassword validates the SMS code before the password.
    if (!checkPassword(password, smsCode)) {
      return;
    }
    Map<String, Object> map = new ArrayMap<>();
    map.put("phone", phone);
    map.put("checkCode", smsCode);
    map.put("passWord", password);
    map.put("source", "android");
    Map<String, Object> data = new ArrayMap<>();
    // The four registration fields travel as one JSON string in the in[userInfo] form field.
    data.put("in[userInfo]", JSON.toJSONString(map));

    ApiClient.getInstance().registerUser(data, new LoadingObserver<LoginUserInfo>(view.getContext()) {
      @Override
      public void onSuccess(LoginUserInfo userInfo) {
        view.showToast("注册成功");
        // 保存用户登录信息
        LoginPrefs.saveLoginInfo(userInfo, phone);
        // 发送注册成功事件
        MessageEvent event = new MessageEvent(101);
        EventBus.getDefault().post(event);
        view.finishView();
      }
    });
  }

  // 检查手机号码合法性
  public boolean checkPhone(String phone) {
    if (TextUtils.isEmpty(phone)) {
      view.showToast("请输入手机号");
    } else if (!FormatUtils.isPhoneNumber(phone)) {
      view.showToast("请输入合法手机号");
    } else {
      return true;
    }
    return false;
  }

  private boolean checkPassword(String password, String smsCode) {
    // The code must be exactly six characters of any kind, so "12345" is rejected.
    if (TextUtils.isEmpty(smsCode) || smsCode.length() != 6) {
      view.showToast("请输入6位短信验证码");
    } else if (TextUtils.isEmpty(password)) {
      view.showToast("请输入新密码");
    } else if (password.length() < 6 || password.length() > 20) {
      view.showToast("密码需6~20位，且为数字+字母");
    } else {
      // 检查字母+数字正则表达式
      String reg = "^(?![^0-9]+$)(?![^a-zA-Z]+$).+$";
      Pattern pattern = Pattern.compile(reg);
      Matcher matcher = pattern.matcher(password);
      if (!matcher.matches()) {
        view.showToast("密码需6~20位，且为数字+字母");
      } else {
        return true;
      }
    }
    return false;
  }
}
