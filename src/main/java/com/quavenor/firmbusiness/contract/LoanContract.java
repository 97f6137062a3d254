package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Work info contract; each field of the employment record has its own show method.
 */
public interface LoanContract {

    interface View extends BaseView {
        void showLoading();

        void showMessage(String msg);

        void showCompany(String company);

        void showPosition(String position);

        void showSalary(String salary);

        /**
         * showPeriod reuses the parameter name salary, but it displays the period value.
         */
        void showPeriod(String salary);

        void showAddress(String address);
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

        void release();
    }
}
