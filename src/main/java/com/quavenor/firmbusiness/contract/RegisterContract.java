package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Verification code contract; sendCode requests an SMS code, and verifyCode checks both codes
 * against the phone number.
 */
public interface RegisterContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();


    }


    interface Presenter {

        void verifyCode(String phoneNum, String vCode, String vCode2);

        void sendCode(String phone);
    }
}
