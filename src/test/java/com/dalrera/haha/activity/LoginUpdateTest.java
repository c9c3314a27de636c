/*
 * Runs MainActivity against a local AppServer on port 8686. The server's replies decide the
 * version dialog and the APK download. Analytics calls are observed through MtaSDK log lines,
 * dialogs through ShadowAlertDialog, and restarts through started-activity intents. Network work
 * happens off the main thread, so results are awaited with Host.waitFor, which idles the main
 * looper until its condition holds.
 */
package com.dalrera.haha.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.dalrera.haha.Host;
import com.dalrera.haha.utils.FileUtil;
import com.dalrera.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginUpdateTest {
    private MainActivity main;

    /**
     * Stops the server after each test so that port 8686 is free for the next start.
     */
    @After
    public void stopServer() {
        AppServer.stop();
    }

    /**
     * Matches on prefixes anywhere in the tag's log, so the order of other entries does not
     * matter.
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /** Opens MainActivity against a server whose latest version is given and returns the update dialog it shows. */
    private AlertDialog open(int latest, String isForced, String apk) throws Exception {
        // Resets the DAO, then clears the previous dialog so that getLatestAlertDialog can only
        // return the one this activity shows.
        new Host();
        ShadowAlertDialog.reset();
        // The arguments are the latest version, the isForced flag, the update text and the APK
        // path to serve.
        AppServer.start(8686, latest, isForced, "修复问题", apk);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version check answers on a background thread, so the dialog appears only after the
        // looper is idled.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        Host.idle();
    }

    /**
     * Both failure paths launch a new MainActivity and finish the current one.
     */
    private void assertRestarted() {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** A server error goes to analytics; after login an older app is offered the update, forced or skippable (skipping only closes it), the latest app not. */
    @Test
    public void loginChecksVersion() throws Exception {
        new Host();
        // No server is running yet, so the login request fails with ConnectException and the app
        // reports it as an error.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> logged("MtaSDK", "----reportError----java.net.ConnectException"));
        AlertDialog dialog = open(2, "2", "none");
        assertTrue(logged("MtaSDK", "----trackCustomKVEvent----login"));
        assertTrue(logged("MtaSDK", "----trackCustomKVEvent----version"));
        assertEquals("下次再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // Skipping only dismisses the dialog: no restart, and the activity keeps running.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        // The server must be stopped before it is started again on the same port.
        AppServer.stop();
        dialog = open(2, "1", "none");
        assertEquals("立刻升级", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        AppServer.stop();
        ShadowAlertDialog.reset();
        ShadowLog.clear();
        // The server now reports version 1 as the latest, the case the test calls the latest app.
        AppServer.start(8686, 1, "1", "", "none");
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.waitFor(() -> logged("MainActivity", "----versionUpdate-response---"));
        // Waiting for the logged response alone is not enough: the sleep and idle give any dialog
        // time to be posted. Without them, the null check would pass whether or not a dialog was
        // coming.
        Thread.sleep(500);
        Host.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** "立刻升级" downloads the APK and opens the installer; unwritable storage and a failed download restart. */
    @Test
    public void updateDownloadsApk() throws Exception {
        // A fixed seed gives known content, so the downloaded file can be compared byte for byte.
        byte[] apk = new byte[300000];
        new Random(1).nextBytes(apk);
        File file = File.createTempFile("update", ".apk");
        Files.write(file.toPath(), apk);
        press(open(2, "1", file.getPath()), AlertDialog.BUTTON_POSITIVE);
        // External storage has not been marked mounted yet, so the app refuses to download and
        // restarts.
        assertEquals("内存不可用，不能下载更新apk", ShadowToast.getTextOfLatestToast());
        assertRestarted();
        AppServer.stop();
        // From here on, storage counts as usable, so the download goes ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        press(open(2, "1", file.getPath()), AlertDialog.BUTTON_POSITIVE);
        // The download runs in the background; the installer intent appears only when it
        // completes.
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(FileUtil.getLocalAPkUrl()).toPath()));
        // The installer is pointed at the same local path the APK was saved to.
        assertEquals(FileUtil.getLocalAPkUrl(), install.getData().getPath());
        AppServer.stop();
        // The server has no such file to serve, so the download fails, shows its toast and
        // restarts.
        press(open(2, "1", "missing.apk"), AlertDialog.BUTTON_POSITIVE);
        Host.waitFor(() -> "下载更新apk失败".equals(ShadowToast.getTextOfLatestToast()));
        assertRestarted();
    }
}
