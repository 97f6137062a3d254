package com.quavenor.firmbusiness.contract;

import android.app.Activity;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Education and bank info contract; camera and gallery calls take an index that picks the target
 * tab or photo.
 */
public interface PersonalInfoContract {
    interface View extends BaseView {

        void showLoading();

        void showMessage(String data);

        void selectTab(int position);

        void showError(String msg);

        void showWarning(String msg);
    }


    interface Presenter {
        void openPicker(Activity activity);

        void openCamera(Activity activity, int index);

        void openGallery(Activity activity, int index, String data);

        void uploadPhoto(String location);

        /**
         * Bank name, card number and the two phone numbers are submitted together.
         */
        void submitInfo(String bankName, String bankCard, String phone, String reservePhone);

        void takePhoto(Activity activity);

        void cancel(Activity activity);
    }
}
