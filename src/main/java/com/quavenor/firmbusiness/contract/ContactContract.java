package com.quavenor.firmbusiness.contract;

import android.content.Intent;

import com.quavenor.firmbusiness.bean.ContactBean;
import com.quavenor.firmbusiness.view.BaseView;

import java.util.List;

/**
 * Contacts screen: load the contacts given earlier, add up to five with a relation and a phone
 * book pick, then submit them.
 */
public interface ContactContract {
    interface View extends BaseView {
        void finishView();

        void showContacts(List<ContactBean.ListBean> contacts);
    }
    interface Presenter {
        List<String> getRelationNames();

        void selectContact(int position, int which);

        void handleResult(Intent data, int position);

        void addContact(ContactBean.ListBean contact);

        /**
         * Whether another contact may be added; shows a toast when not.
         */
        boolean canAddContact();

        void submitContacts();

        void loadContacts();
    }
}
