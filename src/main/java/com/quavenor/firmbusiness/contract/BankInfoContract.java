package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Bank info contract; the presenter loads the user's bank card and the view shows its details.
 */
public interface BankInfoContract {
    interface View extends BaseView {

        void showBankName(String bankName);

        void showCardNumber(String cardNumber);

        void showBankAddress(String bankAddress);
    }

    /**
     * loadData answers through the three show methods, one per card field.
     */
    interface Presenter {
        void loadData();
    }
}
