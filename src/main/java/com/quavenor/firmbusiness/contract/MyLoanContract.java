/*
 * Loan detail contract: the presenter loads the loan, and the view shows its title, amount, status
 * text and installment list.
 */
package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.bean.MyLoan;
import com.quavenor.firmbusiness.view.BaseView;

import java.util.List;

public interface MyLoanContract {
    interface View extends BaseView {


        void showInstallments(List<MyLoan.ListBean.LoanInstListBean> installments);

        void showTitle(String amount);


        void showStatus(String msg);

        void showAmount(String amount);
    }

    interface Presenter {


        void loadData();
    }
}
