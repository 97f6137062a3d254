package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Loan terms screen; each term of the loan has its own show method.
 */
public interface LoanContract {

    interface View extends BaseView {
        void finishView();

        void showMessage(String msg);

        /**
         * Every term arrives as a string, ready to show.
         */
        void showInstNum(String instNum);

        void showRepayWay(String repayWay);

        void showRate(String rate);

        void showMonthlyRepay(String monthlyRepay);

        void showRepayDay(String repayDay);
    }


    interface Presenter {
        //初始化数据填入
        void loadData();
        //提交
        void submit();
        //清除缓存
        void clear();
        //取消
        void cancel();

        /**
         * Call it when the screen goes away so the presenter lets go of what it holds.
         */
        void release();
    }
}
