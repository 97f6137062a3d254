package com.quavenor.firmbusiness.contract;

import android.app.Activity;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Personal info screen: marriage, education and house pickers, certificate photos and the living
 * address.
 */
public interface PersonalInfoContract {
    interface View extends BaseView {

        void finishView();

        void showMessage(String data);

        void setMarriagePicVisibility(int visibility);

        void showError(String msg);

        void showWarning(String msg);
    }


    interface Presenter {
        void openPicker(Activity activity);

        void openGallery(Activity activity, int requestCode);

        void openCamera(Activity activity, int requestCode, String imageName);

        void submitPersonalInfo(String liveAddr);

        /**
         * Uploads a certificate photo as a loan attachment.
         */
        void submitInfo(String path, String loanNo, String attType, String custNo);

        void pickEducation(Activity activity);

        void pickHouse(Activity activity);
    }
}
