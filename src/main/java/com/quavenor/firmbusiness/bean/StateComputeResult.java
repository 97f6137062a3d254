/*
 * Holds computed schedule rows with charge, fee and loan amounts as doubles; loanNo is typed
 * Object, so its runtime type depends on the parser.
 */
package com.quavenor.firmbusiness.bean;

import java.util.List;

public class StateComputeResult {

    public List<ListBean> list;

    public static class ListBean {

        public double chargeAmt;
        public String repayDate;
        public double feeAmt;
        public String repayKind;
        public Object loanNo;
        public int instNum;
        public String prodNo;
        public double loanAmt;
        public String id;
    }
}
