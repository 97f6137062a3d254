/*
 * Holds a contact's name, relation and phone; custNo is copied from ApiClient.custNo when each
 * instance is built.
 */
package com.quavenor.firmbusiness.bean;

import android.text.TextUtils;

import com.quavenor.firmbusiness.retrofit.api.ApiClient;

public class AddContactBean {

    public String contactName;
    public String contactRel;
    public String contactTel;
    public String custNo = ApiClient.custNo;

    /**
     * True only if name, relation and phone are all non-null and non-empty; custNo is not checked.
     */
    public boolean dataFull() {
        return !TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(contactRel) && !TextUtils.isEmpty(contactTel);
    }

}
