package com.quavenor.firmbusiness.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.quavenor.firmbusiness.bean.LocalConsumnStateBean;
import com.quavenor.firmbusiness.view.BaseView;

/**
 * ID card screen: scan the front and back, show the fields read, then submit the customer record
 * and upload both images.
 */
public interface IdCardScanContract {
    interface View extends BaseView {

        Activity getActivity();

        void showPhoto(Bitmap bitmap);

        void showMessage(String strContent);

        void finishView();

        /**
         * showPhoto takes the first side's image, showSecondPhoto the second side's.
         */
        void showSecondPhoto(Bitmap bitmap);

        void showError(String msg);

        void showWarning(String msg);
    }


    interface Presenter {
        //初始化数据填入
        void loadData();

        void scanBack(Activity activity);

        void scanFront(Activity activity);

        /**
         * The requestCode given here is what handleResult uses to tell the two photos apart.
         */
        void takePhoto(int requestCode, Activity activity);

        /**
         * requestCode tells the presenter whether the returned image belongs to the first or the
         * second photo.
         */
        void handleResult(int requestCode, Intent data);

        void release();

        /**
         * Holds the loan account chosen by the user so that submit can send it.
         */
        void saveLoanAccount(LocalConsumnStateBean.LoanacctincmdBean loanAccount);

        /**
         * Sends the loan account stored through saveLoanAccount, so that has to be called first.
         */
        void submit();

    }


}
