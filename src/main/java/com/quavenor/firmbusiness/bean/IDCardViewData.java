package com.quavenor.firmbusiness.bean;

/**
 * One side of an ID card as parsed by the card parse API: name, nation, number and address from the
 * front, issuing authority and validity (e.g. "20150101-20350101") from the back; the other side's fields
 * stay null.
 */
public class IDCardViewData {

    /**
     * Filled from the API's name, nation, number and address; number goes to strID.
     */
    private String strName;
    private String strNation;
    private String strID;
    private String strAddress;
    /**
     * Filled from authority and timelimit; strValidity keeps the API's text as it comes.
     */
    private String strAuthority;
    private String strValidity;

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrNation() {
        return strNation;
    }

    public void setStrNation(String strNation) {
        this.strNation = strNation;
    }

    public String getStrID() {
        return strID;
    }

    public void setStrID(String strID) {
        this.strID = strID;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public String getStrAuthority() {
        return strAuthority;
    }

    public void setStrAuthority(String strAuthority) {
        this.strAuthority = strAuthority;
    }

    public String getStrValidity() {
        return strValidity;
    }

    public void setStrValidity(String strValidity) {
        this.strValidity = strValidity;
    }
}
