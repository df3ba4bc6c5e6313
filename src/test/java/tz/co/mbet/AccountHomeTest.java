/*
 * Robolectric tests of the first drawer row. Signed in, it opens HomeFragment with the account
 * header, and the logout view then clears the session on the device and the push token on the
 * backend. As a guest, the same row opens registration instead. Both tests build on AppTest's
 * start-up steps against the backend replacement.
 */
package tz.co.mbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Locale;

import backend.User;
import tz.co.mbet.slidingmenu.MainActivity;
import tz.co.mbet.slidingmenu.betslip.HomeFragment;

public class AccountHomeTest extends AppTest {

    @Test
    public void headerShowsAccountAndLogoutReturnsToLogin() {
        User demo = backend.user(USERNAME);
        // A balance over a thousand with cents exercises grouping and two decimals: it is expected
        // as 65,536.01 under Locale.US.
        demo.setBalance(65536.01);
        signedIn();
        // Waits until the app has registered a push token with the backend; logout must later
        // clear it.
        assertNotNull(app.waitFor("the push token", demo::getPushToken));

        app.tapRow(R.id.RecyclerView, 0);
        app.waitForFragment(HomeFragment.class);
        app.waitForText(String.format(Locale.US, "%,.2f", demo.getBalance()));
        String shown = app.visibleTexts();
        for (String text : new String[] {"Demo", "Player", demo.getUsername(), demo.getPhone(), "M-Pesa", "TSh"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        app.click(R.id.logoutView);
        app.waitForActivity(LoginActivity.class);
        // After logout the stored token must be the empty string rather than absent: a removed key
        // would return the default "?" and fail.
        assertEquals("", app.settings().getString("access_token", "?"));
        app.waitFor("the push token dropped", () -> demo.getPushToken() == null);
    }

    @Test
    public void guestHeaderOpensRegistration() {
        toLogin();
        app.click(R.id.textViewGuest);
        app.waitForActivity(MainActivity.class);
        // As a guest, row 0 leads to RegisterActivity rather than to HomeFragment.
        app.tapRow(R.id.RecyclerView, 0);
        app.waitForActivity(RegisterActivity.class);
    }
}
