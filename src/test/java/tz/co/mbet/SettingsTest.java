/*
 * Tests the settings screen opened from a signed-in main screen's menu. A language choice restarts
 * the main screen in the new locale while keeping the session. The notifications switch drops and
 * re-records the push token on the backend and is remembered across starts. The change-country row
 * clears the server address and token and returns to country selection. Without a saved language,
 * a drawer tap falls back to settings. openSettings waits for the main screen's languages field,
 * read by reflection, to fill before clicking the settings item.
 */
package tz.co.mbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import tz.co.mbet.slidingmenu.MainActivity;
import tz.co.mbet.slidingmenu.betslip.SettingsFragment;

public class SettingsTest extends AppTest {

    /** Opens settings once the main screen has loaded the country's languages, which settings list. */
    private void openSettings(MainActivity main) {
        // Polls the private field until it is non-empty, since an empty list means the languages
        // are not loaded yet.
        app.waitFor("the languages", () -> !((List<?>) ReflectionHelpers.getField(main, "languages")).isEmpty());
        shadowOf(main).clickMenuItem(R.id.action_settings);
        app.waitForFragment(SettingsFragment.class);
    }

    @Test
    public void languageChoiceIsSavedAndAppliedAndVersionShows() throws Exception {
        MainActivity main = signedIn();
        openSettings(main);
        String version = app.app.getPackageManager().getPackageInfo(app.app.getPackageName(), 0).versionName;
        assertTrue(app.visibleTexts().contains("v" + version));

        Spinner languages = app.view(R.id.spinner1);
        // Swahili's position is searched for rather than assumed, because this spinner's order is
        // not pinned by the test.
        int swahili = 0;
        while (!"Swahili".equals(languages.getItemAtPosition(swahili))) {
            swahili++;
        }
        app.select(R.id.spinner1, swahili);
        // A different main screen instance shows that the language change went through a restart.
        app.waitFor("the main screen again", () -> app.current() instanceof MainActivity && app.current() != main);
        assertEquals("sw", app.settings().getString("LanguageLoaded", ""));
        assertEquals("sw", app.app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The token survives the restart, so changing language does not sign the user out.
        assertEquals(backend.user(USERNAME).getAccessToken(), app.settings().getString("access_token", ""));
    }

    @Test
    public void notificationsOffDropsTokenAndOnRecordsIt() {
        MainActivity main = signedIn();
        String token = app.settings().getString("gcm_token", "");
        assertEquals(token, app.waitFor("the token recorded", () -> backend.user(USERNAME).getPushToken()));
        openSettings(main);

        // The switch starts on here, so one click turns notifications off.
        app.click(R.id.switchNotification);
        app.waitFor("the token dropped", () -> backend.user(USERNAME).getPushToken() == null);
        assertFalse(app.settings().getBoolean("notificationsON", true));

        // with notifications off, a new start does not record the token again
        app.launch();
        app.waitFor("the main screen again", () -> app.current() instanceof MainActivity && app.current() != main);
        // Idling lets any start-up token call finish before checking that the token stayed null.
        app.idle();
        assertNull(backend.user(USERNAME).getPushToken());

        openSettings((MainActivity) app.current());
        Switch notifications = app.view(R.id.switchNotification);
        assertFalse(notifications.isChecked());
        app.click(R.id.switchNotification);
        // Turning notifications back on sends the same stored token again.
        assertEquals(token, app.waitFor("the token recorded again", () -> backend.user(USERNAME).getPushToken()));
        assertTrue(app.settings().getBoolean("notificationsON", false));
    }

    @Test
    public void changeCountryClearsSettingsAndStartsOver() {
        openSettings(signedIn());
        app.click(R.id.linearLayoutChangeCountry);
        app.waitForActivity(CountrySelectionActivity.class);
        assertEquals("", app.settings().getString("url", ""));
        assertEquals("", app.settings().getString("access_token", ""));
    }

    @Test
    public void withoutALanguageADrawerRowOpensSettingsInstead() {
        signedIn();
        // Removing the saved language is what sends the drawer tap to settings instead of the live
        // games screen.
        app.settings().edit().remove("LanguageLoaded").commit();
        app.menu("Live games");
        app.waitForFragment(SettingsFragment.class);
        app.idle();
        assertTrue(app.fragment() instanceof SettingsFragment);
    }
}
