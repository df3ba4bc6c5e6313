/*
 * Loads images from URLs into ImageViews through an in-memory LRU cache, a file cache keyed by URL
 * hash and an HTTP download run on a pool of five threads. displayImage records which URL each
 * view should show. It then shows a cached bitmap at once, or shows a placeholder while a
 * PhotosLoader fetches the image in the background. The loader stores the result in memory and
 * posts a BitmapDisplayer to the UI thread. Since views can be reassigned to another URL, the
 * view-to-URL map is checked before fetching, after fetching and before display, so a view never
 * gets an image for a URL it no longer shows.
 */
package tz.co.mbet.adapters2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tz.co.mbet.R;

public class ImageLoader {

    private final MemoryCache memoryCache = new MemoryCache();
    private final FileCache fileCache;
    /**
     * Weak keys drop an entry once its view is garbage collected; the map is synchronized because
     * worker threads and the UI thread both read it.
     */
    private final Map<ImageView, String> imageViews;
    private final ExecutorService executorService;
    private final int placeholderResId;

    public ImageLoader(Context context) {
        fileCache = new FileCache (context);
        imageViews = Collections.synchronizedMap (new WeakHashMap<ImageView, String> ());
        executorService = Executors.newFixedThreadPool (5);
        placeholderResId = R.drawable.stub;
    }

    public void displayImage(String url, ImageView imageView) {
        // The URL is recorded first, so the most recent request for a view wins over any load
        // still in flight.
        imageViews.put (imageView, url);
        Bitmap bitmap = memoryCache.get (url);
        if (bitmap != null) {
            imageView.setImageBitmap (bitmap);
        } else {
            queuePhoto (url, imageView);
            // The placeholder shows until a BitmapDisplayer posted by the worker replaces it.
            imageView.setImageResource (placeholderResId);
        }
    }

    private void queuePhoto(String url, ImageView imageView) {
        PhotoToLoad p = new PhotoToLoad (url, imageView);
        executorService.submit (new PhotosLoader (p));
    }

    private Bitmap getBitmap(String url) {
        File f = fileCache.getFile (url);

        //from file cache
        Bitmap b = decodeFile (f);
        // A file that decodes returns at once, with no network access.
        if (b != null) return b;

        //from web
        try {
            URL imageUrl = new URL (url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection ();
            // Connecting and reading each time out after 30 seconds.
            conn.setConnectTimeout (30000);
            conn.setReadTimeout (30000);
            conn.setInstanceFollowRedirects (true);
            // The download is written to the cache file and then decoded from it, so later loads
            // skip the network. Both streams and the connection are closed, on errors too.
            try (InputStream is = conn.getInputStream (); OutputStream os = new FileOutputStream (f)) {
                StreamUtils.copyStream (is, os);
            } finally {
                conn.disconnect ();
            }
            Bitmap bitmap = decodeFile (f);
            return bitmap;
        } catch (Throwable ex) {
            ex.printStackTrace ();
            if (ex instanceof OutOfMemoryError)
                memoryCache.clear ();
            return null;
        }
    }

    //decodes image and scales it to reduce memory consumption
    private Bitmap decodeFile(File f) {
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options ();
            // With inJustDecodeBounds only the width and height are read, and no pixels are
            // allocated.
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream (f)) {
                BitmapFactory.decodeStream (in, null, o);
            }

            //Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE = 200;
            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            int scale = 1;
            // The size is halved while both halves stay at least 200. For 1000x800: 500x400 gives
            // scale 2, 250x200 gives scale 4, and then 125 is below 200, so the loop stops at 4.
            // Unknown or small sizes stop at once with scale 1.
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options ();
            // With scale 4, a 1000x800 image decodes to about 250x200 pixels.
            o2.inSampleSize = scale;
            try (FileInputStream in = new FileInputStream (f)) {
                return BitmapFactory.decodeStream (in, null, o2);
            }
        } catch (IOException e) {
        }
        // A missing or unreadable file returns null, which getBitmap treats as a cache miss.
        return null;
    }

    /**
     * True when the view has no recorded URL any more, or now maps to a different URL.
     */
    private boolean isImageViewReused(PhotoToLoad photoToLoad) {
        String tag = imageViews.get (photoToLoad.imageView);
        return tag == null || !tag.equals (photoToLoad.url);
    }

    private class PhotoToLoad {
        public final String url;
        public final ImageView imageView;

        public PhotoToLoad(String u, ImageView i) {
            url = u;
            imageView = i;
        }
    }

    class PhotosLoader implements Runnable {
        final PhotoToLoad photoToLoad;

        PhotosLoader(PhotoToLoad photoToLoad) {
            this.photoToLoad = photoToLoad;
        }

        @Override
        public void run() {
            // A view already reused skips the download entirely.
            if (isImageViewReused (photoToLoad)) return;
            Bitmap bmp = getBitmap (photoToLoad.url);
            // A null result is cached as well; sizeOf counts it as 0 bytes, and get returns null
            // for it.
            memoryCache.put (photoToLoad.url, bmp);
            if (isImageViewReused (photoToLoad)) return;
            BitmapDisplayer bd = new BitmapDisplayer (bmp, photoToLoad);
            // The view's context is cast to Activity to reach runOnUiThread, because views may
            // only be changed on the UI thread.
            Activity a = (Activity) photoToLoad.imageView.getContext ();
            a.runOnUiThread (bd);
        }
    }

    //Used to display bitmap in the UI thread
    class BitmapDisplayer implements Runnable {
        final Bitmap bitmap;
        final PhotoToLoad photoToLoad;

        public BitmapDisplayer(Bitmap b, PhotoToLoad p) {
            bitmap = b;
            photoToLoad = p;
        }

        @Override
        public void run() {
            // Checked again on the UI thread, since the view may have been reassigned between
            // posting and running.
            if (isImageViewReused (photoToLoad)) return;
            if (bitmap != null)
                photoToLoad.imageView.setImageBitmap (bitmap);
            else
                photoToLoad.imageView.setImageResource (placeholderResId);
        }
    }

}
