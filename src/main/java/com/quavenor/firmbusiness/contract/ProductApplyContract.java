package com.quavenor.firmbusiness.contract;

import android.app.Activity;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Personal info contract; getInputValue lets the presenter read what the user typed.
 */
public interface ProductApplyContract {
    interface View extends BaseView {
        void showLoading();

        void showMessage(String data);

        String getInputValue();

        void showValue(String text);

        void showError(String text);

        void showWarning(String phone);
    }


    interface Presenter {
        //初始化数据填入
        void loadData();

        void openPicker(Activity activity);

        /**
         * key names the field being saved, and ocr carries the recognized text to store with it.
         */
        void saveInfo(Activity activity, String key, String ocr);

        void selectItem(String item);

        void submit();

        void openCamera(Activity activity);

        void setValue(String value);

        void refresh();

        void release();
    }
}
