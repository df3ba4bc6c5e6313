/*
 * Chooses a directory for cached image files and maps each URL to a file in it named after the
 * URL's hash code. Below Android M, with external storage mounted, it uses a "LazyList" folder on
 * external storage; otherwise it uses the app's cache directory.
 */
package tz.co.mbet.adapters2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

class FileCache {

    private final File cacheDir;

    public FileCache(Context context) {
        //Find the dir to save cached images
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), "LazyList");
        } else {
            cacheDir = context.getCacheDir();
        }

        if (!this.cacheDir.exists()) {
            // The mkdirs result is only printed to standard output.
            boolean mkdirs = this.cacheDir.mkdirs();
            System.out.print("Create directory: " + mkdirs);
        }

    }

    public File getFile(String url) {
        // URLs with equal hash codes share one file; negative hashes give names such as "-123".
        String filename = String.valueOf(url.hashCode());
        return new File(this.cacheDir, filename);
    }

}
