/*
 * Exercises the login screen after the first-run steps. It covers a correct sign-in that reaches
 * the main screen with the account's drawer and token, and the server's error texts for a wrong
 * password and for an unknown user. It also covers the show-password toggle and the local check
 * that refuses an empty field. USERNAME and PASSWORD are the backend's seeded account, whose phone
 * and token the assertions read back from the backend.
 */
package tz.co.mbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.support.v7.widget.Toolbar;

import org.junit.Test;

import java.util.List;

import tz.co.mbet.slidingmenu.MainActivity;
import tz.co.mbet.slidingmenu.betslip.MainFragment;

public class LoginTest extends AppTest {

    @Test
    public void loginOpensMainScreenWithMenuAndAccount() {
        toLogin();
        MainActivity main = signIn(USERNAME, PASSWORD);
        app.waitForFragment(MainFragment.class);

        List<String> drawer = app.recyclerRows(R.id.RecyclerView);
        for (String section : new String[]{"Games", "Handicap", "Help", "Results", "Standings", "Rules"}) {
            assertTrue(section + " in " + drawer, drawer.contains(section));
        }
        String header = drawer.get(0);
        // The header row must hold the phone, the User label and the balance written with digit
        // grouping and two decimals.
        assertTrue(header, header.contains(backend.user(USERNAME).getPhone()) && header.contains("User")
                && header.contains("50,000.00"));
        assertEquals(backend.user(USERNAME).getAccessToken(), app.settings().getString("access_token", ""));
        // The how-to-register action is for guests, so it stays hidden after a real sign-in.
        assertFalse(((Toolbar) app.view(R.id.toolbar)).getMenu().findItem(R.id.action_how_to_register).isVisible());
    }

    @Test
    public void wrongPasswordAndUnknownUserShowTheServersAnswer() {
        toLogin();
        app.type(R.id.emailEditText, USERNAME);
        app.type(R.id.passEditText, "wrong-password");
        app.click(R.id.loginButton);
        app.waitForText("Incorrect username or password. Wrong password");
        assertTrue(app.current() instanceof LoginActivity);
        assertEquals("", app.settings().getString("access_token", ""));

        // The error dialog is dismissed before the second attempt so the next answer appears on
        // its own.
        app.dialog().dismiss();
        app.type(R.id.emailEditText, "nobody");
        app.click(R.id.loginButton);
        app.waitForText("Login failed");
        // After a failed call the button is enabled again for another try.
        assertTrue(app.view(R.id.loginButton).isEnabled());
    }

    @Test
    public void showPasswordKeepsTheFieldATextField() {
        toLogin();
        android.widget.EditText password = app.view(R.id.passEditText);
        ((android.widget.CheckBox) app.view(R.id.passCheck)).setChecked(true);
        // Checking keeps the text class with the visible-password variation, and unchecking
        // returns to the masked password variation.
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        ((android.widget.CheckBox) app.view(R.id.passCheck)).setChecked(false);
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyCall() {
        toLogin();
        app.type(R.id.emailEditText, USERNAME);
        // The first click has an empty password and the second an empty username; neither may
        // reach the server.
        app.click(R.id.loginButton);
        app.type(R.id.emailEditText, "");
        app.type(R.id.passEditText, PASSWORD);
        app.click(R.id.loginButton);

        assertTrue(app.current() instanceof LoginActivity);
        assertTrue(app.view(R.id.loginButton).isEnabled());
        assertNull(app.dialog());
        // The saved token must differ from the account's real one, which a call that got through
        // would have stored.
        assertFalse(backend.user(USERNAME).getAccessToken().equals(app.settings().getString("access_token", "")));
    }
}
