/*
 * Robolectric test of MBetS3UpdateApp.InstallApk. It creates an empty mbet_2.apk in the app's
 * external Downloads files directory and calls InstallApk with that name. It then checks that the
 * next started activity is an ACTION_VIEW for the package-archive MIME type on a content URI under
 * the tz.co.mbet.updates authority. It also checks that the intent carries the read-grant flag the
 * installer needs to open that URI.
 */
package com.amazonaws.demo.s3_transfer_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MBetS3UpdateAppTest {

    @Test
    public void startsTheInstallerOnTheDownloadedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "mbet_2.apk");
        // createNewFile returns false when the file already exists, so this assertion also fails
        // on a leftover file.
        assertTrue(apk.createNewFile());

        MBetS3UpdateApp.InstallApk(app, "mbet_2.apk");

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content://tz.co.mbet.updates/updates/mbet_2.apk", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
