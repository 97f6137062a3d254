/*
 * Drives the loan apply screen under Robolectric against the local backend, logged in before the
 * screen is built. Each test picks product type and period through alert-dialog pickers, types the
 * amount and staff number, and checks three things: the toasts, the monthly repayment text, and
 * the loan bean handed to the identity screen. The helpers share one order of steps. Pickers are
 * awaited until a new dialog shows. Taps idle the main looper on both sides so that toasts and
 * posted work settle. A next step that gives no toast yields the intent that opens identity. Every
 * built controller is kept so tearDown can destroy it.
 */
package com.quavenor.firmbusiness;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quavenor.firmbusiness.bean.LocalConsumnStateBean;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.util.LoginPrefs;
import com.quavenor.firmbusiness.view.ConsumStateApplyActivity;
import com.quavenor.firmbusiness.view.IdentityAuthActivity;
import com.quavenor.firmbusiness.view.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The apply screen (issue 4, Apply): products from the stand-in, the product type and period
 * pickers, the amount range, the loan trial, the staff number check and the step to identity.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobsTest {

    /**
     * Every controller built in a test; LoanFixture.destroyAll takes this list in tearDown so no
     * screen outlives its test.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    private ConsumStateApplyActivity activity;

    @Before
    public void setUp() throws Exception {
        // The backend must answer and the user must be logged in before setup() runs the screen's
        // creation, which loads the products.
        StubBackend.start();
        LoanFixture.login();
        ShadowToast.reset();
        ActivityController<ConsumStateApplyActivity> c = Robolectric.buildActivity(ConsumStateApplyActivity.class).setup();
        built.add(c);
        activity = c.get();
        // the products are in once the type picker opens; close it again
        pickerFrom(R.id.product_type_item).dismiss();
        // Clears the toasts raised while the screen started and the first picker opened, so a test
        // sees only its own toasts.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        LoanFixture.destroyAll(built);
    }

    private AlertDialog pickerFrom(int row) throws Exception {
        // The newest dialog before the tap is remembered, so an old, dismissed picker cannot end
        // the wait.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        StubBackend.await(() -> {
            // The tap sits inside the condition, so the row is tapped again each time await
            // evaluates it, until the products have arrived and a picker opens.
            activity.findViewById(row).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d != before && d.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void pick(int row, int index) throws Exception {
        // clickOnItem chooses the entry at that index, as a tap on that row of the picker would.
        shadowOf(pickerFrom(row)).clickOnItem(index);
    }

    private String status(int row) {
        // The row is a DataItemView; its chosen value is the text of its inner R.id.status view.
        return ((TextView) activity.findViewById(row).findViewById(R.id.status)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Enters the amount and leaves the field, as the person does before the next choice. */
    private void amount(String value) {
        EditText input = (EditText) activity.findViewById(R.id.amount_input);
        input.setText(value);
        // setText alone does not run the screen's focus listener; calling it with hasFocus false
        // runs the code that reacts to leaving the field, which may start the loan trial.
        input.getOnFocusChangeListener().onFocusChange(input, false);
    }

    /** Clicks a button and returns the toast it gave (null if none). */
    private String click(int id) {
        // With toasts reset first, a null result means this tap showed none.
        ShadowToast.reset();
        // Idling before the tap flushes work posted by earlier steps; idling after it runs what
        // the tap posted, such as a toast.
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private LocalConsumnStateBean.LoanacctincmdBean next() throws Exception {
        // No toast means every check passed; awaitStarted then waits for the identity screen's
        // intent, and the bean is read from its pro_info extra.
        assertNull(click(R.id.next_step));
        Intent intent = LoanFixture.awaitStarted(IdentityAuthActivity.class);
        return intent.getParcelableExtra("pro_info");
    }

    @Test
    public void applyShowsMonthlyRepayChecksStaffAndOpensIdentityThenClosesOn104() throws Exception {
        // Index 0 is the first product in the backend's list; its name becomes the row's status
        // text.
        pick(R.id.product_type_item, 0);
        assertEquals("网约车消费分期", status(R.id.product_type_item));
        type(R.id.amount_input, "100000");
        // Picking the period with an amount set starts the trial. At 1% a month, 100000 × 0.01 /
        // (1 − 1.01^−12) ≈ 8884.88, and await polls until that answer reaches the text view.
        pick(R.id.period_item, 0);
        assertEquals("12期", status(R.id.period_item));
        // 100000 over 12 months at 12% a year, equal instalments
        StubBackend.await(() -> "每月还款8884.88元".equals(text(R.id.monthly_repay)));

        type(R.id.staff_no_input, "SC1001");
        // A number accepted by the backend shows its branch and is stored in LoginPrefs under
        // staffNo.
        click(R.id.check_staff);
        StubBackend.await(() -> "您的办理网点名称：成都高新区网点".equals(text(R.id.branch_name)));
        assertEquals("SC1001", LoginPrefs.getString("staffNo", ""));

        LocalConsumnStateBean.LoanacctincmdBean bean = next();
        // The amount is carried as typed; prodNo and loanTyp belong to product index 0, and
        // instNum to its first period.
        assertEquals("100000", bean.loanAmt);
        assertEquals("P2010400101", bean.prodNo);
        assertEquals("12", bean.instNum);
        assertEquals("20104001", bean.loanTyp);

        assertFalse(activity.isFinishing());
        // Until event code 104 is posted on the default EventBus the screen stays open; that event
        // makes it finish.
        EventBus.getDefault().post(new MessageEvent(104));
        assertTrue("the loan was submitted: the apply screen closes", activity.isFinishing());
    }

    @Test
    public void amountMustBeFrom50000To200000AndBothPicksMadeBeforeNext() throws Exception {
        // The checks on next run in this order: empty amount, then range, then product type, then
        // period. Each failing check gives one toast and starts nothing.
        assertEquals("请输入贷款金额", click(R.id.next_step));
        String range = "消费分期金额只能在50000~200000之间";
        // Both bounds are inclusive: 49999 and 200001 fail, while 50000 and 200000 pass further
        // down.
        type(R.id.amount_input, "49999");
        assertEquals(range, click(R.id.next_step));
        type(R.id.amount_input, "200001");
        assertEquals(range, click(R.id.next_step));
        // A lone dot is not a number and gets the range toast, not the empty-amount one.
        type(R.id.amount_input, ".");
        assertEquals(range, click(R.id.next_step));
        type(R.id.amount_input, "50000");
        assertEquals("请选择产品类型", click(R.id.next_step));
        // Product index 1 leads to P2010400102 in the bean below.
        pick(R.id.product_type_item, 1);
        assertEquals("请选择期数", click(R.id.next_step));
        pick(R.id.period_item, 1);

        LocalConsumnStateBean.LoanacctincmdBean bean = next();
        assertEquals("50000", bean.loanAmt);
        assertEquals("P2010400102", bean.prodNo);
        assertEquals("12", bean.instNum);
        // Changing the amount and calling next again opens identity a second time with the new
        // value; awaitStarted already consumed the earlier intent.
        type(R.id.amount_input, "200000");
        assertEquals("200000", next().loanAmt);
    }

    @Test
    public void trialRunsOnlyOnceTypePeriodAndANonZeroAmountAreSet() throws Exception {
        // The period picker refuses to open before a product type is chosen and toasts instead.
        assertEquals("请先选择产品类型", click(R.id.period_item));
        pick(R.id.product_type_item, 0);
        amount("100000");
        // The amount is zero when the period is picked, so no trial runs and the repayment text
        // stays empty.
        amount("0");
        pick(R.id.period_item, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("no trial for a zero amount", "", text(R.id.monthly_repay));

        amount("100000");
        // Each change of amount with both picks made reruns the trial; doubling 100000 to 200000
        // doubles the instalment from 3321.43 to 6642.86.
        StubBackend.await(() -> "每月还款3321.43元".equals(text(R.id.monthly_repay)));
        amount("200000");
        StubBackend.await(() -> "每月还款6642.86元".equals(text(R.id.monthly_repay)));
        amount("."); // no number: no trial
        // An unparsable amount leaves the last result on screen.
        assertEquals("每月还款6642.86元", text(R.id.monthly_repay));
        // A valid amount is restored, so the final next can only fail on the period.
        type(R.id.amount_input, "200000");

        // another product has other periods: its period must be picked again
        pick(R.id.product_type_item, 1);
        assertEquals("请选择期数", click(R.id.next_step));
    }

    @Test
    public void staffNumberIsCheckedForTheChosenProduct() throws Exception {
        // The staff check tests the number first, then the product type; these toasts come at
        // once, while the rejection toast waits for the backend's answer, hence the await.
        assertEquals("请输入业务专员编号", click(R.id.check_staff));
        type(R.id.staff_no_input, "SC1002");
        assertEquals("请先选择产品类型", click(R.id.check_staff));
        pick(R.id.product_type_item, 1);
        click(R.id.check_staff);
        StubBackend.await(() -> "请输入正确的业务员编号".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected number leaves the branch text empty.
        assertEquals("", text(R.id.branch_name));
    }

    @Test
    public void nextNeedsTheLogin() throws Exception {
        // The login is cleared after setUp built the screen, so only the next-step check meets the
        // missing login.
        LoginPrefs.clearLoginInfo();
        pick(R.id.product_type_item, 0);
        pick(R.id.period_item, 0);
        type(R.id.amount_input, "100000");
        assertEquals("尚未登录，请先进行登录", click(R.id.next_step));
        // Next toasts and opens LoginActivity; after that intent nothing else was started, so
        // identity stays closed.
        LoanFixture.awaitStarted(LoginActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
