package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Account setting contract; the view shows the stored phone, and the presenter logs out.
 */
public interface AccountSettingContract {
    interface View extends BaseView {
        /**
         * Closes the screen once the user has logged out.
         */
        void finishView();

        void showResult(String phone);
    }

    interface Presenter {
        void loadData();
    }
}
