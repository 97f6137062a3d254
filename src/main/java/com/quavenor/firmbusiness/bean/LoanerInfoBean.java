/*
 * Holds a customer record tied to a loan number: identity document, registered and contact address
 * codes with their names, and profile fields. Fields typed Object take whatever the parser yields,
 * so readers must check their type before use. instDate, updtDate and lastApplyDate are long
 * values.
 */
package com.quavenor.firmbusiness.bean;

public class LoanerInfoBean {

    public String loanNo;
    public String custNo;
    public CustInfoModelBean custInfoModel;

    /**
     * Code fields such as ethnic, regProv and regCity pair with a separate field ending in Name,
     * which holds the readable text.
     */
    public static class CustInfoModelBean {

        public String ethnic;
        public Object ethnicName;
        public String phoneNo;
        public String regCityName;
        public String certValidDate;
        public Object communicateAddr;
        public String custNo;
        public Object educName;
        public long instDate;
        public Object instPerson;
        public Object regType;
        public Object contactCity;
        public String regCity;
        public Object remark;
        public String custType;
        public String sex;
        public String regProv;
        public String custName;
        public String regArea;
        public long updtDate;
        public Object educ;
        public Object marriageName;
        public Object marriage;
        public String regAddr;
        public String regAreaName;
        public String regProvName;
        public Object contactArea;
        public String contactProvName;
        public long lastApplyDate;
        public String contactAreaName;
        public String contactCityName;
        public String certIssuOrg;
        public Object contactProv;
        public String certType;
        public String certNo;
    }
}
