package com.quavenor.firmbusiness.contract;

import android.app.Activity;
import android.content.Context;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Authentication contract; the four submitAuth fields are sent together as one request.
 */
public interface HandHeldPhotoContract {
    interface View extends BaseView {

        void showLoading();
    }

    interface Presenter {

        void submitAuth(String realName, String phoneNum, String gjjNum, String gjjPass);

        /**
         * start and stop bracket the lifetime of the authentication flow.
         */
        void start();

        void openAuth(Activity mActivity);

        void checkAuth(Context context);//检测认证

        void stop();

        void openSettings(Activity activity);
    }
}
