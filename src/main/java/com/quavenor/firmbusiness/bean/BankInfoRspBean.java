/*
 * Holds bank account data plus bank name and loan number, with no logic.
 */
package com.quavenor.firmbusiness.bean;

public class BankInfoRspBean {

    public String acctName;
    public String bankName;
    public String id;
    public String loanNo;
    public String custNo;
    public String acctNo;
}
