/*
 * Tests the registration screen reached from the login screen's sign-up link. A full registration
 * must create the backend user and sign in. A taken username must show the server's message and
 * stay on the screen. The form's local checks must stop a submit before any call is made.
 * openRegistration is the shared entry and returns the activity once it is shown.
 */
package tz.co.mbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.User;
import tz.co.mbet.slidingmenu.MainActivity;

public class RegisterTest extends AppTest {

    /**
     * Goes through first run to login every time, since registration is only reachable from there.
     */
    private RegisterActivity openRegistration() {
        toLogin();
        app.click(R.id.link_sign_up);
        return app.waitForActivity(RegisterActivity.class);
    }

    @Test
    public void registrationCreatesTheAccountAndSignsIn() {
        openRegistration();
        Spinner operators = app.view(R.id.sp_name_operator);
        // The spinners must be filled and the optional fields shown before the form is used.
        assertEquals("Vodacom", operators.getAdapter().getItem(1));
        Spinner origin = app.view(R.id.sp_how_to_find_us);
        assertEquals("Radio", origin.getAdapter().getItem(2));
        assertEquals(View.VISIBLE, app.view(R.id.ll_optional_fields).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.et_register_username).getVisibility());

        // A 10-digit number starting with 0 passes the phone rule that the third test shows.
        app.type(R.id.et_register_phone, "0754111222");
        app.type(R.id.et_register_username, "newplayer");
        app.type(R.id.et_register_password, "secret123");
        app.select(R.id.sp_how_to_find_us, 2);
        ((CheckBox) app.view(R.id.cb_terms)).setChecked(true);
        app.click(R.id.ib_register);

        app.waitForActivity(MainActivity.class);
        User created = backend.user("newplayer");
        assertNotNull(created);
        assertEquals("0754111222", created.getPhone());
        // No operator is picked in this test, yet the created account carries operator id 1.
        assertEquals("1", created.getOperatorId());
        assertEquals(created.getAccessToken(), app.settings().getString("access_token", ""));
        List<String> drawer = app.recyclerRows(R.id.RecyclerView);
        // The header shows the new account as a signed-in User with its phone.
        assertTrue(drawer.get(0), drawer.get(0).contains("0754111222") && drawer.get(0).startsWith("User"));
    }

    @Test
    public void aTakenUsernameShowsTheServersMessage() {
        openRegistration();
        app.type(R.id.et_register_phone, "0754111333");
        // Reusing the seeded account's username makes the backend refuse the registration.
        app.type(R.id.et_register_username, USERNAME);
        app.type(R.id.et_register_password, "secret123");
        ((CheckBox) app.view(R.id.cb_terms)).setChecked(true);
        app.click(R.id.ib_register);

        app.waitForText("Registration could not be completed: Username already taken");
        assertTrue(app.current() instanceof RegisterActivity);
        assertNull(backend.user("0754111333"));
    }

    @Test
    public void theFormIsCheckedBeforeAnyCall() {
        openRegistration();
        app.type(R.id.et_register_phone, "0754111444");
        app.type(R.id.et_register_password, "secret123");
        // The checks run in a fixed order: terms, then phone shape, then password length. Each
        // following step clears the earlier fault so only the next check fails. A 9-digit phone
        // without the leading 0 fails the second check, and a 5-character password fails the
        // minimum of 8.
        app.click(R.id.ib_register);
        assertEquals("Please accept the terms and conditions.", ShadowToast.getTextOfLatestToast());

        ((CheckBox) app.view(R.id.cb_terms)).setChecked(true);
        app.type(R.id.et_register_phone, "754111444");
        app.click(R.id.ib_register);
        assertEquals("Enter a valid phone number (10 digits starting with 0).", ShadowToast.getTextOfLatestToast());

        app.type(R.id.et_register_phone, "0754111444");
        app.type(R.id.et_register_password, "short");
        app.click(R.id.ib_register);
        assertEquals("The password must have at least 8 characters.", ShadowToast.getTextOfLatestToast());

        // After idling, the screen is still registration and no user exists, so none of the three
        // attempts reached the backend.
        app.idle();
        assertTrue(app.current() instanceof RegisterActivity);
        assertNull(backend.user("0754111444"));

        ((CheckBox) app.view(R.id.cb_register_password)).setChecked(true);
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((android.widget.EditText) app.view(R.id.et_register_password)).getInputType());
    }
}
