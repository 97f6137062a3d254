package com.quavenor.firmbusiness.contract;

import android.app.Activity;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Consumer loan apply screen; getInputValue lets the presenter read the loan amount typed.
 */
public interface ProductApplyContract {
    interface View extends BaseView {
        void finishView();

        void showMessage(String data);

        String getInputValue();

        void showValue(String text);

        void showMonthlyRepay(String text);

        void showBranchName(String branchName);
    }


    interface Presenter {
        //初始化数据填入
        void loadData();

        void openPicker(Activity activity);

        /**
         * Checks the amount and both picks, then opens identity auth with the loan info.
         */
        void saveInfo(Activity activity, String loanAmt, String staffNo);

        /**
         * Takes the amount as typed text; the result comes back through showMonthlyRepay.
         */
        void loadMonthlyRepay(String loanAmt);

        void submit();

        void openPeriodPicker(Activity activity);

        /**
         * The staff number checked here is also what saveInfo receives.
         */
        void checkStaffNo(String staffNo);

        void refresh();

        void release();
    }
}
