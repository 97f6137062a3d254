/*
 * Checks the my loan screen against the same stub server the repay tests use. Tests build a loan
 * with RepayJobsTest.submittedLoan, mark installments repaid through BackendServer, and open the
 * screen with open(), which waits out the refresh the screen starts on its own. Expected values
 * are read back from the server's loan record answer and compared with the laid-out RecyclerView
 * rows, so dates and amounts are not fixed in the test.
 */
package com.quavenor.firmbusiness;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quavenor.firmbusiness.customview.ptrrefresh.CustomPtrFrameLayout;
import com.quavenor.firmbusiness.util.FormatUtils;
import com.quavenor.firmbusiness.util.LoginPrefs;
import com.quavenor.firmbusiness.view.MyLoanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My loan (issue 5): the screen refreshes itself, shows the loan amount and what remains above each
 * installment, and toasts when there is no loan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InstantScroller.class)
public class MyLoanJobsTest {

    /**
     * Kept so a test can change the stub's loan data, for example with repayNext, before opening
     * the screen.
     */
    private BackendServer server;
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() {
        server = StubBackend.start();
        // Each test starts logged out and logs in through LoanFixture.
        LoginPrefs.clearLoginInfo();
        // Forgets earlier toasts so getTextOfLatestToast reads only this test's toast.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        LoanFixture.destroyAll(built);
    }

    /** Opens my loan and waits for its own refresh to start and end. */
    private MyLoanActivity open() throws Exception {
        ActivityController<MyLoanActivity> c = Robolectric.buildActivity(MyLoanActivity.class).setup();
        built.add(c);
        MyLoanActivity a = c.get();
        CustomPtrFrameLayout refresh = (CustomPtrFrameLayout) a.findViewById(R.id.refresh_container);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); // it starts 100 ms after opening
        // The refresh must already be running after 150 ms. awaitRefreshEnded then waits for it to
        // finish, so the data is in place when open returns.
        assertTrue(refresh.isRefreshing());
        InstantScroller.awaitRefreshEnded(refresh);
        return a;
    }

    @Test
    public void showsTheLoanAndWhatRemainsAboveEachInstallment() throws Exception {
        String loanNo = RepayJobsTest.submittedLoan();
        // Marks the first installment repaid, which is why row 1 must read 已还 and the rest 待还.
        server.repayNext(loanNo);
        MyLoanActivity a = open();
        // Fetches the same record the screen shows, so the remaining amount, dates and amounts are
        // compared against the server's own values.
        JSONObject loan = LoanFixture.post(LoanFixture.API + "acct/getLoanRecordDetail/v1").getJSONObject("out")
                .getJSONArray("list").getJSONObject(0);

        RecyclerView rv = (RecyclerView) a.findViewById(R.id.receycler_view);
        // Measures and lays out the list at 480×20000 px so all 13 rows get views. A RecyclerView
        // only creates children for what fits.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        assertEquals(13, rv.getAdapter().getItemCount()); // the header, then 12 installments
        View header = rv.getChildAt(0);
        assertEquals("100000.00", text(header, R.id.total_amount));
        assertEquals("12期", text(header, R.id.loan_period));
        // Amounts go through FormatUtils.formatAmount as ints on the expected side.
        assertEquals(FormatUtils.formatAmount(loan.getIntValue("residueAmount")), text(header, R.id.remain_amount));
        for (int i = 0; i < 12; i++) {
            JSONObject inst = loan.getJSONArray("loanInstList").getJSONObject(i);
            // Child 0 is the header, so installment i is child i + 1.
            View row = rv.getChildAt(i + 1);
            assertEquals("第" + (i + 1) + "期", text(row, R.id.item_period));
            assertEquals(inst.getString("repayDate"), text(row, R.id.item_date));
            assertEquals(FormatUtils.formatAmount(inst.getIntValue("rcvTotlAmt")), text(row, R.id.item_amount));
            assertEquals(i == 0 ? "已还" : "待还", text(row, R.id.item_state));
        }
    }

    @Test
    public void noLoanToastsNoRecord() throws Exception {
        LoanFixture.login();
        MyLoanActivity a = open();
        assertEquals("暂无借款记录", ShadowToast.getTextOfLatestToast());
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.receycler_view);
        assertEquals(1, rv.getAdapter().getItemCount()); // the header alone
        // The refresh must end even when there is no loan.
        assertFalse(((CustomPtrFrameLayout) a.findViewById(R.id.refresh_container)).isRefreshing());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
