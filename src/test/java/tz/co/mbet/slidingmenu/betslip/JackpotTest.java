package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import org.junit.Test;

import backend.Ticket;
import tz.co.mbet.AppTest;
import tz.co.mbet.R;
import tz.co.mbet.Splash;

public class JackpotTest extends AppTest {

    /** Opens the jackpot from the drawer and waits for the round's fixtures. */
    private void openJackpot() {
        signedIn();
        int game = 0;
        while (!"jackpot".equals(Splash.games.get(game).getNameId())) {
            game++;
        }
        app.tapRow(R.id.RecyclerView, game + 2);
        app.waitForFragment(FixtureListFragment.class);
        app.waitFor("the round's fixtures", () -> ((GridView) app.view(R.id.grid_result)).getAdapter() != null);
    }

    /** Taps 1, X or 2 on a fixture of the round. */
    private void pick(int row, int button) {
        GridView grid = app.view(R.id.grid_result);
        View view = grid.getAdapter().getView(row, null, grid);
        view.findViewById(button).performClick();
        app.idle();
    }

    @Test
    public void pickEveryFixturePayByWalletAndStoreTicket() {
        openJackpot();
        app.idle();
        assertTrue(app.visibleTexts().contains("50,000,000"));
        int[] outcomes = {R.id.boton1, R.id.botonX, R.id.boton2};
        int count = ((GridView) app.view(R.id.grid_result)).getAdapter().getCount();
        for (int row = 0; row < count; row++) {
            pick(row, outcomes[row % 3]);
        }
        app.click(R.id.button_list_scan);
        app.click(R.id.button_acept_dialog_pay);
        app.waitForFragment(TicketFragment.class);
        Ticket ticket = backend.tickets().get(0);
        assertEquals("jackpot", ticket.getGame());
        assertEquals(6, ticket.getSelections());
        assertEquals(49000.0, backend.user(USERNAME).getBalance(), 0.001);
    }
}
