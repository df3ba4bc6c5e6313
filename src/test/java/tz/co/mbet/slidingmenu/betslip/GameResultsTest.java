/*
 * Checks the results screens for several markets, each opened from the drawer into
 * GameResultsFragment with two day grids. yesterdayGrid holds matches from one day back and
 * todayGrid those from two days back. day and date compute the titles and dates from the current
 * clock, so the expected rows follow the day the test runs. lit finds winning outcomes by the
 * even_row colour on the outcome buttons. With the backend stopped, the screen shows its empty
 * image and a toast.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import tz.co.mbet.AppTest;
import tz.co.mbet.R;

public class GameResultsTest extends AppTest {

    @Test
    public void overUnderResultsShowFinishedMatchesByDay() {
        signedIn();
        app.menu("Over/Under results");
        app.waitForFragment(GameResultsFragment.class);
        app.waitForText("Simba SC vs Azam FC");

        assertEquals("Over/Under 2.5 goals", text(R.id.main_title));
        // The grid named today is titled with the day two days back, not with the current day.
        assertEquals(day(1), text(R.id.yesterdayTitle));
        assertEquals(Arrays.asList(
                date(1) + " 17:55 Premier League Simba SC vs Azam FC OVER 2 1",
                date(1) + " 19:55 Premier League Coastal Union vs Young Africans UNDER 0 0",
                date(1) + " 16:25 Premier League Chelsea vs Liverpool OVER 1 3"), app.rows(R.id.yesterdayGrid));
        assertEquals(day(2), text(R.id.todayTitle));
        assertEquals(Arrays.asList(
                date(2) + " 15:55 Premier League Everton vs Arsenal UNDER 1 1",
                date(2) + " 14:55 Kenya Premier League AFC Leopards vs Tusker FC Cancelled 0 0",
                date(2) + " 20:55 LaLiga Barcelona vs Sevilla OVER 4 0"), app.rows(R.id.todayGrid));
    }

    @Test
    public void threeWayResultsLightTheOutcomesTheScoreWins() {
        signedIn();
        app.menu("1X2 results");
        app.waitForFragment(GameResultsFragment.class);
        app.waitForText("Simba SC vs Azam FC");
        View simba = row(R.id.yesterdayGrid, 0);
        // Simba SC beat Azam FC 2-1, so only the home outcome 1 is lit.
        assertEquals(Arrays.asList(true, false, false), lit(simba));
        View leopards = row(R.id.todayGrid, 1);
        assertEquals("Cancelled", ((TextView) leopards.findViewById(R.id.btn1)).getText().toString());
        // A cancelled match shows the word on the first button and hides the other two.
        assertEquals(View.INVISIBLE, leopards.findViewById(R.id.btnX).getVisibility());
        assertEquals(View.INVISIBLE, leopards.findViewById(R.id.btn2).getVisibility());
        // the cancelled row, reused for the settled Everton - Arsenal draw
        View reused = app.reuse(R.id.todayGrid, 1, 0);
        // The first button's label returns to "1", so nothing of the cancelled state stays in the
        // reused view.
        assertEquals("1", ((TextView) reused.findViewById(R.id.btn1)).getText().toString());
        // Everton vs Arsenal ended 1-1, so only X is lit.
        assertEquals(Arrays.asList(false, true, false), lit(reused));

        app.menu("Double chance results");
        app.waitForText("Double chance");
        app.waitForText("Simba SC vs Azam FC");
        simba = row(R.id.yesterdayGrid, 0);
        assertEquals("1X X2 12", ((TextView) simba.findViewById(R.id.btn1)).getText() + " "
                + ((TextView) simba.findViewById(R.id.btnX)).getText() + " " + ((TextView) simba.findViewById(R.id.btn2)).getText());
        // A 2-1 home win wins 1X and 12 but not X2.
        assertEquals(Arrays.asList(true, false, true), lit(simba));
        // Coastal Union vs Young Africans ended 0-0, and a draw wins 1X and X2 but not 12.
        assertEquals(Arrays.asList(true, true, false), lit(row(R.id.yesterdayGrid, 1)));
    }

    @Test
    public void halfAndHandicapResultsShowTheirOwnScoresAndSide() {
        signedIn();
        app.menu("1st half results");
        app.waitForFragment(GameResultsFragment.class);
        app.waitForText("Simba SC vs Azam FC");
        // The first half ended 1-0 and the second half 1-1, which add up to the 2-1 full time.
        assertTrue(app.rows(R.id.yesterdayGrid).get(0).endsWith("Simba SC vs Azam FC 1 X 2 1 0"));

        app.menu("2nd half results");
        app.waitForText("Simba SC vs Azam FC");
        assertTrue(app.rows(R.id.yesterdayGrid).get(0).endsWith("Simba SC vs Azam FC 1 X 2 1 1"));

        app.menu("Handicap results");
        // Handicap rows add the handicap to the team's name, here +1 on the home team of both rows
        // checked.
        app.waitForText("Simba SC vs Azam FC(+1)");
        assertTrue(app.rows(R.id.yesterdayGrid).get(2).contains("Chelsea(+1) vs Liverpool"));
    }

    @Test
    public void resultsWithoutAnAnswerShowTheEmptyScreen() {
        signedIn();
        backend.stop();
        app.menu("Over/Under results");
        app.waitForFragment(GameResultsFragment.class);
        app.waitFor("the empty image", () -> app.view(R.id.empty_image).getVisibility() == View.VISIBLE);
        assertEquals("Unexpected response from the server.", ShadowToast.getTextOfLatestToast());
        // Nothing was bound to the grid.
        assertEquals(0, ((GridView) app.view(R.id.yesterdayGrid)).getCount());
    }

    private String text(int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    private View row(int gridId, int position) {
        GridView grid = app.view(gridId);
        return grid.getAdapter().getView(position, null, grid);
    }

    /** Which of the row's three outcome buttons carry the colour of a winning outcome. */
    private java.util.List<Boolean> lit(View row) {
        // A button counts as lit only if its background is a ColorDrawable of exactly this colour;
        // any other drawable makes the cast throw.
        int winning = app.app.getResources().getColor(R.color.even_row);
        return Arrays.asList(
                ((ColorDrawable) row.findViewById(R.id.btn1).getBackground()).getColor() == winning,
                ((ColorDrawable) row.findViewById(R.id.btnX).getBackground()).getColor() == winning,
                ((ColorDrawable) row.findViewById(R.id.btn2).getBackground()).getColor() == winning);
    }

    private static Calendar daysAgo(int days) {
        // Counts back from now by calendar day, so crossing a month end still gives the right day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day;
    }

    private static String day(int daysAgo) {
        // Full weekday, full month and two-digit day in English, the form the grid titles use.
        return new SimpleDateFormat("EEEE, MMMM dd", Locale.ENGLISH).format(daysAgo(daysAgo).getTime());
    }

    private static String date(int daysAgo) {
        // The date prefix of each result row.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(daysAgo(daysAgo).getTime());
    }
}
