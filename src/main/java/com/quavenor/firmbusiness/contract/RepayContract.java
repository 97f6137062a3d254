package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.bean.RepayListBean;
import com.quavenor.firmbusiness.view.BaseView;

import java.util.List;

/**
 * One repay list tab: its records, the nearest-due summary, or an empty or error page.
 */
public interface RepayContract {
    interface View extends BaseView {



        void showUnpaid(List<RepayListBean.ListBean.UnPayBean> unPay);



        void showSummary(String title, String amount);



        /**
         * Shows the empty or error page with this icon and message instead of the list.
         */
        void showRepayItem(int iconResId, String message);
    }

    interface Presenter {
        void loadRepayList(int stateType);
    }
}
