package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Loan progress screen; showEmpty is used when the user has no loan yet.
 */
public interface LoanProgressContract {
    interface View extends BaseView {

        void showLoading();

        void showTitle(String data);

        void hideLoading();

        void showName(String s);


        void showRepayWay(String repayWay);

        void showMonthlyRepay(String monthlyRepay);

        void showRepayDay(String repayDay);

        /**
         * Used in place of the loan fields when the user has no loan.
         */
        void showEmpty();
    }

    interface Presenter {
        void loadData();
    }
}
