package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import backend.Ticket;
import tz.co.mbet.AppTest;
import tz.co.mbet.R;
import tz.co.mbet.Splash;

public class MultipleGameTest extends AppTest {

    /** Opens the multiple game from the drawer and waits for its fixtures. */
    private FixturesFragment openMultiple() {
        signedIn();
        int game = 0;
        while (!"multiple".equals(Splash.games.get(game).getNameId())) {
            game++;
        }
        app.tapRow(R.id.RecyclerView, game + 2);
        FixturesFragment screen = app.waitForFragment(FixturesFragment.class);
        app.waitFor("the fixtures", () -> ((ListView) app.view(R.id.gridView)).getAdapter() != null);
        return screen;
    }

    /** Taps an outcome button of a fixture row. */
    private void pickOutcome(int row, int button) {
        ListView list = app.view(R.id.gridView);
        View view = list.getAdapter().getView(row, null, list);
        view.findViewById(button).performClick();
        app.idle();
    }

    @Test
    public void pickFixturesPayByWalletAndGetTicket() {
        openMultiple();
        assertEquals(6, ((ListView) app.view(R.id.gridView)).getAdapter().getCount());
        pickOutcome(0, R.id.buttonOddLeft);
        pickOutcome(1, R.id.buttonOddLeft);
        app.type(R.id.editTextStake, "1000");
        app.idle();
        assertEquals("2", ((android.widget.TextView) app.view(R.id.textViewNBets)).getText().toString());
        // 2.10 x 1.65 x 1000 = 3,465 possible; 20% tax on the 2,465 above the stake = 493
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("3,465.00 TSh") && app.visibleTexts().contains("2,972.00 TSh"));

        app.click(R.id.imageButtonFlip);
        assertEquals(2, ((ListView) app.view(R.id.gridView)).getAdapter().getCount());
        app.click(R.id.imageButtonFlip);
        assertEquals(6, ((ListView) app.view(R.id.gridView)).getAdapter().getCount());

        app.click(R.id.imageButton5);
        assertTrue(app.dialog() != null);
        app.click(R.id.linearLayoutPay);
        app.waitForFragment(TicketFragment.class);
        assertTrue(app.visibleTexts().contains("Multibet") && app.visibleTexts().contains("Running"));
        Ticket ticket = backend.tickets().get(0);
        assertEquals("multiple", ticket.getGame());
        assertEquals(2, ticket.getSelections());
        assertEquals(1000.0, ticket.getStake(), 0.001);
        assertEquals(49000.0, backend.user(USERNAME).getBalance(), 0.001);
    }
}
