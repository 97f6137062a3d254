/*
 * Holds a list of loan status rows with amount, instalment count and monthly repayment stored as
 * int values.
 */
package com.quavenor.firmbusiness.bean;

import java.util.List;

public class LoanProgress {
    public List<ListBean> list;

    public static class ListBean {

        public String stat;
        public String repayKind;
        public int mthRepayAmt;
        public int loanAmt;
        public int instNum;
        public String mthRepayDate;
    }
}
