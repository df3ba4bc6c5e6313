/*
 * Enters the app as a guest from the login screen and checks that the main screen is in its guest
 * form: a drawer header starting with Guest, a registration help row, a visible how-to-register
 * toolbar action, and the saved access token set to the fixed value GUEST.
 */
package tz.co.mbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;

import org.junit.Test;

import java.util.List;

import tz.co.mbet.slidingmenu.MainActivity;
import tz.co.mbet.slidingmenu.betslip.MainFragment;

public class GuestTest extends AppTest {

    @Test
    public void guestOpensMainScreenWithGuestEntries() {
        toLogin();
        app.click(R.id.textViewGuest);
        app.waitForActivity(MainActivity.class);
        app.waitForFragment(MainFragment.class);

        List<String> drawer = app.recyclerRows(R.id.RecyclerView);
        assertTrue(drawer.get(0), drawer.get(0).startsWith("Guest"));
        assertTrue(drawer.toString(), drawer.contains("How to register"));
        Toolbar toolbar = app.view(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_how_to_register).isVisible());
        assertEquals("GUEST", app.settings().getString("access_token", ""));
    }
}
