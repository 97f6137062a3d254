package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Fdd signing screen; on leaving, the presenter checks whether the contract has been signed.
 */
public interface FddSignContract {
    interface View extends BaseView {

        void finishView();

        /**
         * showLoadingDialog and dismissLoadingDialog bracket the signed-state check.
         */
        void dismissLoadingDialog();

        void showLoadingDialog();
    }

    interface Presenter {
        void loadData();
    }
}
