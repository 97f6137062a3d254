/*
 * Holds two boolean flags and two URL strings, with no logic.
 */
package com.quavenor.firmbusiness.bean;

public class FddSign {

    public boolean isUpload;
    public boolean isSignCust;
    public String fddCustSignUrl;
    public String getContractViewURL;
}
