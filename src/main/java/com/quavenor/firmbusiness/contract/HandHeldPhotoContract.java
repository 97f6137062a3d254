package com.quavenor.firmbusiness.contract;

import android.app.Activity;
import android.content.Context;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Hand-held ID card photo screen: take or pick the photo, upload it, then go on to the bank card.
 */
public interface HandHeldPhotoContract {
    interface View extends BaseView {

        void finishView();
    }

    interface Presenter {

        /**
         * path is the local photo file; the other three name the loan, the attachment kind and the
         * customer.
         */
        void submitAuth(String path, String loanNo, String attType, String custNo);

        /**
         * start and stop register and unregister the presenter on the EventBus.
         */
        void start();

        void openCamera(Activity activity);

        void checkAuth(Context context);//检测认证

        /**
         * Counterpart of start; after it, EventBus events no longer reach the presenter.
         */
        void stop();

        void openGallery(Activity activity);
    }
}
