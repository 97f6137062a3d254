/*
 * Exercises the home tab of MainActivity under Robolectric, with InstantScroller as a shadow,
 * against the backend server. home() builds the activity, waits until the banner pager has pages,
 * and drains the activity starts made during startup, so later checks see only starts caused by
 * taps. Tests inspect the banners and flipping notices, run pull to refresh, switch the two
 * product tabs, and tap the entries that need a login. They also tap the finance entry with and
 * without a companion package installed. setUp logs out and clears dialogs and toasts; tearDown
 * destroys every built activity.
 */
package com.quavenor.firmbusiness;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.request.Request;
import com.quavenor.firmbusiness.customview.ptrrefresh.HomePtrFrameLayout;
import com.quavenor.firmbusiness.dialog.MultipleChoiceDialog;
import com.quavenor.firmbusiness.util.LoginPrefs;
import com.quavenor.firmbusiness.view.ConsumStateApplyActivity;
import com.quavenor.firmbusiness.view.LoginActivity;
import com.quavenor.firmbusiness.view.MainActivity;
import com.quavenor.firmbusiness.view.MyLoanActivity;
import com.quavenor.firmbusiness.view.ProgressQueryActivity;
import com.quavenor.firmbusiness.view.RecommendActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (issue 5): banners from the server through Glide, the flipping notices, the two
 * product tabs, pull to refresh, the entries behind the login check and "my finance".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InstantScroller.class)
public class HomeJobsTest {

    private BackendServer server;
    /**
     * Every controller built in a test, destroyed again in tearDown.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // a tap left unfinished by an earlier test would keep ButterKnife's guard shut
        java.lang.reflect.Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // enabled is a static field, hence the null target; setting it to true reopens the guard
        // for this test's first tap.
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        // start returns the server, so its version answer can be changed for this test.
        server = StubBackend.start();
        server.setVersion("3.0.1", 301); // no update prompt over the home page
        // Each test starts logged out; the test for the login-gated entries logs in itself.
        LoginPrefs.clearLoginInfo();
        // Clears the latest dialog, so the installed-app test can assert that no dialog appeared.
        ShadowDialog.reset();
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        LoanFixture.destroyAll(built);
        server.setVersion("3.0.2", 302);
    }

    private MainActivity home() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        built.add(c);
        MainActivity a = c.get();
        // The banner is ready once it has a child and that first child, the pager, has pages; both
        // are checked because the pager is read through getChildAt(0).
        StubBackend.await(() -> banner(a).getChildCount() > 0 && pager(banner(a)).getChildCount() > 0);
        // getNextStartedActivity removes each intent it returns, so this empty loop drains every
        // start recorded so far.
        while (nextStarted() != null) {
            // drop what the start itself opened
        }
        return a;
    }

    private static Banner banner(MainActivity a) {
        return (Banner) a.findViewById(R.id.banner);
    }

    private static ViewPager pager(Banner banner) {
        // The banner's first child is taken to be its ViewPager.
        return (ViewPager) banner.getChildAt(0);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A tap; the main looper then runs, so ButterKnife's one-tap guard lets the next tap through. */
    private static void click(View v) throws Exception {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(Class<?> activity) {
        Intent i = nextStarted();
        // This consumes one start. A null intent fails the assertion through the short-circuit
        // instead of throwing.
        assertTrue("started " + activity.getSimpleName(), i != null && activity.getName().equals(i.getComponent().getClassName()));
    }

    @Test
    public void bannersFromTheServerAreShownThroughGlideAndNoticesFlip() throws Exception {
        MainActivity a = home();
        ViewPager pages = pager(banner(a));
        assertEquals(3, pages.getAdapter().getCount()); // banners.json holds three
        ImageView first = (ImageView) pages.getChildAt(0);
        // Glide keeps its Request as the view's tag, so a Request tag shows the page image went
        // through Glide.
        assertTrue("Glide took the page's image", first.getTag() instanceof Request);

        ViewFlipper notices = (ViewFlipper) a.findViewById(R.id.notice_flipper);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < notices.getChildCount(); i++) {
            texts.add(((TextView) notices.getChildAt(i)).getText().toString());
        }
        // The notices are compared in order with the home_notice array, one TextView per entry.
        assertEquals(Arrays.asList(a.getResources().getStringArray(R.array.home_notice)), texts);
        assertTrue(notices.isFlipping());
    }

    @Test
    public void pullToRefreshReloadsTheBannersAndEnds() throws Exception {
        MainActivity a = home();
        Object before = pager(banner(a)).getAdapter();
        HomePtrFrameLayout refresh = (HomePtrFrameLayout) a.findViewById(R.id.refresh_container);
        // autoRefresh begins the refresh at once; InstantScroller.awaitRefreshEnded then waits
        // until the layout reports it finished.
        refresh.autoRefresh();
        assertTrue(refresh.isRefreshing());
        InstantScroller.awaitRefreshEnded(refresh);
        // A different adapter object shows the reload rebuilt the pages instead of leaving the old
        // ones.
        assertNotSame("banner pages rebuilt from the new answer", before, pager(banner(a)).getAdapter());
        assertEquals(3, pager(banner(a)).getAdapter().getCount());
    }

    @Test
    public void bothProductTabsOpenTheApplyScreen() throws Exception {
        MainActivity a = home();
        ViewPager tabs = (ViewPager) a.findViewById(R.id.tab_view_pager);
        String[] titles = a.getResources().getStringArray(R.array.home_tab_title);
        assertEquals(2, tabs.getAdapter().getCount());
        // The tab strip is the first child of pager_tabs; its children are the tab views in title
        // order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.pager_tabs)).getChildAt(0);
        // Going from tab 1 back to tab 0 makes each click a real change of page.
        for (int i = 1; i >= 0; i--) {
            assertEquals(titles[i], ((TextView) strip.getChildAt(i)).getText().toString());
            strip.getChildAt(i).performClick(); // the tab strip turns the pager
            assertEquals(i, tabs.getCurrentItem());
        }
        // Both pages must exist as pager children before each is clicked.
        assertEquals(2, tabs.getChildCount()); // both pages are made
        for (int k = 0; k < 2; k++) {
            // A click on either page starts the apply screen; each start is consumed in turn.
            tabs.getChildAt(k).performClick();
            assertStarted(ConsumStateApplyActivity.class);
        }
    }

    @Test
    public void recommendMyLoanAndProgressNeedLogin() throws Exception {
        MainActivity a = home();
        int[] entries = {R.id.recommend, R.id.my_loan, R.id.progress_query};
        for (int id : entries) {
            // Without a login, each entry toasts and starts LoginActivity, and the empty queue
            // afterwards shows nothing else was opened.
            click(a.findViewById(id));
            assertEquals("尚未登录，请先进行登录", ShadowToast.getTextOfLatestToast());
            assertStarted(LoginActivity.class);
            assertNull(nextStarted());
        }
        // After LoanFixture.login the same taps open each entry's own screen, paired by index with
        // entries.
        LoanFixture.login();
        Class<?>[] opened = {RecommendActivity.class, MyLoanActivity.class, ProgressQueryActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(a.findViewById(entries[i]));
            assertStarted(opened[i]);
        }
    }

    @Test
    public void myFinanceOffersTheDownloadWhenTheCompanionAppIsMissing() throws Exception {
        MainActivity a = home();
        click(a.findViewById(R.id.my_finance));
        // The cast relies on the latest dialog being the one this tap opened; setUp's reset keeps
        // an older one from being found.
        MultipleChoiceDialog dialog = (MultipleChoiceDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您尚未下载示例金融app,是否要继续下载并安装", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        click(dialog.findViewById(R.id.confirm));
        assertFalse(dialog.isShowing());
        Intent browse = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The download goes out as an ACTION_VIEW intent whose URL ends in .apk.
        assertTrue(browse.getDataString().endsWith(".apk"));
    }

    @Test
    public void myFinanceStartsTheCompanionAppWhenInstalled() throws Exception {
        String pkg = "com.quavenor.ptp";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The package, a launcher activity and a MAIN/LAUNCHER filter are registered before the
        // home screen is built, so the finance entry finds the app and starts it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);

        MainActivity a = home();
        click(a.findViewById(R.id.my_finance));
        assertNull("no download offer", ShadowDialog.getLatestDialog());
        // Read from the activity's own shadow, which records the starts that activity made.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(pkg, started.getComponent().getPackageName());
    }
}
