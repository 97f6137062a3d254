/*
 * Holds, for each loan, its unpaid instalments plus a server timestamp and an isPayNull flag.
 * Amounts here are double, unlike the int amounts in MyLoan.
 */
package com.quavenor.firmbusiness.bean;

import java.util.List;

public class RepayListBean {

    public List<ListBean> list;


    public static class ListBean {

        public String loanNo;
        public long serverDate;
        public boolean isPayNull;
        public List<UnPayBean> unPay;

        /**
         * One unpaid instalment; repayDate is kept as a string.
         */
        public static class UnPayBean {

            public String loanStat;
            public String instStat;
            public double rcvTotlAmt;
            public double rcvFeeAmt;
            public int repayNum;
            public double rcvOvduAmt;
            public String repayDate;

        }
    }
}
