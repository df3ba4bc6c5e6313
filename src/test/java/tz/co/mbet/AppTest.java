/*
 * Base for end-to-end Robolectric tests. Each test gets a new BackendServer on port 8089 and a new
 * AppDriver, and the backend is stopped after the test whatever its outcome. The helpers run in
 * order: toLogin from a fresh launch, then signIn on the login screen, with signedIn combining
 * both for the seeded player.
 */
package tz.co.mbet;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import tz.co.mbet.slidingmenu.MainActivity;

/**
 * Runs the app from its start against the backend replacement on the port the app's base-URL
 * strings name. The backend's seed holds the player "demo" (password demo12345, phone 0754000001).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String USERNAME = "demo";
    protected static final String PASSWORD = "demo12345";

    protected BackendServer backend;
    protected AppDriver app;

    @Before
    public void startBackend() {
        // The port is fixed here, unlike StartApp's backend.port property.
        backend = new BackendServer(8089);
        backend.start();
        app = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** First run from the launcher: picks the first country and the first language, up to login. */
    protected LoginActivity toLogin() {
        app.launch();
        app.waitForActivity(CountrySelectionActivity.class);
        // Waiting for the text makes sure the country grid is filled before row 0 is picked.
        app.waitForText("Tanzania");
        app.pick(R.id.countryGrid, 0);
        app.waitForActivity(LanguageSelectionActivity.class);
        // Chooses position 1 of the language spinner; select() makes the app's listener fire once,
        // as a real pick does.
        app.select(R.id.spinner, 1);
        return app.waitForActivity(LoginActivity.class);
    }

    /** Signs in on the login screen and waits for the main screen. */
    protected MainActivity signIn(String username, String password) {
        app.type(R.id.emailEditText, username);
        app.type(R.id.passEditText, password);
        app.click(R.id.loginButton);
        return app.waitForActivity(MainActivity.class);
    }

    /** The seeded player, signed in from the first run. */
    protected MainActivity signedIn() {
        toLogin();
        MainActivity main = signIn(USERNAME, PASSWORD);
        // Checks that the token saved on the device is the one the backend issued to the player.
        assertEquals(backend.user(USERNAME).getAccessToken(), app.settings().getString("access_token", ""));
        return main;
    }
}
