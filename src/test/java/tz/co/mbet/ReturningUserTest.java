/*
 * Covers a start with a saved access token. An accepted token skips straight to a new main screen
 * showing the account's phone and no guest registration row. A token the backend refuses keeps the
 * splash open and shows the server's status text.
 */
package tz.co.mbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import java.util.List;

import tz.co.mbet.slidingmenu.MainActivity;

public class ReturningUserTest extends AppTest {

    @Test
    public void aSavedTokenOpensTheMainScreenDirectly() {
        MainActivity first = signedIn();
        first.finish();

        app.launch();
        MainActivity main = app.waitForActivity(MainActivity.class);
        assertNotSame(first, main);
        List<String> drawer = app.recyclerRows(R.id.RecyclerView);
        assertTrue(drawer.get(0), drawer.get(0).contains(backend.user(USERNAME).getPhone()));
        assertFalse("registration help is for guests only", drawer.contains("How to register"));
    }

    @Test
    public void aTokenTheServerRefusesStaysOnTheSplashWithItsAnswer() {
        signedIn().finish();
        // Overwriting the saved token with one the backend never issued makes the splash's token
        // check fail.
        app.settings().edit().putString("access_token", "forgotten").commit();

        Activity splash = app.launch();
        app.waitForText("Operation status: KO");
        assertEquals(splash, app.current());
    }
}
