/*
 * Loan terms (amount, instalment count, monthly repayment and first payment) with nested product
 * details, per-instalment options and fee lists. Amounts mix types: loanAmt is a double and keeps
 * fractions, while mthRepayAmt and fstPayAmt are ints and cannot.
 */
package com.quavenor.firmbusiness.bean;

import java.util.List;

public class LoanInfo {

    public double loanAmt;
    public int instNum;
    public int mthRepayAmt;
    public String mthRepayDate;
    public String prodNo;
    public String loanNo;
    public String staffNo;
    public String custNo;
    public PubProdDtoBean pubProdDto;
    public int fstPayAmt;
    public List<InstNumInfoListBean> instNumInfoList;
    public List<AllFeelListBean> allFeelList;
    public List<String> feeList;

    public static class PubProdDtoBean {

        public String prodNo;
        public String prodName;
        /**
         * Unlike the product in ApplyProTypeBean, the dates here are long values and rat is a
         * double.
         */
        public long startDate;
        public long endDate;
        public long instDate;
        public String prodTyp;
        public String prodStat;
        public String prodRemark;
        public double rat;
        public int minAmt;
        public int maxAmt;
        public String custType;
        public String saleChan;
        public String isPrepost;
        public String repayKind;

    }

    public static class InstNumInfoListBean {

        /**
         * The instalment fields stay strings, so callers must parse instNum before doing
         * arithmetic.
         */
        public String instNum;
        public String fstPayTyp;
        public String fstPayVal;

    }

    public static class AllFeelListBean {

        public String feeNo;
        public String feeName;

    }
}
