package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Bank card screen contract; showResult takes a String even though its parameter is named bitmap.
 */
public interface AccountSettingContract {
    interface View extends BaseView {
        void showLoading();

        void showResult(String bitmap);
    }

    interface Presenter {
        void loadData();
    }
}
