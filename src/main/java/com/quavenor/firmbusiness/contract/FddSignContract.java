package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Settings contract; showEmpty covers the case where no settings data is returned.
 */
public interface FddSignContract {
    interface View extends BaseView {

        void showLoading();

        void showSettings();

        void showEmpty();
    }

    interface Presenter {
        void loadData();
    }
}
