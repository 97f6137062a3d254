package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Product detail contract; showEmpty is used when no product data comes back.
 */
public interface LoanProgressContract {
    interface View extends BaseView {

        void showLoading();

        void showTitle(String data);

        void hideLoading();

        void showName(String s);


        void showRate(String data);

        void showTerm(String s);

        void showAmount(String data);

        void showEmpty();
    }

    interface Presenter {
        void loadData();
    }
}
