package com.quavenor.firmbusiness.contract;

/**
 * Feedback contract; unlike the other contracts, View does not extend BaseView.
 */
public interface BankWebContract {
   interface View {

        void showLoading();

        void hideLoading();

        void showSuccess();
    }

    interface Presenter {
        /**
         * 提交反馈
         */
        void submit();

        /**
         * The presenter pulls the text to submit from getContent instead of receiving it as a
         * parameter.
         */
        String getContent();
    }

}
