/*
 * Drives the update check at start-up by making the test backend advertise a version code one
 * above the installed one, then launching the app and waiting for the update dialog. The first
 * test accepts the update and follows a download that leaves nothing in the downloads folder to
 * the manual download screen. That screen's button must then send a view link outside the app, and
 * the link names the installed version's file. The second test only checks that the uganda country
 * setting gives the dialog a logo drawable.
 */
package tz.co.mbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;


public class AppUpdateTest extends AppTest {

    @Test
    public void invalidDownloadOpensManualDownloadWithServerLink() throws Exception {
        int installed = app.app.getPackageManager().getPackageInfo(app.app.getPackageName(), 0).versionCode;
        // One above the installed code is what makes the dialog report an update; for example,
        // installed 5 means the backend advertises 6.
        backend.setLatestVersion(installed + 1);
        // Granted up front so the download does not depend on a permission request.
        shadowOf(app.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.launch();
        app.waitFor("the update dialog", () -> app.dialog());
        assertTrue(app.visibleTexts().contains("Update available"));

        app.click(R.id.dialog_loading_imgbtn_yes);
        app.waitForActivity(ManualDownloadActivity.class);
        assertTrue(backend.downloads() > 0);
        // File.list returns null when the folder is absent, so null counts as zero files left.
        String[] left = app.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).list();
        assertEquals(0, left == null ? 0 : left.length);

        app.idle();
        app.click(R.id.download);
        // The last intent sent outside the app is the one the download button fired.
        Intent link = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link names the installed code, not the advertised one; with installed 5 the file
        // part ends in mbet-5.apk.
        assertEquals("http://127.0.0.1:8089/mbet-" + installed + ".apk", link.getDataString());
    }

    @Test
    public void ugandaUpdateDialogShowsItsLogo() throws Exception {
        app.settings().edit().putString("country", "uganda").commit();
        backend.setLatestVersion(app.app.getPackageManager().getPackageInfo(app.app.getPackageName(), 0).versionCode + 1);
        app.launch();
        app.waitFor("the update dialog", () -> app.dialog());
        assertNotNull(((ImageView) app.view(R.id.dialog_loading_large_logo)).getDrawable());
    }
}
