/*
 * Walks the identity card, hand-held photo and bank card screens under Robolectric with native
 * graphics, against a backend started once for the class. A scan is finished by building the form
 * activity the screen started for a result, filling its fields, confirming it and passing its
 * result back. A camera photo is faked by writing a JPEG at the path the screen reads and
 * returning RESULT_OK. Shared helpers keep one order of steps: reset permissions, click guard and
 * EventBus; tap; idle the main looper; then read views or the next started intent. customer()
 * prepares the logged-in customer and loan state that the later screens need.
 */
package com.quavenor.firmbusiness;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.linkface.bankcard.BankCardActivity;
import com.linkface.card.CardFormActivity;
import com.linkface.idcard.IDCardActivity;
import com.quavenor.firmbusiness.bankcardresult.CardResultPresenter;
import com.quavenor.firmbusiness.bankcardresult.data.LFBankCardResult;
import com.quavenor.firmbusiness.bean.LFBankCardViewData;
import com.quavenor.firmbusiness.bean.LocalConsumnStateBean;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.util.BitmapUtils;
import com.quavenor.firmbusiness.util.LoginPrefs;
import com.quavenor.firmbusiness.view.BankCardCertActivity;
import com.quavenor.firmbusiness.view.HandHeldPhotoActivity;
import com.quavenor.firmbusiness.view.IdentityAuthActivity;
import com.quavenor.firmbusiness.view.InfoInputActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Identity, hand-held photo and bank card steps through their screens, with the scanner stand-in's
 * form answering the scans and the stand-in server answering the back end and the card parse API.
 * The static helpers are shared with InfoInputJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityJobsTest {

    /**
     * Name and ID number typed into the scan form, then expected back on screen, in LoginPrefs and
     * in the customer record.
     */
    static final String NAME = "张三";
    static final String ID_NO = "110101199001011234";

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        // Every test starts from reset(), so a closed click guard or a subscriber left by an
        // earlier test's screen cannot reach it.
        reset();
    }

    @Test
    public void identityScansBothSidesSendsTheRecordAndOpensHandHeldPhoto() throws Exception {
        LoanFixture.login();
        // The screen takes the picked loan from EXTRA_PRO_INFO.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IdentityAuthActivity.class)
                .putExtra(IdentityAuthActivity.EXTRA_PRO_INFO, loanAccount());
        IdentityAuthActivity activity = Robolectric.buildActivity(IdentityAuthActivity.class, start).setup().get();

        click(activity, R.id.front_photo);
        // Field ids and values are paired by index: ID_NAME gets NAME, ID_NUMBER gets ID_NO, and
        // so on.
        scan(activity, new int[]{IDCardActivity.ID_NAME, IDCardActivity.ID_NATION, IDCardActivity.ID_NUMBER, IDCardActivity.ID_ADDRESS},
                NAME, "汉", ID_NO, "北京市东城区某某路1号");
        // The number appears only after the front result is processed, so await polls for it.
        StubBackend.await(() -> ID_NO.equals(status(activity, R.id.certificate_num_item)));
        assertEquals(NAME, status(activity, R.id.name_item));

        click(activity, R.id.back_photo);
        scan(activity, new int[]{IDCardActivity.ID_AUTHORITY, IDCardActivity.ID_VALIDITY}, "北京市公安局东城分局", "20150101-20350101");
        StubBackend.await(() -> "20150101-20350101".equals(status(activity, R.id.vilid_date)));

        // Next sends the customer record, keeps the loan number in ApiClient.loanNo and the real
        // name in LoginPrefs, and then opens the hand-held screen.
        click(activity, R.id.next_step);
        assertEquals(HandHeldPhotoActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertNotNull(ApiClient.loanNo);
        assertEquals(NAME, LoginPrefs.getString("realName", ""));
        // The nation typed in the front scan is read back from the server's record, under ethnic,
        // for the customer number the app kept.
        assertEquals("the scanned nation is sent", "汉", StubBackend.start().customer(ApiClient.custNo).getString("ethnic"));
    }

    @Test
    public void handHeldPhotoFromTheCameraIsCompressedUploadedAndLeadsToBankCard() throws Exception {
        // A logged-in customer with a loan must exist before the photo can be uploaded.
        customer();
        HandHeldPhotoActivity activity = Robolectric.buildActivity(HandHeldPhotoActivity.class).setup().get();
        click(activity, R.id.take_photo);
        Intent camera = choose(activity, R.id.camera_select);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File dir = new File(BitmapUtils.getDirectoryPath("ihs_business"));
        // 1600 by 1200 pixels of noise at quality 100 gives a file above 500 KB; the directory's
        // file count is taken before the result arrives.
        File photo = writeJpeg(BitmapUtils.getImagePath("hand_held_id_card"), 1600, 1200);
        assertTrue(photo.length() > 500 * 1024);
        int before = dir.list().length;

        // The camera returns no data intent; the screen reads the file already written at its
        // path.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        StubBackend.await(() -> "照片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file is added to the directory while the photo is handled.
        assertEquals("a smaller copy was made", before + 1, dir.list().length);

        click(activity, R.id.next_step);
        assertEquals(BankCardCertActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void bankCardScanShowsTheBankThenSendsTheAccountAndOpensTheInfoHub() throws Exception {
        BankCardCertActivity activity = scannedBankCard();
        // The bank name comes from the card parse answer for the scanned number.
        assertEquals("工商银行", status(activity, R.id.bank_name_item));

        click(activity, R.id.next_step);
        assertEquals(InfoInputActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void removingThePhotoTakesBackItsScanOrUpload() throws Exception {
        BankCardCertActivity bank = scannedBankCard();
        assertTrue(bank.findViewById(R.id.remove_photo).isShown());
        // Removing the card photo hides the remove button, restores the placeholder image and
        // clears the number.
        click(bank, R.id.remove_photo);
        assertFalse(bank.findViewById(R.id.remove_photo).isShown());
        ImageView card = (ImageView) bank.findViewById(R.id.take_photo);
        assertEquals(R.mipmap.photo_bg, shadowOf(card.getDrawable()).getCreatedFromResId());
        assertEquals("", status(bank, R.id.bank_code_item));
        // With no card, next writes its prompt into the bank name item instead of a toast and
        // starts nothing.
        click(bank, R.id.next_step);
        assertEquals("请先扫描银行卡", status(bank, R.id.bank_name_item));
        assertNull(shadowOf(bank).getNextStartedActivity());

        HandHeldPhotoActivity handHeld = Robolectric.buildActivity(HandHeldPhotoActivity.class).setup().get();
        click(handHeld, R.id.take_photo);
        Intent camera = choose(handHeld, R.id.camera_select);
        // A small 160 by 120 photo is written here, since this part only follows the remove path.
        writeJpeg(BitmapUtils.getImagePath("hand_held_id_card"), 160, 120);
        shadowOf(handHeld).receiveResult(camera, Activity.RESULT_OK, null);
        StubBackend.await(() -> "照片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        click(handHeld, R.id.remove_photo);
        assertFalse(handHeld.findViewById(R.id.remove_photo).isShown());
        // After removal the hand-held screen acts as if no photo was ever uploaded.
        click(handHeld, R.id.next_step);
        assertEquals("请先上传手持身份证照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(handHeld).getNextStartedActivity());
    }

    /** A customer's bank card screen once a card is scanned and its number shown. */
    private static BankCardCertActivity scannedBankCard() throws Exception {
        customer();
        BankCardCertActivity activity = Robolectric.buildActivity(BankCardCertActivity.class).setup().get();
        click(activity, R.id.take_photo);
        // Spaces in the scanned number are dropped before it is shown: 6222 0202 0011 2233 445
        // becomes 6222020200112233445.
        scan(activity, new int[]{BankCardActivity.ID_NUMBER}, "6222 0202 0011 2233 445");
        StubBackend.await(() -> "6222020200112233445".equals(status(activity, R.id.bank_code_item)));
        return activity;
    }

    @Test
    public void aCardAnswerWithoutANumberIsParsedWithTheNumberLeftEmpty() {
        // The presenter is called directly on an answer holding only status and bank name; the
        // missing number stays null and the parse does not fail.
        LFBankCardViewData data = new CardResultPresenter().convertResult(
                JSON.parseObject("{\"status\":\"OK\",\"bankname\":\"工商银行\"}", LFBankCardResult.class));
        assertEquals("工商银行", data.getBankName());
        assertNull(data.getNumber());
    }

    @Test
    public void nextWaitsForTheScansAndTheUpload() throws Exception {
        // With no login and no extras, each screen's next must stop at its first check.
        IdentityAuthActivity identity = Robolectric.buildActivity(IdentityAuthActivity.class).setup().get();
        click(identity, R.id.next_step);
        assertEquals("请点击扫描身份证正面", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(identity).getNextStartedActivity());

        HandHeldPhotoActivity handHeld = Robolectric.buildActivity(HandHeldPhotoActivity.class).setup().get();
        click(handHeld, R.id.next_step);
        assertEquals("请先上传手持身份证照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(handHeld).getNextStartedActivity());

        BankCardCertActivity bank = Robolectric.buildActivity(BankCardCertActivity.class).setup().get();
        click(bank, R.id.next_step);
        assertEquals("请先扫描银行卡", status(bank, R.id.bank_name_item));
        assertNull(shadowOf(bank).getNextStartedActivity());
    }

    @Test
    public void scannerResultCodesShowTheirToasts() throws Exception {
        Activity[] screens = {Robolectric.buildActivity(IdentityAuthActivity.class).setup().get(),
                Robolectric.buildActivity(BankCardCertActivity.class).setup().get()};
        int[] scanButtons = {R.id.front_photo, R.id.take_photo};
        // Codes and toasts are paired by index: 0 and 4 give the same toast, and 9 gives the last
        // one.
        int[] codes = {0, 2, 3, 4, 9};
        String[] toasts = {"扫描被取消", "相机权限获取失败或权限被拒绝", "算法SDK初始化失败：可能是模型路径错误，SDK权限过期，包名绑定错误",
                "扫描被取消", "未知结果"};
        for (int s = 0; s < screens.length; s++) {
            for (int i = 0; i < codes.length; i++) {
                // The scan button is tapped again each round, and startedForResult takes its
                // intent off both lists, so the next round reads a fresh one.
                click(screens[s], scanButtons[s]);
                Intent scanner = startedForResult(screens[s]);
                // Only a result code comes back, with no data.
                shadowOf(screens[s]).receiveResult(scanner, codes[i], null);
                idle();
                assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    // ---------------------------------------------------------------- shared helpers

    /**
     * Grants the camera and contacts, lets ButterKnife's debounced clicks through again and drops
     * the subscribers of earlier tests' screens (a fresh EventBus).
     */
    static void reset() throws Exception {
        // Camera and contacts are granted so the screens' permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS);
        // enabled is a static field, hence the null target; setting it to true lets the next tap
        // through the debounce.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Clearing defaultInstance makes the next EventBus.getDefault() build a new bus, so
        // subscribers of earlier tests' screens are gone.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static void idle() {
        // Runs everything posted to the main looper, such as click handling and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        // The tap is followed by an idle, so posted work runs before the test reads the result.
        activity.findViewById(id).performClick();
        idle();
    }

    /** The value shown by a DataItemView. */
    static String status(Activity activity, int itemId) {
        // The row's displayed value is the text of its inner R.id.status view.
        return ((TextView) activity.findViewById(itemId).findViewById(R.id.status)).getText().toString();
    }

    static Intent awaitStarted(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        // Polls until the activity has started something. The assignment inside the condition
        // keeps the intent that ended the wait, since getNextStartedActivity removes it from the
        // list.
        StubBackend.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Picks camera or album in the image popup; the intent the screen then starts for a result. */
    static Intent choose(Activity activity, int choiceId) {
        // The latest popup the application recorded, opened by the tap on take_photo that comes
        // before this call.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(choiceId).performClick();
        idle();
        return startedForResult(activity);
    }

    /**
     * The intent the screen last started for a result. Robolectric lists it among the started
     * activities too: it is taken off that list, so that it is not read later as the next screen.
     */
    static Intent startedForResult(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // assertSame confirms the removed start is the same object, so the two lists stay in step.
        assertSame(intent, shadowOf(activity).getNextStartedActivity());
        return intent;
    }

    /** Fills the scanner stand-in's form that the screen started and hands its result back. */
    static void scan(Activity activity, int[] fieldIds, String... values) throws Exception {
        Intent started = startedForResult(activity);
        // The form's class is read from the started intent, so one helper serves both the ID card
        // and the bank card scanner.
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        // The form is built with the started intent, so it sees the extras the screen sent.
        Activity form = Robolectric.buildActivity(type, started).setup().get();
        for (int i = 0; i < fieldIds.length; i++) {
            ((EditText) form.findViewById(fieldIds[i])).setText(values[i]);
        }
        form.findViewById(CardFormActivity.ID_CONFIRM).performClick();
        // Confirm must finish the form; its result code and intent are then delivered to the
        // screen as the scanner's answer.
        assertTrue(form.isFinishing());
        shadowOf(activity).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
    }

    /** A JPEG of noise (large at quality 100) at the given path. */
    static File writeJpeg(String path, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same pixels, and so the same file size, on every run; 1600 × 1200
        // fills 1,920,000 ints.
        Random random = new Random(1);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        File file = new File(path);
        // Creates the parent folders if they are absent, so the stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Random noise compresses poorly at quality 100, which is what pushes the 1600 by 1200
            // photo above 500 KB.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** The loan picked on the apply screen: product P2010400101, 100000 over 12 months. */
    static LocalConsumnStateBean.LoanacctincmdBean loanAccount() {
        LocalConsumnStateBean.LoanacctincmdBean loan = new LocalConsumnStateBean.LoanacctincmdBean();
        loan.prodNo = "P2010400101";
        loan.loanAmt = "100000";
        loan.instNum = "12";
        loan.loanTyp = "20104001";
        return loan;
    }

    /** Logs in and sends the customer record as the identity step does (customer and loan numbers kept). */
    static void customer() throws Exception {
        LoanFixture.login();
        LocalConsumnStateBean record = new LocalConsumnStateBean();
        record.loanacctincmd = loanAccount();
        record.custinfocmd = new LocalConsumnStateBean.CustinfocmdBean();
        record.custinfocmd.custName = NAME;
        record.custinfocmd.certNo = ID_NO;
        record.custinfocmd.certValidDate = "20350101";
        // The record goes straight to the backend without the identity screen; the answer's out
        // object holds the customer and loan numbers.
        JSONObject out = LoanFixture.post(LoanFixture.API + "car/addCustBaseInfo/v1", "in[addCustBaseCmd]",
                JSON.toJSONString(record)).getJSONObject("out");
        // Storing both numbers in ApiClient and the name in LoginPrefs leaves the same state the
        // identity screen's next step leaves.
        ApiClient.custNo = out.getString("custNo");
        ApiClient.loanNo = out.getString("loanNo");
        LoginPrefs.saveString("realName", NAME);
    }
}
