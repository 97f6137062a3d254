/*
 * Checks the repay tab of MainActivity against the stub server. A loan is set up with
 * submittedLoan, the server's state is changed through BackendServer (repaid installments, aging),
 * and the app is opened with repayTab. Each of the three pager tabs is tied by index to one
 * request path in PATHS. rows() turns the laid-out list into strings, and expected() rebuilds the
 * same strings from that request's answer. The server's version is 3.0.1 during these tests and is
 * set to 3.0.2 afterwards.
 */
package com.quavenor.firmbusiness;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavenor.firmbusiness.customview.ptrrefresh.HomePtrFrameLayout;
import com.quavenor.firmbusiness.databinding.ReqErrorEmptyViewBinding;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.util.FormatUtils;
import com.quavenor.firmbusiness.util.LoginPrefs;
import com.quavenor.firmbusiness.view.LoanStateListFragment;
import com.quavenor.firmbusiness.view.MainActivity;
import com.quavenor.firmbusiness.view.RepayListFragment;

import android.databinding.DataBindingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The repay tab (issue 5): pending, repaid and overdue lists, each from its own request, the
 * nearest due date and amount at the top, the empty and error pages (data binding) whose icon
 * reloads, and pull to refresh of the shown tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InstantScroller.class)
public class RepayJobsTest {

    /**
     * Request paths in pager-tab order: 0 pending, 1 repaid, 2 overdue. Tab i is compared with
     * expected(PATHS[i]).
     */
    private static final String[] PATHS = {"acct/queryUserAcct/v1", "acct/queryUserAcct/v2", "acct/getLoanOverdueDetail/v1"};
    private BackendServer server;
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * The activity opened by repayTab or by the restore test; tabHost() reads from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = StubBackend.start();
        // Version reported during these tests. tearDown sets 3.0.2, so other tests run with that
        // version.
        server.setVersion("3.0.1", 301);
        LoginPrefs.clearLoginInfo();
    }

    @After
    public void tearDown() {
        LoanFixture.destroyAll(built);
        server.setVersion("3.0.2", 302);
    }

    /** A logged-in customer whose 12-period loan is submitted (repayments start next month). */
    static String submittedLoan() throws Exception {
        LoanFixture.customerWithLoan();
        // Builds the contract and then attaches file number F001, both for the loan number held in
        // ApiClient.loanNo after customerWithLoan.
        LoanFixture.post(LoanFixture.API + "acct/buidContractFdd/v1", "in[contractInfo]",
                LoanFixture.obj("loanNo", ApiClient.loanNo).toJSONString());
        LoanFixture.post(LoanFixture.API + "car/addLoanFileNoInfo/v1", "in[loanNo]", ApiClient.loanNo,
                "in[custNo]", ApiClient.custNo, "in[fileNo]", "F001");
        return ApiClient.loanNo;
    }

    private TabHost tabHost() {
        return (TabHost) main.findViewById(android.R.id.tabhost);
    }

    /** Opens the app and turns to the repay tab. */
    private RepayListFragment repayTab() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        built.add(c);
        main = c.get();
        tabHost().setCurrentTab(1); // what a tap on the tab bar's 还款 does
        // The repay fragment exists only once its tab is chosen, so the test waits for its tag.
        StubBackend.await(() -> main.getSupportFragmentManager().findFragmentByTag("repay") != null);
        return (RepayListFragment) main.getSupportFragmentManager().findFragmentByTag("repay");
    }

    private static ViewPager pager(RepayListFragment f) {
        return (ViewPager) f.getView().findViewById(R.id.tab_view_pager);
    }

    /** Taps tab i of the repay tab strip. */
    private static void showTab(RepayListFragment f, int i) {
        // The strip's first child holds one view per tab, in tab order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) f.getView().findViewById(R.id.pager_tabs)).getChildAt(0);
        strip.getChildAt(i).performClick();
    }

    /** The list of the tab now shown (the pager's primary page). */
    private static LoanStateListFragment shown(RepayListFragment f) {
        for (Fragment c : f.getChildFragmentManager().getFragments()) {
            // The pager can hold several list fragments at once. The shown one has the
            // user-visible hint and a created view, and the method returns null when none does.
            if (c instanceof LoanStateListFragment && c.getUserVisibleHint() && c.getView() != null) {
                return (LoanStateListFragment) c;
            }
        }
        return null;
    }

    /** The rows the list now shows, laid out: "period|date|amount|state", or the state page's "icon|text". */
    private static List<String> rows(LoanStateListFragment f) {
        // A null fragment, before any tab's list is ready, counts as no rows, so waits can poll
        // before the fragment exists.
        if (f == null) {
            return new ArrayList<>();
        }
        RecyclerView rv = f.getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // A row with a ReqErrorEmptyViewBinding is the empty or error page and is written as
            // icon id and text. Any other row is an installment.
            ReqErrorEmptyViewBinding state = DataBindingUtil.getBinding(row);
            if (state != null) {
                // The shadow keeps the resource id the drawable was made from, so icons are
                // compared by id, in the same form state() builds.
                rows.add(shadowOf(state.icon.getDrawable()).getCreatedFromResId() + "|" + state.text.getText());
            } else {
                rows.add(text(row, R.id.item_period) + "|" + text(row, R.id.item_date) + "|"
                        + text(row, R.id.item_amount) + "|" + text(row, R.id.item_state));
            }
        }
        return rows;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** What the list should show for the answer of one of the three requests. */
    private static List<String> expected(String path) throws Exception {
        List<String> rows = new ArrayList<>();
        JSONArray list = LoanFixture.post(LoanFixture.API + path).getJSONObject("out").getJSONArray("list");
        // Only the unPay array of the first record is used. Rows are formatted as rows() prints
        // them, with amounts passed to formatAmount as doubles.
        for (Object o : list.getJSONObject(0).getJSONArray("unPay")) {
            JSONObject i = (JSONObject) o;
            rows.add("第" + i.getIntValue("repayNum") + "期|" + i.getString("repayDate") + "|"
                    + FormatUtils.formatAmount(i.getDoubleValue("rcvTotlAmt")) + "|" + i.getString("instStat"));
        }
        return rows;
    }

    private static String state(int icon, String text) {
        return icon + "|" + text;
    }

    @Test
    public void pendingTabListsTheDueInstallmentsAndShowsTheNearestAtTheTop() throws Exception {
        submittedLoan();
        RepayListFragment f = repayTab();
        // Twelve rows means every installment of the 12-period loan is pending.
        StubBackend.await(() -> rows(shown(f)).size() == 12);
        LoanStateListFragment pending = shown(f);
        List<String> rows = rows(pending);
        assertEquals(expected(PATHS[0]), rows);
        String[] nearest = rows.get(0).split("\\|");
        assertEquals("第1期", nearest[0]);
        // The top of the tab shows the first row's date followed by 应还, and its amount as the list
        // formats it.
        assertEquals(nearest[1] + "应还", ((TextView) f.getView().findViewById(R.id.recently_repay_date)).getText().toString());
        assertEquals(nearest[2], ((TextView) f.getView().findViewById(R.id.recently_repay_amount)).getText().toString());
    }

    @Test
    public void eachTabAsksForItsOwnList() throws Exception {
        String loanNo = submittedLoan();
        server.repayNext(loanNo);
        server.repayNext(loanNo);
        server.ageLoan(loanNo, 200); // instalments 3 on are unpaid, the earliest of them overdue
        RepayListFragment f = repayTab();
        // Expected state per tab: pending rows may carry any state except 已还, repaid rows all read
        // 已还, and overdue rows 逾期.
        String[] states = {null, "已还", "逾期"};
        for (int i = 0; i < 3; i++) {
            showTab(f, i);
            // Tapping the strip must move the pager to the same index.
            assertEquals(i, pager(f).getCurrentItem());
            List<String> want = expected(PATHS[i]);
            StubBackend.await(() -> rows(shown(f)).equals(want));
            for (String row : want) {
                if (states[i] != null) {
                    assertTrue(row, row.endsWith("|" + states[i]));
                } else {
                    assertFalse(row, row.endsWith("|已还"));
                }
            }
        }
        // With two installments repaid, 12 − 2 = 10 are pending and 2 are repaid. Both the pending
        // and the overdue lists start at installment 3.
        assertEquals(10, expected(PATHS[0]).size());
        assertEquals(2, expected(PATHS[1]).size());
        assertTrue(expected(PATHS[0]).get(0).startsWith("第3期|"));
        assertTrue(expected(PATHS[2]).get(0).startsWith("第3期|"));
    }

    @Test
    public void emptyAnswersShowEachTabsEmptyPage() throws Exception {
        LoanFixture.login(); // logged in, no loan
        RepayListFragment f = repayTab();
        String[] texts = {"无待还款数据", "无已还款数据", "无违约数据"};
        for (int i = 0; i < 3; i++) {
            showTab(f, i);
            // Each tab has its own empty text but the same null_data_page icon, and that page is
            // the only row.
            String want = state(R.mipmap.null_data_page, texts[i]);
            StubBackend.await(() -> rows(shown(f)).contains(want));
            assertEquals(1, rows(shown(f)).size());
        }
        // With nothing due, the nearest date shows --.
        assertEquals("--", ((TextView) f.getView().findViewById(R.id.recently_repay_date)).getText().toString());
    }

    @Test
    public void aFailedAnswerShowsTheErrorPageAndTappingItsIconReloads() throws Exception {
        RepayListFragment f = repayTab(); // not logged in: the server refuses
        String failed = state(R.mipmap.error_page, "获取数据失败");
        StubBackend.await(() -> rows(shown(f)).contains(failed));
        LoanStateListFragment pending = shown(f);

        // The loan is created only after the error is shown, so the reload through the icon is
        // what fetches the 12 rows.
        submittedLoan();
        // The error page is the list's first and only child.
        ReqErrorEmptyViewBinding page = DataBindingUtil.getBinding(pending.getRecyclerView().getChildAt(0));
        assertNotNull(page);
        page.icon.performClick();
        // Waits on the same fragment instance, so the reload must fill this list rather than a new
        // fragment.
        StubBackend.await(() -> rows(pending).size() == 12);
        assertEquals(expected(PATHS[0]), rows(pending));
    }

    @Test
    public void pullToRefreshReloadsTheShownTabAndEnds() throws Exception {
        String loanNo = submittedLoan();
        RepayListFragment f = repayTab();
        showTab(f, 1);
        // Before any repayment the repaid tab shows its empty page.
        StubBackend.await(() -> rows(shown(f)).contains(state(R.mipmap.null_data_page, "无已还款数据")));
        LoanStateListFragment repaid = shown(f);

        // One installment is repaid after the first load, so only a refresh can bring in the
        // single repaid row.
        server.repayNext(loanNo);
        HomePtrFrameLayout refresh = (HomePtrFrameLayout) f.getView().findViewById(R.id.refresh_container);
        // autoRefresh must put the container into the refreshing state straight away.
        refresh.autoRefresh();
        assertTrue(refresh.isRefreshing());
        List<String> want = expected(PATHS[1]);
        assertEquals(1, want.size());
        InstantScroller.awaitRefreshEnded(refresh);
        assertEquals(want, rows(repaid));
    }

    @Test
    public void theRepayTabComesBackAfterSwitchingTabs() throws Exception {
        submittedLoan();
        RepayListFragment f = repayTab();
        StubBackend.await(() -> rows(shown(f)).size() == 12);
        tabHost().setCurrentTab(0);
        // Runs the fragment work the tab switch posted, after which the repay fragment's view is
        // gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(f.getView() == null); // the tab host takes the page down
        tabHost().setCurrentTab(1);
        // The same fragment object must get a new view and load its 12 rows again.
        StubBackend.await(() -> f.getView() != null && rows(shown(f)).size() == 12);
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag("repay");
        assertTrue(shown.isVisible());
    }

    @Test
    public void theRestoredRepayTabShowsTheNearestAndEndsItsPull() throws Exception {
        submittedLoan();
        repayTab();
        Bundle saved = new Bundle();
        // Takes the first activity through pause, stop, saveInstanceState and destroy in that
        // order, leaving its saved state in the bundle.
        built.get(0).pause().stop().saveInstanceState(saved).destroy(); // the process goes away
        // setup(saved) recreates the activity from that bundle, so the repay fragment comes back
        // under its tag without a tab tap.
        ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class).setup(saved);
        built.add(restored);
        main = restored.get();
        RepayListFragment f = (RepayListFragment) main.getSupportFragmentManager().findFragmentByTag("repay");
        StubBackend.await(() -> f.getView() != null && rows(shown(f)).size() == 12);
        // The nearest date is taken from the first row, and the header must catch up with it after
        // the restore.
        String date = rows(shown(f)).get(0).split("\\|")[1];
        StubBackend.await(() -> (date + "应还").equals(((TextView) f.getView().findViewById(R.id.recently_repay_date)).getText().toString()));

        HomePtrFrameLayout refresh = (HomePtrFrameLayout) f.getView().findViewById(R.id.refresh_container);
        // The restored fragment's pull must also start and then end.
        refresh.autoRefresh();
        assertTrue(refresh.isRefreshing());
        InstantScroller.awaitRefreshEnded(refresh);
    }
}
