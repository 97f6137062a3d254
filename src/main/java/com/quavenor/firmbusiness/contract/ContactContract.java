package com.quavenor.firmbusiness.contract;

import android.content.Intent;

import com.quavenor.firmbusiness.bean.ContactBean;
import com.quavenor.firmbusiness.view.BaseView;

import java.util.List;

/**
 * Contacts contract; length is passed along with each selection so the presenter knows how many
 * contacts are required.
 */
public interface ContactContract {
    interface View extends BaseView {
        void showLoading();

        void showContacts(List<ContactBean.ListBean> msg);
    }
    interface Presenter {
        List<String> getSelectedContacts();

        void selectContact(int index, int length);

        void handleResult(Intent data, int length);

        void addContact(ContactBean.ListBean last);

        /**
         * Checked before loadContacts, which needs permission to read contacts.
         */
        boolean hasPermission();

        void loadContacts();

        void release();
    }
}
