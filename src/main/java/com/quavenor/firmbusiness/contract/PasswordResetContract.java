package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Password reset contract; the presenter sends an SMS code and then submits the new password.
 */
public interface PasswordResetContract {
    interface View extends BaseView {
        /**
         * Started once a code has been sent, keeping the send button disabled while it runs.
         */
        void startCodeCountdown();

        void finishView();
    }


    interface Presenter {
        /**
         * 重置密码
         */
        void resetPassword(String phone, String smsCode, String newPassword, String confirmPassword);

        /**
         * Checks the phone number and requests an SMS code for it.
         */
        void sendCode(String phone);
    }
}
