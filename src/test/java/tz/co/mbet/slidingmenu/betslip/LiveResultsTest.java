/*
 * Tests the live games screen. It shows the backend's scores, an error dialog when the backend is
 * down, and the maintenance screen when the backend reports maintenance.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

import tz.co.mbet.AppTest;
import tz.co.mbet.MaintenanceActivity;
import tz.co.mbet.R;

public class LiveResultsTest extends AppTest {

    @Test
    public void liveGamesShowTheBackendsScores() {
        signedIn();
        // the screen pauses for a moment while the scores load
        app.hold();
        app.menu("Live games");
        app.waitForFragment(LiveResultsFragment.class);
        // The pause and resume happen while the request is held, before the scores come.
        app.pauseAndResume();
        app.release();
        app.waitForText("KMC FC - Namungo FC");

        List<String> rows = app.rows(R.id.listToken);
        // One row per live game: competition, kick-off time, the minute while running, teams,
        // score, half-time score and state.
        assertEquals(3, rows.size());
        // The first game has no half-time score yet, so that part matches only blanks and dashes.
        assertTrue(rows.get(0), rows.get(0).matches("Premier League \\d\\d:\\d\\d 20´ KMC FC - Namungo FC 1 - 0 +- +Live"));
        assertTrue(rows.get(1), rows.get(1).matches("Premier League \\d\\d:\\d\\d Brighton - Fulham 1 - 1 1 - 1 Half time"));
        assertTrue(rows.get(2), rows.get(2).matches("LaLiga \\d\\d:\\d\\d 70´ Villarreal - Getafe 2 - 0 1 - 0 Live"));
    }

    @Test
    public void liveGamesWithoutAnAnswerShowAnErrorDialog() {
        signedIn();
        backend.stop();
        app.menu("Live games");
        app.waitForFragment(LiveResultsFragment.class);
        app.waitFor("a dialog", () -> app.dialog());
        // The text starts with the title and a fixed prefix; the rest varies with the failure.
        assertTrue(app.visibleTexts(), app.visibleTexts().startsWith("Error\nUnknown error: "));
    }

    @Test
    public void liveGamesDuringMaintenanceOpenTheMaintenanceScreen() {
        signedIn();
        // With maintenance set, opening the screen leads to MaintenanceActivity.
        backend.setMaintenance(true);
        app.menu("Live games");
        app.waitForActivity(MaintenanceActivity.class);
    }
}
