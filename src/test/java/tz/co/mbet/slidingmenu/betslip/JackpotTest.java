/*
 * Tests buying a jackpot ticket. The drawer opens FixtureListFragment, outcomes are picked row by
 * row, the scan button opens the payment dialog, and its accept button sends the ticket. Picks and
 * the operator choice both go through lists read under the id grid_result. The tests cover a
 * wallet payment that debits the balance, an incomplete set of picks, and a low balance caught
 * either by the app or by the server. They also cover a bank payment that needs an account number
 * and leaves the wallet untouched.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

import backend.Ticket;
import tz.co.mbet.AppTest;
import tz.co.mbet.R;
import tz.co.mbet.Splash;

public class JackpotTest extends AppTest {

    /** Opens the jackpot from the drawer and waits for the round's fixtures. */
    private void openJackpot() {
        signedIn();
        // Finds the jackpot among the games loaded at splash. The loop has no bound, so a missing
        // game ends in an index error.
        int game = 0;
        while (!"jackpot".equals(Splash.games.get(game).getNameId())) {
            game++;
        }
        // Drawer rows sit two places after the game's index in that list.
        app.tapRow(R.id.RecyclerView, game + 2);
        app.waitForFragment(FixtureListFragment.class);
        // The fixture grid gets its adapter only once the round has loaded.
        app.waitFor("the round's fixtures", () -> ((GridView) app.view(R.id.grid_result)).getAdapter() != null);
    }

    /** Taps 1, X or 2 on a fixture of the round. */
    private void pick(int row, int button) {
        GridView grid = app.view(R.id.grid_result);
        // A null convertView makes the adapter build a fresh row, so the click runs the adapter's
        // own button listener.
        View view = grid.getAdapter().getView(row, null, grid);
        view.findViewById(button).performClick();
        app.idle();
    }

    /** Picks an outcome for the first fixtures of the round, leaving the rest unpicked. */
    private void pickFirst(int fixtures) {
        int[] outcomes = {R.id.boton1, R.id.botonX, R.id.boton2};
        for (int row = 0; row < fixtures; row++) {
            // Cycles 1, X, 2 by row; for example, row 4 gets X.
            pick(row, outcomes[row % 3]);
        }
    }

    private int fixtureCount() {
        return ((GridView) app.view(R.id.grid_result)).getAdapter().getCount();
    }

    /** Chooses the operator of that name in the payment dialog's operator list. */
    private void payWith(String name) {
        app.click(R.id.layout_select_operador);
        // The dialog's operator list shares the id grid_result, so the test picks the row at the
        // name's index there.
        app.pick(R.id.grid_result, app.rows(R.id.grid_result).indexOf(name));
        assertEquals(name, ((TextView) app.view(R.id.textview_select_operador)).getText().toString());
    }

    @Test
    public void pickEveryFixturePayByWalletAndStoreTicket() {
        openJackpot();
        app.idle();
        // The round's prize shown on the fixture screen.
        assertTrue(app.visibleTexts().contains("50,000,000"));
        int[] outcomes = {R.id.boton1, R.id.botonX, R.id.boton2};
        int count = ((GridView) app.view(R.id.grid_result)).getAdapter().getCount();
        for (int row = 0; row < count; row++) {
            pick(row, outcomes[row % 3]);
        }
        app.click(R.id.button_list_scan);
        payWith("Wallet");
        app.click(R.id.button_acept_dialog_pay);
        app.waitForFragment(TicketFragment.class);
        Ticket ticket = backend.tickets().get(0);
        assertEquals("jackpot", ticket.getGame());
        // All six fixtures of the round were picked.
        assertEquals(6, ticket.getSelections());
        // The seeded 50,000 falls by 1,000.
        assertEquals(49000.0, backend.user(USERNAME).getBalance(), 0.001);
    }

    @Test
    public void fixtureLeftUnpickedIsRefused() {
        openJackpot();
        // a fixture without a competition shows its own teams in a reused row
        FixtureListFragment.fixtures.getElements().get(1).setCompetition("");
        String reused = app.texts(app.reuse(R.id.grid_result, 0, 1));
        assertTrue(reused, reused.contains("Mtibwa Sugar vs Kagera Sugar") && !reused.contains("Namungo"));
        // Picks every fixture but the last, so the picks are incomplete.
        pickFirst(fixtureCount() - 1);
        app.click(R.id.button_list_scan);
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("Invalid package"));
        // The refusal dialog has no pay button, so nothing can be sent.
        assertTrue(app.dialog().findViewById(R.id.button_acept_dialog_pay) == null);
        assertTrue(backend.tickets().isEmpty());
    }

    @Test
    public void walletTheAppKnowsTooLowIsRefusedBeforeSending() {
        // The balance is set before sign-in, so the app already knows it is 500 and refuses on its
        // own.
        backend.user(USERNAME).setBalance(500);
        openJackpot();
        pickFirst(fixtureCount());
        app.click(R.id.button_list_scan);
        payWith("Wallet");
        app.click(R.id.button_acept_dialog_pay);
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("Your balance is not enough for this stake."));
        assertTrue(backend.tickets().isEmpty());
    }

    @Test
    public void stakeOverTheWalletBalanceIsRefusedWithTheServersMessage() {
        openJackpot();
        pickFirst(fixtureCount());
        // the wallet was spent elsewhere after the app read it at sign-in
        backend.user(USERNAME).setBalance(500);
        app.click(R.id.button_list_scan);
        payWith("Wallet");
        app.click(R.id.button_acept_dialog_pay);
        app.waitForText("Insufficient balance");
        // This is the server's refusal, not the app's own check.
        assertTrue(app.visibleTexts(), !app.visibleTexts().contains("Your balance is not enough"));
        assertTrue(backend.tickets().isEmpty());
        // Nothing was debited.
        assertEquals(500.0, backend.user(USERNAME).getBalance(), 0.001);
    }

    @Test
    public void bankAsksForTheAccountNumberAndSendsIt() {
        openJackpot();
        pickFirst(fixtureCount());
        app.click(R.id.button_list_scan);
        payWith("Bank");
        assertEquals(View.VISIBLE, app.view(R.id.layout_phone).getVisibility());
        // The app catches an empty account number itself.
        app.type(R.id.edittext_phone_input_jp, "");
        app.click(R.id.button_acept_dialog_pay);
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("Please enter your account number"));
        app.dialog().dismiss();
        // Lets the dismissal settle before typing again.
        app.idle();

        app.type(R.id.edittext_phone_input_jp, "0150123456");
        app.click(R.id.button_acept_dialog_pay);
        app.waitForFragment(TicketFragment.class);
        Ticket ticket = backend.tickets().get(0);
        // The bank payment is stored as payment method "5" together with the typed account.
        assertEquals("5", ticket.getPaymentMethod());
        assertEquals("0150123456", ticket.getAccount());
        // A bank payment leaves the wallet at 50,000.
        assertEquals(50000.0, backend.user(USERNAME).getBalance(), 0.001);
    }
}
