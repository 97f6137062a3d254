package com.quavenor.firmbusiness.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Bank card screen: scan the card, show its bank name and number, then submit the account; the
 * view exposes its Activity so the presenter can start the scanner.
 */
public interface BankCardCertContract {
    interface View extends BaseView {

        /**
         * Needed because starting the scanner and receiving its result both go through an
         * Activity.
         */
        Activity getActivity();

        void showPhoto(Bitmap bitmap);

        void showMessage(String msg);

        void finishView();

        void showCardNumber(String cardNumber);
    }


    interface Presenter {
        void start();

        void openCamera(Activity activity);

        /**
         * Uploads one file as a loan attachment.
         */
        void uploadAttachment(String path, String loanNo, String attType, String custNo);

        /**
         * The requestCode given here is the one handleResult checks later.
         */
        void takePhoto(int requestCode, Activity activity);

        /**
         * Only a result for the scanner's request code is handled.
         */
        void handleResult(int requestCode, Intent data);

        void registerEvents();

        /**
         * Counterpart of registerEvents; call it when the screen goes away.
         */
        void release();
    }
}
