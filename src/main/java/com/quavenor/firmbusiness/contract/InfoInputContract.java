package com.quavenor.firmbusiness.contract;

import android.content.Context;

import com.quavenor.firmbusiness.view.BaseActivity;
import com.quavenor.firmbusiness.view.BaseView;

/**
 * Main screen contract; the presenter handles update checks, login and logout navigation, and
 * cache clearing.
 */
public interface InfoInputContract {
    interface View extends BaseView{
        void showLoading();

        void hideLoading();

        void showTabs();

        void refreshUi();

        void finishView();
    }

    interface Presenter{
        //拉取数据
        void loadData();

        void checkUpdate(Context context);

        void openPage(BaseActivity activity);

        void release();

        void openLogin(Context context);

        void openMain(BaseActivity activity);

        /**
         * logout and clearCache both take a Context because they reach app-level storage and
         * navigation.
         */
        void logout(Context context);

        void clearCache(Context context);
    }
}
