/*
 * Validates the phone and password locally, then sends them to the login endpoint. On success it
 * stores the user info together with the phone, posts event 101 on EventBus and closes the view.
 * No request is made when validation fails.
 */
package com.quavenor.firmbusiness.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.contract.LoginContract;
import com.quavenor.firmbusiness.bean.LoginUserInfo;
import com.quavenor.firmbusiness.util.FormatUtils;
import com.quavenor.firmbusiness.util.LoginPrefs;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenterImpl implements LoginContract.Presenter {
  private LoginContract.View view;

  public LoginPresenterImpl(LoginContract.View view) {
    this.view = view;
  }

  @Override
  public void login(final String phone, String password) {
    if (!validateInput(phone, password)) {
      return;
    }

    ArrayMap<String, String> loginMap = new ArrayMap<>();
    loginMap.put("in[phone]", phone);
    loginMap.put("in[password]", password);
    ApiClient.getInstance().login(loginMap, new LoadingObserver<LoginUserInfo>(view.getContext()) {
      @Override
      public void onSuccess(LoginUserInfo result) {
        // The login info is saved before the event is posted, so subscribers to event 101 already
        // find the stored login.
        LoginPrefs.saveLoginInfo(result, phone);
        MessageEvent event = new MessageEvent(101);
        EventBus.getDefault().post(event);

        view.finishView();
      }
    });
  }

  private boolean validateInput(String phone, String password) {
    boolean allInfoValid = true;
    // The checks run in order: empty phone, phone format, then empty password. Only the first
    // failure is shown as a toast, and the password's format is not checked.
    if (TextUtils.isEmpty(phone)) {
      allInfoValid = false;
      view.showToast("请输入手机号");
    } else if (!FormatUtils.isPhoneNumber(phone)) {
      allInfoValid = false;
      view.showToast("请输入合法的手机号");
    } else if (TextUtils.isEmpty(password)) {
      allInfoValid = false;
      view.showToast("请输入密码");
    }

    return allInfoValid;
  }
}
