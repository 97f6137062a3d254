/*
 * Lists loan contacts as rows built in code and lets the user fill each one. The presenter owns
 * the list: it loads it, and adds a blank ContactBean.ListBean on the add button when
 * canAddContact allows. It also records relation and phone book choices by row position, and
 * showContacts redraws every row from whatever list it passes. Picking a person goes through the
 * READ_CONTACTS permission and a phone book pick whose request code carries the row position.
 * onActivityResult and onRequestPermissionsResult each subtract the base code to get that position
 * back.
 */
package com.quavenor.firmbusiness.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.bean.ContactBean;
import com.quavenor.firmbusiness.contract.ContactContract;
import com.quavenor.firmbusiness.presenter.ContactPresenterImpl;
import com.quavenor.firmbusiness.util.PermissionUtils;
import com.quavenor.firmbusiness.util.UiUtils;

import java.util.List;

import cn.qqtheme.framework.picker.OptionPicker;

/**
 * 联系人: the contacts given earlier, then up to five rows, each with a relation from the picker
 * and a name and phone number picked from the phone book; submit sends them (at least two).
 */
public class ContactActivity extends BaseActivity implements ContactContract.View {

    /**
     * Phone book picks use this code plus the row's position.
     */
    public static final int REQUEST_PICK_CONTACT = 1200;

    /**
     * Holds one child view per contact; showContacts empties and refills it.
     */
    private LinearLayout mContactList;
    private ContactContract.Presenter mPresenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_contact);
        mContactList = (LinearLayout) findViewById(R.id.contact_list);
        findViewById(R.id.add_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter.canAddContact()) {
                    // The limit is checked in the presenter, so the add button itself never
                    // disables; a refused tap does nothing.
                    mPresenter.addContact(new ContactBean.ListBean());
                }
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is validated here; the presenter judges whether the rows may be sent.
                mPresenter.submitContacts();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new ContactPresenterImpl(this);
        mPresenter.loadContacts();
    }

    /**
     * Called once the contacts are uploaded: closes the page.
     */
    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void showContacts(List<ContactBean.ListBean> contacts) {
        // All rows are rebuilt on each call, so every row's click handlers capture its current
        // index. An empty list just clears the container.
        mContactList.removeAllViews();
        for (int i = 0; i < contacts.size(); i++) {
            mContactList.addView(buildRow(i, contacts.get(i)));
        }
    }

    /**
     * One row: its title, the relation (tap to pick) and the person (tap to pick from the phone
     * book).
     */
    private View buildRow(final int position, ContactBean.ListBean bean) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setBackgroundColor(Color.WHITE);
        int pad = UiUtils.dpToPx(16);
        // Half the side padding goes above and below the row.
        row.setPadding(pad, pad / 2, pad, pad / 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = UiUtils.dpToPx(8);
        row.setLayoutParams(params);

        // Titles count from 1, so position 0 is shown as the first contact.
        row.addView(rowText("联系人" + (position + 1), "#666666"));
        // A null or empty relation name shows the prompt text instead.
        TextView relation = rowText("关系：" + (TextUtils.isEmpty(bean.contactRelName) ? "请选择" : bean.contactRelName), "#333333");
        relation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.showPicker(ContactActivity.this, mPresenter.getRelationNames(), new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int which, String option) {
                        // Only the picked index is passed on, and the presenter maps it back to
                        // its own list. The picker therefore has to show getRelationNames in that
                        // same order.
                        mPresenter.selectContact(position, which);
                    }
                });
            }
        });
        row.addView(relation);
        // The placeholder appears only when both name and number are empty; otherwise the two are
        // joined with two spaces.
        TextView person = rowText(TextUtils.isEmpty(bean.contactName) && TextUtils.isEmpty(bean.contactTel)
                ? "从通讯录选择" : bean.contactName + "  " + bean.contactTel, "#333333");
        person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code is 1200 plus the row position, for example 1203 for the fourth
                // row. When requestPermission returns true the pick starts at once. Otherwise the
                // same code returns in onRequestPermissionsResult, which recovers the row from it.
                if (PermissionUtils.requestPermission(ContactActivity.this, Manifest.permission.READ_CONTACTS,
                        REQUEST_PICK_CONTACT + position)) {
                    pickContact(position);
                }
            }
        });
        row.addView(person);
        return row;
    }

    private TextView rowText(String text, String color) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(15);
        view.setPadding(0, UiUtils.dpToPx(8), 0, UiUtils.dpToPx(8));
        return view;
    }

    private void pickContact(int position) {
        // ACTION_PICK on the contacts URI lets the user choose one contact; the result comes back
        // to onActivityResult under the same request code.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_CONTACT + position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes 1200 to 1204 are accepted, which means rows 0 to 4. A cancelled pick or any
        // other code is ignored. Subtracting the base gives the row, so 1202 becomes position 2.
        if (resultCode == RESULT_OK && requestCode >= REQUEST_PICK_CONTACT && requestCode < REQUEST_PICK_CONTACT + 5) {
            mPresenter.handleResult(data, requestCode - REQUEST_PICK_CONTACT);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is read, since one permission was requested. A denial or an
        // empty result shows the toast and starts no pick.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickContact(requestCode - REQUEST_PICK_CONTACT);
        } else {
            showToast("请检查访问联系人权限是否开启,或通讯录是否有联系人！");
        }
    }
}
