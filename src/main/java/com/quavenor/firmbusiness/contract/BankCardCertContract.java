package com.quavenor.firmbusiness.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * ID card capture contract; the view exposes its Activity so the presenter can start the camera
 * and receive results.
 */
public interface BankCardCertContract {
    interface View extends BaseView {

        Activity getActivity();

        void showPhoto(Bitmap bitmap);

        void showMessage(String msg);

        void hideLoading();

        void showError(String msg);
    }


    interface Presenter {
        void start();

        void openCamera(Activity activity);

        /**
         * Four separate image paths are uploaded in one call.
         */
        void uploadIdCard(String idPath, String idHandPath, String idFrontPath, String idOppositePath);

        void takePhoto(int requestCode, Activity activity);

        /**
         * requestCode must match the code passed to takePhoto so that the result reaches the right
         * photo slot.
         */
        void handleResult(int requestCode, Intent data);

        void stop();

        void release();
    }
}
