package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Account center contract; the view shows the logged-in phone or the logged-out panel, and the
 * presenter opens the account setting, bank card and contract pages.
 */
public interface AccountCenterContract {
    interface View extends BaseView {
        /**
         * showLoading and hideLoading bracket one load and are called as a pair.
         */
        void showLoading();

        void hideLoading();

        /**
         * Receives the phone of the logged-in user.
         */
        void showPhone(String phone);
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
         * Opens the contract page of the current loan once the user is logged in.
         */
        void release();
    }
}
