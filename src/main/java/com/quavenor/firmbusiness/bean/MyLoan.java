/*
 * Holds a list of loans. Each entry pairs loan details with its per-instalment rows and a
 * residueAmount, and every amount is an int.
 */
package com.quavenor.firmbusiness.bean;

import java.util.List;

public class MyLoan {

    public List<ListBean> list;

    public static class ListBean {

        public List<LoanInstListBean> loanInstList;
        public LoanDetailBean loanDetail;
        public int residueAmount;

        /**
         * One row per instalment, numbered by repayNum, with the received total, fee and overdue
         * amounts.
         */
        public static class LoanInstListBean {

            public String instStat;
            public String loanStat;
            public int overdueAmt;
            public int rcvFeeAmt;
            public int rcvOvduAmt;
            public int rcvTotlAmt;
            public String repayDate;
            public int repayNum;
        }

        public static class LoanDetailBean {

            public String branchName;
            public String loanStat;
            public int loanAmt;
            public int mthRepayAmt;
            public String repayKind;
            public int instNum;
            public String mthRepayDate;
        }
    }
}
