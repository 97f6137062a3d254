package com.quavenor.firmbusiness.contract;

import android.app.Activity;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Image upload contract; index selects which image slot the photo from the gallery or camera
 * fills.
 */
public interface ImageUploadContract {
    interface View extends BaseView {
        void showProgress();
    }

    interface Presenter {
        void openGallery(Activity activity, int index);

        void openCamera(Activity activity, int index, String photoType);

        void uploadImage(String type);

        /**
         * Two path and location pairs are submitted together in one request.
         */
        void submitImages(String paths, String loc,String paths2,String loc2);
    }
}
