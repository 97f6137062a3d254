package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Address contract; province, city and district are each shown as separate text.
 */
public interface BankInfoContract {
    interface View extends BaseView {

        void showProvince(String text);

        void showCity(String text);

        void showDistrict(String text);
    }

    interface Presenter {
        void loadData();
    }
}
