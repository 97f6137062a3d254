package com.quavenor.firmbusiness.contract;

/**
 * Bank deposit page; unlike the other contracts, View does not extend BaseView.
 */
public interface BankWebContract {
   /**
    * Without BaseView, a presenter can reach the view only through these three calls.
    */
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
         * Builds the javascript onSubmit call that posts the deposit parameters to the bank page.
         */
        String getContent();
    }

}
