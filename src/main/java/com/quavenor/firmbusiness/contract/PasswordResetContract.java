package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Login contract; the login call carries two verification codes along with phone and name.
 */
public interface PasswordResetContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();
    }


    interface Presenter {
        /**
         * 执行登录
         */
        void login(String phone, String vcode, String name, String vcode2);

        /**
         * Checks an account before login is attempted.
         */
        void checkAccount(String account);
    }
}
