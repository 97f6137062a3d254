package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.bean.RepayListBean;
import com.quavenor.firmbusiness.view.BaseView;

import java.util.List;

/**
 * Repayment contract; the unpaid installments, the summary and each item amount are shown
 * separately.
 */
public interface RepayContract {
    interface View extends BaseView {



        void showUnpaid(List<RepayListBean.ListBean.UnPayBean> unPay);



        void showSummary(String s, String cdc);



        /**
         * index is the position of the item within the list that was passed to showUnpaid.
         */
        void showRepayItem(int index, String repayAmt);
    }

    interface Presenter {
        void loadRepayList(int loanNumber);
    }
}
