/*
 * Robolectric test that boots the app end to end for inspection rather than for assertions. It
 * starts BackendServer, launches through AppDriver and waits until the splash has handed over or
 * raised a dialog. It then runs the looper for three more seconds, prints the screen description
 * and writes a PNG of whatever is on top. The finally block stops the backend even when a wait
 * fails.
 */
package tz.co.mbet.start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendServer;
import tz.co.mbet.AppDriver;
import tz.co.mbet.Splash;

/**
 * Starts the app as its host would, with Robolectric as the host: brings up the backend
 * replacement on 127.0.0.1, opens the launcher activity, lets its work run and shows what is on
 * the screen (names, texts, and a screenshot in target/start/screen.png).
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port comes from the system property backend.port and is 8089 when that property is
        // unset.
        BackendServer backend = new BackendServer(Integer.getInteger("backend.port", 8089));
        backend.start();
        try {
            AppDriver driver = new AppDriver();
            driver.launch();
            // The wait ends either when the top activity is no longer Splash or when a dialog is
            // showing, so a splash that stays up behind a dialog does not time out.
            driver.waitFor("the splash to hand on", () -> !(driver.current() instanceof Splash) || driver.dialog() != null);
            // Three seconds of wall time. Each idle() advances app time by 500 ms in five 100 ms
            // steps, so delayed work after the hand-off gets to run.
            long settle = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < settle) {
                driver.idle();
            }
            System.out.println("Showing: " + driver.describe());
            System.out.println("Screenshot: " + screenshot(driver));
        } finally {
            backend.stop();
        }
    }

    private static File screenshot(AppDriver driver) throws Exception {
        Dialog dialog = driver.dialog();
        Activity activity = driver.current();
        // The dialog's window is drawn when one shows, because it sits above the activity.
        View window = (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
        // Both sizes are clamped to at least 1 because createBitmap rejects a zero width or
        // height, which a window that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/start/screen.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
