/*
 * Validates input for a password reset and sends two requests: one asks the server to text a
 * verification code, and the other sets the new password. Both start with checkPhoneNumber. Each
 * check reports its problem through a toast and returns false, so an invalid field stops the flow
 * before any request is sent. The resend countdown starts only after the server accepts sendCode's
 * request.
 */
package com.quavenor.firmbusiness.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quavenor.firmbusiness.contract.PasswordResetContract;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;
import com.quavenor.firmbusiness.util.FormatUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordResetPresenterImpl implements PasswordResetContract.Presenter {
    private PasswordResetContract.View view;

    public PasswordResetPresenterImpl(PasswordResetContract.View view) {
        this.view = view;
    }

    @Override
    public void sendCode(String phone) {
        if (!checkPhoneNumber(phone)) {
            return;
        }
        ArrayMap param = new ArrayMap();
        param.put("in[phone]", phone);
        param.put("in[type]", "alert");
        ApiClient.getInstance().createVerifyCode(param, new LoadingObserver<Object>(view.getContext()) {

            @Override
            public void onSuccess(Object data) {
                // The countdown and toast run only in onSuccess, so a failed request starts no
                // countdown.
                view.startCodeCountdown();
                view.showToast("短信验证码已发送自您的手机");
            }

        });
    }

    @Override
    public void resetPassword(String phone, String authCode, String newPassword, String confirm) {
        if (!checkPhoneNumber(phone)) {
            return;
        }
        if (!checkPasswordForm(authCode, newPassword, confirm)) {
            return;
        }
        ArrayMap param = new ArrayMap();
        // The new password and its confirmation go as separate fields, passWord and pwd, inside
        // one JSON string under in[userInfo].
        param.put("phone", phone);
        param.put("passWord", newPassword);
        param.put("pwd", confirm);
        param.put("checkCode", authCode);
        ArrayMap request = new ArrayMap();
        request.put("in[userInfo]", JSON.toJSONString(param));
        ApiClient.getInstance().alterPassword(request, new LoadingObserver<Object>(view.getContext()) {
            @Override
            public void onSuccess(Object data) {
               view.showToast("密码重置成功， 请重新登录");
               view.finishView();
            }
        });
    }

    /**
     * An empty number and a malformed one get different toasts; the format rule itself lives in
     * FormatUtils.isPhoneNumber.
     */
    public boolean checkPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号");
            return false;
        } else if (!FormatUtils.isPhoneNumber(phone)) {
            view.showToast("请输入合法手机号");
            return false;
        }
        return true;
    }

    private boolean checkPasswordForm(String code, String newPassword, String confirm) {
        // The code must be exactly 6 characters; its content is not checked, so letters pass here.
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            view.showToast("请输入6位短信验证码");
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            view.showToast("请输入新密码");
            return false;
        }
        // The bounds are inclusive: 6 and 20 characters pass, while 5 or 21 fail.
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            view.showToast("密码需6~20位，且为数字+字母");
            return false;
        }
        // Requires at least one digit and at least one letter
        String regex = "^(?![^0-9]+$)(?![^a-zA-Z]+$).+$";
        // For example, abc123 passes, abcdef fails the first lookahead and 123456 fails the
        // second; other characters are allowed once a digit and a letter are present, so ab1!xy
        // passes.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(newPassword);
        if (!matcher.matches()) {
            view.showToast("密码需6~20位，且为数字+字母");
            return false;
        }
        // The confirmation is compared last, so a mismatch is reported only after the new password
        // itself is valid.
        if (!newPassword.equals(confirm)) {
            view.showToast("新旧密码不一致，请重新输入");
            return false;
        }
        return true;
    }
}
