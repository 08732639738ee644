/*
 * Drives the file download screen under Robolectric against a local HTTP server that serves 1536
 * bytes at /Report.PDF and a 404 for any other path. Each test builds the screen from an intent
 * carrying the URL, file name and size, then checks its views: icon, name, size text, state text
 * and button label. download() plays the whole cycle of tapping, granting the permissions and
 * waiting. received() points at the FileReceive folder in the external cache where the screen is
 * expected to keep files, so a file written there beforehand makes a new screen start as already
 * downloaded.
 */
package com.example.weblibrary.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.li.clothingcity.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KFFileDownloadActivityTest {

    /**
     * 1536 bytes, so the size view is expected to read 1.50K (1536 / 1024 = 1.5).
     */
    private static final byte[] BODY = new byte[1536];
    /**
     * One grant for each of the two storage permissions that DownloadClickListener asks for.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    static {
        Arrays.fill(BODY, (byte) 7);
    }

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which open() reads back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path match is case sensitive, so only the exact name Report.PDF gets the body
            // and missing.pdf gets a 404.
            boolean found = exchange.getRequestURI().getPath().equals("/Report.PDF");
            // A length of -1 tells HttpServer that the 404 has no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? BODY.length : -1);
            if (found) {
                exchange.getResponseBody().write(BODY);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private KFFileDownloadActivity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KFFileDownloadActivity.class)
                .putExtra("file_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name)
                .putExtra("file_name", name)
                .putExtra("file_size", (long) BODY.length);
        // setup() takes the activity through create, start and resume, so its views are filled
        // before the test reads them.
        return Robolectric.buildActivity(KFFileDownloadActivity.class, intent).setup().get();
    }

    private static File received(String name) throws Exception {
        // mkdirs lets a test write a file here before any screen exists.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "FileReceive/" + name);
        file.getParentFile().mkdirs();
        return file;
    }

    /** Taps the button, grants request 257 and waits until the download has ended. */
    private static void download(KFFileDownloadActivity act) throws Exception {
        // The click only reaches the permission request because the button does not read 打开 yet.
        act.btn.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
        assertEquals(257, request.requestCode);
        // Robolectric only records the request, so the result is delivered by hand with both
        // permissions granted.
        act.onRequestPermissionsResult(257, request.requestedPermissions, GRANTED);
        // The in-progress state must show right after the grant, before any posted runnable has
        // run.
        assertEquals("正在下载", act.stateView.getText().toString());
        // The end is marked by the button becoming enabled, which showEnded does on success and on
        // failure; the loop waits at most 500 × 10 ms = 5 s, idling the main looper on each pass
        // so the posted runnables run.
        for (int i = 0; i < 500 && !act.btn.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertShows(KFFileDownloadActivity act, String state, String button) {
        assertEquals(state, act.stateView.getText().toString());
        assertEquals(button, act.btn.getText().toString());
    }

    @Test
    public void showsIconNameSizeAndState() throws Exception {
        KFFileDownloadActivity act = open("Report.PDF");
        assertEquals(R.mipmap.type_pdf, shadowOf(act.iconView.getDrawable()).getCreatedFromResId());
        assertEquals("Report.PDF", act.fileNameView.getText().toString());
        assertEquals("1.50K", act.fileSizeView.getText().toString());
        assertShows(act, "未下载", "下载");

        // With the same file already in FileReceive, a new screen must start as downloaded and
        // offer to open it.
        Files.write(received("Report.PDF").toPath(), BODY);
        assertShows(open("Report.PDF"), "已下载", "打开");
    }

    @Test
    public void downloadsIntoFileReceive() throws Exception {
        KFFileDownloadActivity act = open("Report.PDF");
        download(act);
        assertShows(act, "已下载", "打开");
        // The bar must end at 100 even though showEnded hides it.
        assertEquals(100, act.progressBar.getProgress());
        assertArrayEquals(BODY, Files.readAllBytes(received("Report.PDF").toPath()));
    }

    @Test
    public void failedOrRefusedDownload() throws Exception {
        KFFileDownloadActivity act = open("missing.pdf");
        download(act);
        assertShows(act, "下载失败", "下载");
        assertTrue(act.btn.isEnabled());

        // One denied permission is enough for the screen to show the settings toast instead of
        // downloading.
        act.onRequestPermissionsResult(257, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请去\"设置\"中开启本应用的媒体文件读写权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensDownloadedFile() throws Exception {
        // Lower-case extension here, while the other tests use .PDF; both must be taken as PDF.
        File file = received("Report.pdf");
        Files.write(file.toPath(), BODY);
        KFFileDownloadActivity act = open("Report.pdf");
        // The file exists, so the button reads 打开 and the click opens the file instead of asking
        // for permissions.
        act.btn.performClick();

        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The FileProvider in stubs puts the absolute path right after the authority.
        assertEquals(Uri.parse("content://com.li.clothingcity.fileprovider" + file.getAbsolutePath()), view.getData());
        assertEquals("application/pdf", view.getType());
        // The flags must match exactly: a new task plus read access for the viewing app.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());
    }

    @Test
    public void unsafeNameDisablesButtonAndHomeFinishes() {
        // A name of .. would point outside FileReceive, and the screen must disable the button for
        // it.
        KFFileDownloadActivity act = open("..");
        assertFalse(act.btn.isEnabled());
        // The toolbar's home item must finish the screen.
        act.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(act.isFinishing());
    }
}
