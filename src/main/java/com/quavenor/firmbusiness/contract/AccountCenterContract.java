package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * MVP contract for the loan application screen; the view reports loading state and errors, and the
 * presenter loads, saves and resets.
 */
public interface AccountCenterContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void showError(String error);
    }

    interface Presenter {
        //初始化数据填入
        void loadData();
        //刷新
        void refresh();
        //保存修改
        void save();
        //重置申请
        void reset();

        /**
         * release is where the presenter drops its references when the view is destroyed.
         */
        void release();
    }
}
