package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Register contract; sendCode requests an SMS code, and register signs up with phone, password
 * and that code.
 */
public interface RegisterContract {
    interface View extends BaseView {
        void startCodeCountdown();

        void finishView();


    }


    interface Presenter {

        /**
         * smsCode is the code requested through sendCode for the same phone.
         */
        void register(String phone, String password, String smsCode);

        void sendCode(String phone);
    }
}
