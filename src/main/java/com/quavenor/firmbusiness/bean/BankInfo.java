/*
 * Holds a bank account's name, number, id and owning customer number, with no logic.
 */
package com.quavenor.firmbusiness.bean;

public class BankInfo {

    public String acctName;
    public String id;
    public String custNo;
    public String acctNo;
}
