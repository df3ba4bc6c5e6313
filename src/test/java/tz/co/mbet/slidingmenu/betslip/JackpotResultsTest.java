/*
 * Tests the jackpot results screen: the round's six fixtures with their scores, and the prize
 * table behind the flip button. The round is dated three days before the day the test runs, so the
 * expected date is computed. With the backend stopped, the screen shows the bare title, the empty
 * image and a toast.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import tz.co.mbet.AppTest;
import tz.co.mbet.R;

public class JackpotResultsTest extends AppTest {

    @Test
    public void jackpotResultsShowTheRoundAndFlipToThePrizeTable() {
        signedIn();
        app.menu("Jackpot results");
        app.waitForFragment(ResultsFragment.class);
        app.waitForText("Simba SC vs Azam FC");

        // The round number from the backend is appended to the title; with no answer the title
        // stays a bare "Jackpot".
        assertEquals("Jackpot (76)", ((TextView) app.view(R.id.main_title)).getText().toString());
        Calendar round = Calendar.getInstance();
        round.add(Calendar.DAY_OF_MONTH, -3);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(round.getTime());
        assertEquals(Arrays.asList(
                date + " 1 Premier League Simba SC vs Azam FC 1 X 2 2 1",
                date + " 2 Premier League Coastal Union vs Young Africans 1 X 2 0 0",
                date + " 3 Premier League Chelsea vs Liverpool 1 X 2 1 3",
                date + " 4 Premier League Everton vs Arsenal 1 X 2 1 1",
                date + " 5 Kenya Premier League AFC Leopards vs Tusker FC Cancelled 0 0",
                date + " 6 LaLiga Barcelona vs Sevilla 1 X 2 4 0"), app.rows(R.id.grid_results));
        // Only the results grid shows at first, and each flip swaps which of the two grids is
        // gone.
        assertEquals(View.GONE, app.view(R.id.grid_super_draw).getVisibility());

        app.click(R.id.imageButtonFlip);
        assertEquals(View.VISIBLE, app.view(R.id.grid_super_draw).getVisibility());
        assertEquals(View.GONE, app.view(R.id.grid_results).getVisibility());
        // Each prize row's total is winners times prize each: 4 × 150,000.00 = 600,000.00 and 25 ×
        // 12,000.00 = 300,000.00.
        app.waitForText("150,000.00");
        assertEquals(Arrays.asList("6 0 0.00 0.00", "5 4 150,000.00 600,000.00", "4 25 12,000.00 300,000.00"),
                app.rows(R.id.grid_super_draw));

        // A second flip brings the results grid back.
        app.click(R.id.imageButtonFlip);
        assertEquals(View.GONE, app.view(R.id.grid_super_draw).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.grid_results).getVisibility());
    }

    @Test
    public void jackpotResultsWithoutAnAnswerShowNoElements() {
        signedIn();
        backend.stop();
        app.menu("Jackpot results");
        app.waitForFragment(ResultsFragment.class);
        // The wait ends as soon as the latest toast text is non-null.
        app.waitFor("a toast", () -> ShadowToast.getTextOfLatestToast());
        assertEquals("NO ELEMENTS", ShadowToast.getTextOfLatestToast());
        assertEquals("Jackpot", ((TextView) app.view(R.id.main_title)).getText().toString());
        assertEquals(View.VISIBLE, app.view(R.id.empty_image).getVisibility());
    }
}
