/*
 * Holds an attachment record linked to a loan and a customer; every field is a string, hasThumb
 * included.
 */
package com.quavenor.firmbusiness.bean;

public class UploadFileBean {

    public String attFile;
    public String attNo;
    public String loanNo;
    public String custNo;
    public String hasThumb;
    public String attTyp;
    public String attName;

}
