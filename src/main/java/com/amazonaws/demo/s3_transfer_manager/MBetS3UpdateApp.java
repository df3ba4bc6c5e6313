/*
 * Opens the platform package installer on an APK kept in the app-specific external downloads
 * folder. The single static method resolves the file, turns it into a content URI through
 * FileProvider and starts an ACTION_VIEW activity typed as an Android package archive.
 */
package com.amazonaws.demo.s3_transfer_manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Installs an app update that Splash has downloaded into the app's downloads folder.
 */
public class MBetS3UpdateApp {

    /**
     * Starts the system installer on the named file of the downloads folder. The file is handed
     * over through the app's FileProvider, with read permission for the installer.
     */
    public static void InstallApk(Context context, String fileName) {
        File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        // The authority must equal a provider declared for the package name plus ".updates";
        // getUriForFile throws IllegalArgumentException if the file lies outside that provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updates", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets this start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
