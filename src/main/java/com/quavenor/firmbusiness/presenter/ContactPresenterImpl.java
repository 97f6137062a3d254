/*
 * Holds an editable list of contact entries for a contact-details screen, fills entries from the
 * phone's address book or from the server, and submits the whole list as JSON. Every change to the
 * shared contacts list is followed by view.showContacts with the full list, so the view redraws
 * from this presenter's state. A relationship is picked by index into two parallel lists, one of
 * display names and one of codes. canAddContact caps the list at five entries, and submitContacts
 * sends only when at least two entries exist and the last one is complete.
 */
package com.quavenor.firmbusiness.presenter;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quavenor.firmbusiness.bean.ContactBean;
import com.quavenor.firmbusiness.contract.ContactContract;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactPresenterImpl implements ContactContract.Presenter {
    private ContactContract.View view;
    private List<ContactBean.ListBean> contacts = new ArrayList<>();
    /**
     * relationNames and relationCodes are parallel: one index picks the same position in both, so
     * the two lists must keep equal length and matching order.
     */
    private List<String> relationNames;
    private List<String> relationCodes;

    public ContactPresenterImpl(ContactContract.View view) {
        this.view = view;
        relationNames = new ArrayList<>(Arrays.asList("夫妻", "父母", "儿女", "兄妹", "亲戚", "朋友", "同事", "同学"));
        relationCodes = new ArrayList<>(Arrays.asList("40103104", "40103101", "40103106", "40103103", "40103105", "40103107", "40103108", "40103109"));
    }

    @Override
    public List<String> getRelationNames() {
        return relationNames;
    }

    @Override
    public void selectContact(int position, int which) {
        // position indexes contacts and which indexes the relation lists; for example, which = 2
        // stores the third name and the third code on the entry.
        contacts.get(position).contactRelName = relationNames.get(which);
        contacts.get(position).contactRel = relationCodes.get(which);
        view.showContacts(contacts);
    }

    @Override
    public void handleResult(Intent data, final int position) {
        String contactName = "";
        String contactPhoneNum = "";
        try {
            Uri contactData = data.getData();
            // data.getData() is the contact URI returned by the picker; a null cursor ends the
            // method here with the permission toast.
            Cursor cursor = view.getContext().getContentResolver().query(contactData, null, null, null, null);
            if (cursor == null) {
                view.showToast("请检查访问联系人权限是否开启,或通讯录是否有联系人！");
                return;
            }
            if (cursor.moveToFirst()) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // Phone numbers sit in a separate table, so a second query filters them by the
                // contact's _ID; only the first row's number is used.
                Cursor phone = view.getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] { contactId }, null);
                if (phone.moveToFirst())
                    contactPhoneNum = phone
                        .getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                else
                    contactPhoneNum = "";
                phone.close();
            } else {
                contactPhoneNum = "";
                contactName = "";
            }
            cursor.close();
        } catch (Exception e) {
            // Any exception is printed and swallowed; the empty check below then decides the
            // outcome from whatever was read before the failure.
            e.printStackTrace();
        }

        // The entry is updated unless both name and number are empty, so a contact with a name but
        // no number is stored with an empty phone.
        if (TextUtils.isEmpty(contactName) && TextUtils.isEmpty(contactPhoneNum)) {
            view.showToast("请检查访问联系人权限是否开启,或通讯录是否有联系人！");
        } else {
            // Strip the country prefix, dashes and spaces from the picked number
            String contactTel = contactPhoneNum.replace("+86", "").replaceAll("-", "").replace(" ", "");
            // For example, "+86 123-456 7" arrives here as "1234567"; the name and the cleaned
            // number overwrite the entry at position.
            contacts.get(position).contactName = contactName;
            contacts.get(position).contactTel = contactTel;
            view.showContacts(contacts);
        }
    }

    @Override
    public void addContact(ContactBean.ListBean bean) {
        contacts.add(bean);
        view.showContacts(contacts);
    }

    @Override
    public boolean canAddContact() {
        // Checks run in order: an empty list always allows adding, an incomplete last entry is
        // reported before the size limit, and five entries is the cap, so five complete entries
        // return false with the limit toast.
        if (contacts.size() == 0) {
            return true;
        }
        ContactBean.ListBean bean = contacts.get(contacts.size() - 1);
        if (!bean.dataFull()) {
            view.showToast("请完善上一个联系人信息后再添加新的联系人");
            return false;
        }
        if (contacts.size() == 5) {
            view.showToast("最多添加5个联系人");
            return false;
        }
        return true;
    }

    @Override
    public void submitContacts() {
        if (contacts.size() < 2) {
            view.showToast("请至少添加两名联系人");
            return;
        }
        // Only the last entry's dataFull() is checked here before sending.
        ContactBean.ListBean bean = contacts.get(contacts.size() - 1);
        if (!bean.dataFull()) {
            view.showToast("请完善联系人信息后再提交");
            return;
        }
        final ArrayMap param = new ArrayMap();
        // The whole list is serialised with fastjson under a single form key.
        param.put("in[custOtherContctInfoCmd]", JSON.toJSONString(contacts));

        ApiClient.getInstance().addCustOtherContactInfo(param, new LoadingObserver<Object>(view.getContext()) {

            @Override
            public void onSuccess(Object data) {
                view.showToast("联系人信息上传成功");
                // On success, event code 107 is posted to subscribers before the screen closes.
                MessageEvent event = new MessageEvent(107);
                EventBus.getDefault().post(event);
                view.finishView();
            }
        });
    }

    @Override
    public void loadContacts() {
        ArrayMap param = new ArrayMap();
        param.put("in[custNo]", ApiClient.custNo);
        ApiClient.getInstance().getCustOtherContact(param, new LoadingObserver<ContactBean>(view.getContext()) {
            @Override
            public void onSuccess(ContactBean contactBean) {
                // Server entries are appended to whatever contacts already holds rather than
                // replacing it.
                contacts.addAll(contactBean.list);
                view.showContacts(contacts);
            }
        });
    }
}
