/*
 * Holds a list of contacts. Each entry presets custNo from ApiClient.custNo and adds an id, a
 * relation name and an isConKnow field typed as Object.
 */
package com.quavenor.firmbusiness.bean;

import android.text.TextUtils;

import com.quavenor.firmbusiness.retrofit.api.ApiClient;

import java.util.List;

public class ContactBean {

    public List<ListBean> list;

    public static class ListBean {
        public String id;
        public String contactName;
        public String custNo = ApiClient.custNo;
        public String contactRel;
        public String contactRelName;
        public String contactTel;
        public Object isConKnow;

        /**
         * Same test as in AddContactBean: name, relation and phone must all be non-null and
         * non-empty.
         */
        public boolean dataFull() {
            return !TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(contactRel) && !TextUtils.isEmpty(contactTel);
        }
    }
}
