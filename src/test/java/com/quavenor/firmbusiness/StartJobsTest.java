/*
 * Drives MainActivity under Robolectric against the shared local back end from StubBackend. Tests
 * steer it through the server's setVersion and the firmbusiness.updateUrl system property. Each
 * test starts the activity through start(), which first clears recorded dialogs and toasts, so
 * checks on the latest dialog or toast see only what that start produced. Asynchronous answers are
 * awaited with StubBackend.await, which idles the main looper between checks. Because the server
 * and the properties persist across tests, tearDown puts version 3.0.2 and the normal download
 * address back after each one.
 */
package com.quavenor.firmbusiness;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.quavenor.firmbusiness.dialog.MultipleChoiceDialog;
import com.quavenor.firmbusiness.dialog.UpdateProgressDialog;
import com.quavenor.firmbusiness.util.ToastUtils;
import com.quavenor.firmbusiness.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start of the app (issue 3): version check, update prompt, download with progress, install check,
 * and the missing-permission dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // StubBackend.start creates the server only on the first call, so later tests get the same
        // instance and whatever version an earlier test left on it.
        server = StubBackend.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // Code 302 is higher than the app's 301, so the next test's start() finds an update and
        // shows the prompt.
        server.setVersion("3.0.2", 302);
        // Undoes the unreachable and 404 addresses that failedDownloadToastsAndClosesTheProgress
        // sets.
        System.setProperty("firmbusiness.updateUrl", server.url() + "/Android-app/firm_business_release.apk");
    }

    /** Starts MainActivity and waits until the version answer is in (a prompt or none). */
    private MainActivity start() throws Exception {
        // The resets matter because some tests call start() twice; without them the previous
        // prompt would still be the latest dialog and the wait below would end at once.
        ShadowDialog.reset();
        ShadowToast.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the version check is a ResultObserver: give its answer time to land
        long end = System.currentTimeMillis() + 1500;
        // The condition also turns true after 1.5 s. That timeout is how the no-prompt case ends;
        // otherwise await's own 10 s limit would throw.
        StubBackend.await(() -> ShadowDialog.getLatestDialog() instanceof MultipleChoiceDialog
                || System.currentTimeMillis() > end);
        return activity;
    }

    private static MultipleChoiceDialog prompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A prompt that has already been dismissed does not count.
        assertTrue("update prompt shown", d instanceof MultipleChoiceDialog && d.isShowing());
        return (MultipleChoiceDialog) d;
    }

    @Test
    public void sameOrOlderServerVersionShowsNoPrompt() throws Exception {
        server.setVersion("3.0.1", 301); // what the app itself is (versionCode 301)
        start();
        // The prompt needs a strictly higher server code: an equal code (301) and a lower one
        // (300) both give none.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MultipleChoiceDialog);
        server.setVersion("3.0.0", 300);
        start();
        assertFalse(ShadowDialog.getLatestDialog() instanceof MultipleChoiceDialog);
    }

    @Test
    public void newerVersionDownloadsWithProgressAndRefusesAnUnsignedPackage() throws Exception {
        // Expects a server version above 301, as tearDown leaves 3.0.2, so the prompt appears.
        start();
        MultipleChoiceDialog dialog = prompt();
        assertEquals("检查到APP有版本更新，是否需要更新？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();

        // Confirming puts an UpdateProgressDialog in place as the latest dialog; the cast fails if
        // any other dialog is there.
        final UpdateProgressDialog progress = (UpdateProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The download does not finish on the main thread's turn, so the looper is idled until the
        // success toast is posted.
        StubBackend.await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100%", ((TextView) progress.findViewById(R.id.progress_text)).getText().toString());
        // After a completed download, the button with id btn_dialog_quitapp reads 点击安装.
        Button install = (Button) progress.findViewById(R.id.btn_dialog_quitapp);
        assertEquals("点击安装", install.getText().toString());

        // The package served here fails the install check, which toasts and closes the progress
        // dialog.
        install.performClick();
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
    }

    @Test
    public void failedDownloadToastsAndClosesTheProgress() throws Exception {
        // Nothing normally listens on port 1, so the connection fails before any answer arrives.
        System.setProperty("firmbusiness.updateUrl", "http://127.0.0.1:1/firm_business_release.apk");
        start();
        prompt().findViewById(R.id.confirm).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        StubBackend.await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());

        // the server answers, but with an error (404): no download either
        System.setProperty("firmbusiness.updateUrl", server.url() + "/Android-app/missing");
        // Calling start() again clears toasts, so the toast awaited below belongs to this second
        // attempt.
        start();
        prompt().findViewById(R.id.confirm).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        // The test waits for any toast and then checks its text, so a wrong toast fails on the
        // text check rather than with a timeout.
        StubBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isShowing());
    }

    @Test
    public void toastsAskedForOffTheMainThreadAreShownOnIt() throws Exception {
        ShadowToast.reset();
        // Both a string toast and a resource-id toast are requested from a worker thread; they can
        // only appear if ToastUtils hands them to the main looper.
        Thread worker = new Thread(() -> {
            ToastUtils.showToast("下载成功");
            ToastUtils.showToast(R.string.data_error_tip);
        });
        worker.start();
        worker.join();
        // A count of two shows neither toast was lost, and the latest being the resource one shows
        // their order was kept.
        StubBackend.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.data_error_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingThePromptDownloadsNothing() throws Exception {
        start();
        MultipleChoiceDialog dialog = prompt();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // The cancelled prompt is still the latest dialog, so no progress dialog was opened.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPermissionsAreAskedForThenOpenTheSettingsDialog() throws Exception {
        // With 301 equal to the app's code there is no update prompt, so the next
        // MultipleChoiceDialog can only be the permission dialog.
        server.setVersion("3.0.1", 301);
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Arrays.asList(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_CONTACTS), Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions));

        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        // One denial among three results is enough to open the settings dialog.
        activity.onRequestPermissionsResult(101, shadow.getLastRequestedPermission().requestedPermissions,
                new int[]{granted, denied, granted});
        MultipleChoiceDialog dialog = prompt();
        assertEquals("当前应用缺少必要权限。请点击\"设置\"-打开所需权限。",
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        // Confirming starts the app-details settings screen for this package, for a result.
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());

        // all granted: no dialog; "退出应用" on the dialog closes the app
        ShadowDialog.reset();
        // The permission names are null here; only the grant results decide whether a dialog
        // appears.
        activity.onRequestPermissionsResult(101, new String[3], new int[]{granted, granted, granted});
        assertNull(ShadowDialog.getLatestDialog());
        // A single denied result opens the dialog again, whatever the array length.
        activity.onRequestPermissionsResult(101, new String[1], new int[]{denied});
        prompt().findViewById(R.id.cancel).performClick();
        // Cancel on the permission dialog finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
