/*
 * Screen contract whose view toggles loading, tabs and a UI refresh, and whose presenter loads
 * data, checks for updates and opens the driver licence, personal info, contact and main pages.
 */
package com.quavenor.firmbusiness.contract;

import android.content.Context;

import com.quavenor.firmbusiness.view.BaseActivity;
import com.quavenor.firmbusiness.view.BaseView;

/**
 * Info-input hub; the presenter opens each upload step and tracks which ones were uploaded.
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

        /**
         * openPage and openMain take a BaseActivity, while the other openers only need a Context.
         */
        void openPage(BaseActivity activity);

        void release();

        void openDriverLicence(Context context);

        void openMain(BaseActivity activity);

        void openPersonalInfo(Context context);

        void openContact(Context context);
    }
}
