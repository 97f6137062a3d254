package com.quavenor.firmbusiness.contract;

import android.app.Activity;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Driving licence screen: take or pick the front and back photos, upload each, then submit the
 * licence number.
 */
public interface ImageUploadContract {
    interface View extends BaseView {
        void finishView();
    }

    interface Presenter {
        void openGallery(Activity activity, int requestCode);

        void openCamera(Activity activity, int requestCode, String imageName);

        void submitLicenseNumber(String licenseNumber);

        /**
         * Uploads one licence photo as a loan attachment.
         */
        void uploadImage(String path, String loanNo, String attType, String custNo);
    }
}
