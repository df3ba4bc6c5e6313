/*
 * The league table screen is reached from a drawer entry and filled from the backend. One test
 * checks a table that loads correctly. The other stops the backend first, so the request fails,
 * and expects an error dialog over an empty list.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

import tz.co.mbet.AppTest;
import tz.co.mbet.R;

public class StandingsTest extends AppTest {

    @Test
    public void standingsShowTheLeagueTableFromTheBackend() {
        signedIn();
        // the screen pauses for a moment while the table loads
        app.hold();
        app.menu("England - Premier league");
        app.waitForFragment(ClassificationFragment.class);
        // The fragment is paused and resumed while the load is held back, so the table must still
        // arrive and show after that.
        app.pauseAndResume();
        app.release();
        app.waitForText("Liverpool");

        assertEquals("England - Premier league", ((TextView) app.view(R.id.main_title)).getText().toString());
        // Each row is the team name and its figures joined with spaces, in the order the backend
        // sends them.
        assertEquals(Arrays.asList(
                "Liverpool 20 15 4 1 45 15 30 49",
                "Arsenal 20 13 5 2 40 14 26 44",
                "Manchester City 20 12 4 4 42 22 20 40",
                "Chelsea 20 11 5 4 38 24 14 38",
                "Everton 20 4 6 10 18 30 -12 18"), app.rows(R.id.list));
    }

    @Test
    public void standingsWithoutAnAnswerShowAnErrorDialog() {
        signedIn();
        // The backend is stopped before the menu tap, so the table request can only fail.
        backend.stop();
        app.menu("Tanzania - Premier league");
        app.waitForFragment(ClassificationFragment.class);
        app.waitFor("a dialog", () -> app.dialog());
        assertTrue(app.visibleTexts(), app.visibleTexts().startsWith(
                "Cannot connect. Check your data connection.\nUnexpected response from the server: "));
        // A failed load leaves the list empty rather than half-filled.
        assertEquals(0, ((ListView) app.view(R.id.list)).getCount());
    }
}
