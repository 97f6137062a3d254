/*
 * Drives the information hub and its three input screens (driver licence, personal info, contacts)
 * under Robolectric against the stub backend started once for the class. Each test builds the hub
 * before the step screen, so the hub is already subscribed when the step posts its EventBus event,
 * and the hub's labels and next-step checks can then be read. Uploads and submits go over the
 * network, so the tests poll with StubBackend.await instead of asserting at once. The nested
 * PhoneBook provider answers the contacts screen's phone-book lookups with fixed names and numbers
 * derived from the contact id.
 */
package com.quavenor.firmbusiness;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.util.BitmapUtils;
import com.quavenor.firmbusiness.view.ContactActivity;
import com.quavenor.firmbusiness.view.DriverLicenceActivity;
import com.quavenor.firmbusiness.view.InfoInputActivity;
import com.quavenor.firmbusiness.view.OperateAuthActivity;
import com.quavenor.firmbusiness.view.PersonalInfoActivity;
import com.quavenor.firmbusiness.view.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.quavenor.firmbusiness.IdentityJobsTest.choose;
import static com.quavenor.firmbusiness.IdentityJobsTest.click;
import static com.quavenor.firmbusiness.IdentityJobsTest.customer;
import static com.quavenor.firmbusiness.IdentityJobsTest.idle;
import static com.quavenor.firmbusiness.IdentityJobsTest.status;
import static com.quavenor.firmbusiness.IdentityJobsTest.startedForResult;
import static com.quavenor.firmbusiness.IdentityJobsTest.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The information hub and its three steps (driver licence, personal info, contacts) through their
 * screens against the stand-in server; the hub's buttons follow the steps' events.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoInputJobsTest {

    @BeforeClass
    public static void backend() {
        // Runs once for the whole class, so every test shares one backend and must not rely on
        // data left by another test.
        StubBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        IdentityJobsTest.reset();
    }

    @Test
    public void hubOpensEachStepAndMovesOnOnlyAfterLicenceAndContacts() throws Exception {
        customer();
        // Setup runs the full create/start/resume cycle, so the hub's click handlers are wired
        // before the buttons are clicked.
        InfoInputActivity hub = Robolectric.buildActivity(InfoInputActivity.class).setup().get();
        click(hub, R.id.go_driver_licence);
        assertEquals(DriverLicenceActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        click(hub, R.id.go_personal_info);
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        click(hub, R.id.go_contact);
        assertEquals(ContactActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        click(hub, R.id.go_operator_auth);
        Intent auth = shadowOf(hub).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), auth.getComponent().getClassName());
        // The operator-auth page gets its customer and loan through the query string, so the URL
        // must end with the current ApiClient numbers.
        assertTrue(auth.getStringExtra("data").endsWith("?custNo=" + ApiClient.custNo + "&loanNo=" + ApiClient.loanNo));

        // With nothing posted yet, next step stops at the first missing piece, the licence. Once
        // event 105 is posted, it asks for contacts instead.
        click(hub, R.id.next_step);
        assertEquals("请上传驾驶证信息", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new MessageEvent(105));
        click(hub, R.id.next_step);
        assertEquals("请上传联系人信息", ShadowToast.getTextOfLatestToast());
        // A rejected next step must start nothing, so no activity may be queued here.
        assertNull(shadowOf(hub).getNextStartedActivity());
        EventBus.getDefault().post(new MessageEvent(107));
        click(hub, R.id.next_step);
        // Only after both 105 and 107 does next step open the operator-auth screen. Personal info,
        // event 106, is not needed for this.
        assertEquals(OperateAuthActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        assertEquals("已上传", text(hub, R.id.go_driver_licence));
        assertEquals("已上传", text(hub, R.id.go_contact));
        EventBus.getDefault().post(new MessageEvent(106));
        assertEquals("已上传", text(hub, R.id.go_personal_info));
        EventBus.getDefault().post(new MessageEvent(104));
        // Posting 104 makes the hub finish itself.
        assertEquals(true, hub.isFinishing());
    }

    @Test
    public void driverLicencePhotosAreUploadedAndTheFileNumberSent() throws Exception {
        customer();
        InfoInputActivity hub = Robolectric.buildActivity(InfoInputActivity.class).setup().get();
        // The licence screen is built after the hub, so the hub sees the event that submit posts
        // and updates its label.
        DriverLicenceActivity licence = Robolectric.buildActivity(DriverLicenceActivity.class).setup().get();

        click(licence, R.id.front_photo);
        Intent album = choose(licence, R.id.pho_album_select);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album path picks a file and hands it back as the result's data URI. The file is
        // written first, so the screen can read it during the upload.
        File picked = writeJpeg(BitmapUtils.getImagePath("picked_licence"), 200, 120);
        shadowOf(licence).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        awaitToast("照片上传成功");

        click(licence, R.id.back_photo);
        Intent camera = choose(licence, R.id.camera_select);
        // The camera path returns no data. The screen reads the photo from this fixed image path,
        // so the file must exist before the result is delivered.
        writeJpeg(BitmapUtils.getImagePath("driver_second_licence"), 200, 120);
        // Clears the first upload's toast. Without this, awaitToast would match the earlier
        // message at once instead of waiting for the second upload.
        ShadowToast.reset();
        shadowOf(licence).receiveResult(camera, Activity.RESULT_OK, null);
        awaitToast("照片上传成功");

        click(licence, R.id.submit);
        // Submit with both photos but no file number is rejected locally with a toast asking for
        // the licence number, before any request.
        assertEquals("请输入驾驶证编号", ShadowToast.getTextOfLatestToast());
        ((EditText) licence.findViewById(R.id.file_no)).setText("110101201501010001");
        click(licence, R.id.submit);
        // Submit is asynchronous. The screen finishes only after the server answers, and only then
        // is the hub's label checked.
        StubBackend.await(licence::isFinishing);
        assertEquals("已上传", text(hub, R.id.go_driver_licence));
    }

    @Test
    public void personalInfoNeedsThreePicksAndAnAddressThenIsSent() throws Exception {
        customer();
        InfoInputActivity hub = Robolectric.buildActivity(InfoInputActivity.class).setup().get();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();

        click(info, R.id.submit);
        assertEquals("请选择婚姻状况", ShadowToast.getTextOfLatestToast());
        // Option 0 shows as unmarried and keeps the marriage certificate section hidden. Option 1
        // shows it, so a certificate photo can be taken.
        pick(info, R.id.marriage_state_item, 0);
        assertEquals("未婚", status(info, R.id.marriage_state_item));
        assertEquals(View.GONE, info.findViewById(R.id.marriage_pic_layout).getVisibility());
        pick(info, R.id.marriage_state_item, 1);
        assertEquals(View.VISIBLE, info.findViewById(R.id.marriage_pic_layout).getVisibility());

        click(info, R.id.marriage_cert);
        Intent camera = choose(info, R.id.camera_select);
        writeJpeg(BitmapUtils.getImagePath("marriage_photo"), 200, 120);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        awaitToast("照片上传成功");

        click(info, R.id.submit);
        // Each submit reports only the first missing field, in this order: marriage, education,
        // housing, address. The test fills them one by one to walk through the checks.
        assertEquals("请选择最高学历", ShadowToast.getTextOfLatestToast());
        pick(info, R.id.education_item, 1);
        click(info, R.id.submit);
        assertEquals("请选择房产状态", ShadowToast.getTextOfLatestToast());
        pick(info, R.id.house_item, 1);
        assertEquals("本科", status(info, R.id.education_item));
        assertEquals("自有房产", status(info, R.id.house_item));
        click(info, R.id.submit);
        assertEquals("请输入现居住地址", ShadowToast.getTextOfLatestToast());

        ((EditText) info.findViewById(R.id.detail_address_input)).setText("成都市高新区天府大道1号");
        click(info, R.id.submit);
        StubBackend.await(info::isFinishing);
        // A success toast comes before the finish, so after the await the latest toast is the
        // success message.
        assertEquals("个人信息上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已上传", text(hub, R.id.go_personal_info));
    }

    @Test
    public void contactsFromThePhoneBookAreSentAndComeBackNextTime() throws Exception {
        // Registers PhoneBook under the contacts authority, so the screen's ContactsContract
        // queries reach it instead of the platform provider.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        customer();
        InfoInputActivity hub = Robolectric.buildActivity(InfoInputActivity.class).setup().get();
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        idle();
        LinearLayout list = (LinearLayout) contacts.findViewById(R.id.contact_list);
        // A fresh customer has no saved contacts, so the list starts empty once the load has run.
        assertEquals(0, list.getChildCount());

        for (int i = 0; i < 2; i++) {
            click(contacts, R.id.add_contact);
            row(contacts, i, 1).performClick();
            idle();
            // Relation option i + 1 is picked: index 1 gives the parents label and index 2 the
            // children label, as the later assertions show.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i + 1);
            idle();
            row(contacts, i, 2).performClick();
            Intent phoneBook = startedForResult(contacts);
            assertEquals(ContactsContract.Contacts.CONTENT_URI, phoneBook.getData());
            shadowOf(contacts).receiveResult(phoneBook, Activity.RESULT_OK,
                    new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(i + 1))));
            idle();
        }
        assertEquals("关系：父母", row(contacts, 0, 1).getText().toString());
        // The row shows the name, two spaces and the number without the +86 prefix, spaces or
        // dashes that PhoneBook returns.
        assertEquals("友人1  13800000001", row(contacts, 0, 2).getText().toString());

        click(contacts, R.id.submit);
        StubBackend.await(contacts::isFinishing);
        assertEquals("联系人信息上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已上传", text(hub, R.id.go_contact));

        ContactActivity again = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // A new contacts screen loads the saved list from the server asynchronously, so the test
        // waits until both rows are there.
        StubBackend.await(() -> ((LinearLayout) again.findViewById(R.id.contact_list)).getChildCount() == 2);
        assertEquals("关系：儿女", row(again, 1, 1).getText().toString());
        assertEquals("友人2  13800000002", row(again, 1, 2).getText().toString());
    }

    @Test
    public void contactsNeedTwoAndEachAddNeedsTheLastComplete() throws Exception {
        customer();
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        idle();
        click(contacts, R.id.submit);
        assertEquals("请至少添加两名联系人", ShadowToast.getTextOfLatestToast());
        click(contacts, R.id.add_contact);
        click(contacts, R.id.add_contact);
        // The second add is refused because the first row has neither relation nor person, and the
        // list stays at one row.
        assertEquals("请完善上一个联系人信息后再添加新的联系人", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((LinearLayout) contacts.findViewById(R.id.contact_list)).getChildCount());
    }

    @Test
    public void contactsStopAtFiveAndSubmitNeedsTheLastComplete() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        customer();
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        idle();
        for (int i = 0; i < 5; i++) {
            click(contacts, R.id.add_contact);
            row(contacts, i, 1).performClick();
            idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            idle();
            // The fifth row gets a relation but no person, so submit must be refused for the
            // incomplete last row.
            if (i == 4) {
                break;
            }
            row(contacts, i, 2).performClick();
            Intent phoneBook = startedForResult(contacts);
            shadowOf(contacts).receiveResult(phoneBook, Activity.RESULT_OK,
                    new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(i + 1))));
            idle();
        }
        click(contacts, R.id.submit);
        assertEquals("请完善联系人信息后再提交", ShadowToast.getTextOfLatestToast());
        row(contacts, 4, 2).performClick();
        Intent phoneBook = startedForResult(contacts);
        shadowOf(contacts).receiveResult(phoneBook, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5")));
        idle();
        // With five complete rows the limit is reached, so one more add is refused and the count
        // stays at five.
        click(contacts, R.id.add_contact);
        assertEquals("最多添加5个联系人", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((LinearLayout) contacts.findViewById(R.id.contact_list)).getChildCount());
    }

    /** Child of a contact row: 1 the relation, 2 the person. */
    private static TextView row(Activity contacts, int position, int child) {
        LinearLayout list = (LinearLayout) contacts.findViewById(R.id.contact_list);
        // Assumes each list child is a LinearLayout whose children at the given indices are
        // TextViews. Any other layout makes the casts throw.
        return (TextView) ((LinearLayout) list.getChildAt(position)).getChildAt(child);
    }

    /** Opens a picker from a DataItemView and picks an option. */
    private static void pick(Activity activity, int itemId, int option) {
        click(activity, itemId);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Picks from the latest dialog, so the click must have just opened it. Idling then runs
        // the selection's queued UI work before status is read.
        shadowOf(picker).clickOnItem(option);
        idle();
    }

    private static String text(Activity activity, int id) {
        // Used both for hub labels such as the uploaded marker and for other plain TextViews.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) throws Exception {
        // Polls because the toast appears only after the upload answer arrives on the main looper.
        StubBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The phone book: contact n is 友人n with the number +86 138-0000-000n. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready. There is no state to set up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Lookups by contact URI return one row of id and name 友人n, with n taken from the last
            // path segment.
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                cursor.addRow(new Object[]{uri.getLastPathSegment(), "友人" + uri.getLastPathSegment()});
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // Any other query is taken as the phone lookup. The number's last digit is the first
            // selection argument, so the caller must pass the contact id there, and the lookup
            // yields one number.
            cursor.addRow(new Object[]{"+86 138-0000-000" + args[0]});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not needed by these tests. Insert returns no URI, and delete and update
            // report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
