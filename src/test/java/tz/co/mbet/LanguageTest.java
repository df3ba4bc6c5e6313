/*
 * Follows the first run to language selection and checks that the spinner puts the prompt first,
 * then English, then Swahili. Nothing may be saved and no screen may open until a real language is
 * picked. Picking Swahili must save its code and switch the app's locale before login opens.
 */
package tz.co.mbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;

public class LanguageTest extends AppTest {

    @Test
    public void theChosenLanguageIsSavedAndApplied() {
        app.launch();
        app.waitForActivity(CountrySelectionActivity.class);
        app.waitForText("Tanzania");
        app.pick(R.id.countryGrid, 0);
        app.waitForActivity(LanguageSelectionActivity.class);

        Spinner languages = app.view(R.id.spinner);
        assertEquals("Select a language", languages.getAdapter().getItem(0));
        assertEquals("English", languages.getAdapter().getItem(1));
        assertEquals("Swahili", languages.getAdapter().getItem(2));
        // Running queued work here proves that showing the prompt at position 0 neither moves on
        // nor saves a language.
        app.idle();
        assertTrue(app.current() instanceof LanguageSelectionActivity);
        assertEquals("", app.settings().getString("LanguageLoaded", ""));

        app.select(R.id.spinner, 2);
        app.waitForActivity(LoginActivity.class);
        assertEquals("sw", app.settings().getString("LanguageLoaded", ""));
        assertEquals("sw", app.app.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
