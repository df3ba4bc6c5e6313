/*
 * Checks the first-run path with no saved settings: country selection, then language selection,
 * then login, along with the settings each step writes. It also covers an empty payment operator
 * seed, which must still reach login, and an unreachable backend.
 */
package tz.co.mbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FirstRunTest extends AppTest {

    @Test
    public void countryAndLanguageLeadToLogin() {
        app.launch();
        app.waitForActivity(CountrySelectionActivity.class);
        app.waitForText("Kenya");
        assertTrue(app.visibleTexts().contains("Tanzania"));

        // Position 0 of the grid is the country whose server address, name and language list are
        // asserted next.
        app.pick(R.id.countryGrid, 0);
        assertEquals("http://127.0.0.1:8089", app.settings().getString("url", ""));
        assertEquals("tanzania", app.settings().getString("country", ""));
        assertTrue(app.settings().getString("languages", "").contains("Swahili"));

        app.waitForActivity(LanguageSelectionActivity.class);
        // Position 2 is Swahili, because position 0 holds the prompt, so the saved language code
        // is sw.
        app.select(R.id.spinner, 2);
        app.waitForActivity(LoginActivity.class);
        assertEquals("sw", app.settings().getString("LanguageLoaded", ""));
    }

    @Test
    public void anEmptyPaymentListStillLeadsToLogin() throws Exception {
        backend.setSeed("showOperators", new org.json.JSONArray());
        toLogin();
    }

    @Test
    public void anUnreachableServerIsReportedOnCountrySelection() {
        // With the backend stopped before launch, the country list cannot load and no server
        // address is ever saved.
        backend.stop();
        app.launch();
        app.waitForActivity(CountrySelectionActivity.class);
        app.waitForText("Not connected");
        assertTrue(app.visibleTexts().contains("Could not connect"));
        assertEquals("", app.settings().getString("url", ""));
    }
}
