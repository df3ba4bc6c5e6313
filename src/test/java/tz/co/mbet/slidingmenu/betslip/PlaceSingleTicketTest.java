/*
 * A ticket is placed from one game's fixture list, and each test checks both what the backend
 * stored and what the screens show. The helpers must run in order: open reaches the list, slip
 * adds two picks and a stake, then generate shows the payment summary. chooseOperator only works
 * once that summary is up, and layout_add sends the ticket. Backend state, meaning the tickets
 * list and the user's balance, is read only after the ticket screen appears, so the request has
 * finished by then.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import backend.Ticket;
import tz.co.mbet.AppTest;
import tz.co.mbet.R;
import tz.co.mbet.slidingmenu.MainActivity;

/** Placing a ticket from a single game's screen: stake, operator, confirm, the ticket screen. */
public class PlaceSingleTicketTest extends AppTest {

    @Test
    public void walletTicketIsStoredPaidAndShownWithItsBarcode() {
        slip("1000");
        app.click(R.id.imageview_generate_ticket);
        // the payout row shows the after-tax winnings with the bonus: 6,248 + 131.20
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("Winnings with bonus\n6,379.20 TSh"));
        chooseOperator("Wallet");
        app.click(R.id.layout_add);
        app.waitForFragment(TicketFragment.class);

        // Each test stores at most one ticket, so index 0 is the one just placed.
        Ticket ticket = backend.tickets().get(0);
        assertEquals(USERNAME, ticket.getUsername());
        assertEquals("kawaida", ticket.getGame());
        // A wallet ticket is stored with payment method "0" and status 1, paid at once. The
        // balance drops from the seeded 50,000 by the 1,000 stake.
        assertEquals("0", ticket.getPaymentMethod());
        assertEquals(1, ticket.getStatus());
        assertEquals(2, ticket.getSelections());
        assertEquals(1000, ticket.getStake(), 0);
        assertEquals(49000, backend.user(USERNAME).getBalance(), 0);

        String shown = app.visibleTexts();
        assertTrue(shown, shown.contains("id = " + ticket.getId()));
        assertTrue(shown, shown.contains("AMOUNT: 1,000 TSh"));
        assertTrue(shown, shown.contains("Running"));
        // 2.10 × 3.60 × 1000 = 7,560 payout, and 20% of the 6,560 gain is 1,312 tax.
        assertTrue(shown, shown.contains("POSSIBLE WIN 7,560.00 TSh"));
        assertTrue(shown, shown.contains("TAX(20%): 1,312.00 TSh"));
        String fixtures = String.join("\n", app.rows(R.id.gridViewPlaceTicket));
        assertTrue(fixtures, fixtures.contains("Simba SC") && fixtures.contains("Coastal Union"));
        ImageView barcode = app.view(R.id.image_barcode);
        assertEquals(View.VISIBLE, barcode.getVisibility());
        assertNotNull(((BitmapDrawable) barcode.getDrawable()).getBitmap());
    }

    @Test
    public void operatorTicketWaitsForPaymentAndShowsHowToPay() {
        slip("1000");
        app.click(R.id.imageview_generate_ticket);
        chooseOperator("Vodacom");
        app.click(R.id.layout_add);
        app.waitForFragment(TicketFragment.class);

        Ticket ticket = backend.tickets().get(0);
        // An operator ticket is stored with method "1" and status 0. The balance stays at 50,000,
        // since payment happens outside the wallet.
        assertEquals("1", ticket.getPaymentMethod());
        assertEquals(0, ticket.getStatus());
        assertEquals(50000, backend.user(USERNAME).getBalance(), 0);
        // The reference number on screen must be the backend's stored one, since it is what the
        // player quotes when paying.
        assertEquals(ticket.getRefReal(), text(R.id.txt_refnumberid));
        assertTrue(text(R.id.txt_payment_info), text(R.id.txt_payment_info).contains("M-Pesa: business number *150*00#, account 555555"));
        assertTrue(text(R.id.txt_ticket_status), text(R.id.txt_ticket_status).startsWith("Awaiting payment"));
        app.tapCallWithoutPermission(app.view(R.id.btn_call_agent));
    }

    @Test
    public void bankNeedsTheAccountNumber() {
        slip("1000");
        app.click(R.id.imageview_generate_ticket);
        chooseOperator("Bank");
        assertEquals(View.VISIBLE, app.view(R.id.layout_account_user).getVisibility());
        // An empty account number must be refused on the device, so no ticket ever reaches the
        // backend.
        app.type(R.id.edittext_account, "");
        app.click(R.id.layout_add);
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("Please enter your account number"));
        assertTrue(backend.tickets().isEmpty());

        // The error dialog has to go before the account field can be typed in again.
        app.dialog().dismiss();
        app.type(R.id.edittext_account, "0150123456");
        app.click(R.id.layout_add);
        app.waitForFragment(TicketFragment.class);
        assertEquals("5", backend.tickets().get(0).getPaymentMethod());
        assertEquals("0150123456", backend.tickets().get(0).getAccount());
    }

    @Test
    public void stakeUnderTheMinimumNoSelectionOrOverTheBalanceIsRefused() {
        // 100 is under the 500 minimum, so generation itself is refused and no summary opens.
        slip("100");
        app.click(R.id.imageview_generate_ticket);
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("The stake must be between 500.00 and 2,000,000.00."));
        app.dialog().dismiss();

        // 60,000 is inside the stake range, so it passes generation, but it is above the 50,000
        // balance. It is therefore refused only at add time, after Wallet is chosen.
        app.type(R.id.edittext_stake, "60000");
        app.click(R.id.imageview_generate_ticket);
        chooseOperator("Wallet");
        app.click(R.id.layout_add);
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("Your wallet balance is too low for this stake."));
        // Two dialogs are open at this point, and both must close before the fixture list can be
        // tapped again.
        app.dialog().dismiss();
        app.dialog().dismiss();

        // a second tap on each pick clears it, leaving none of the one selection 1X2 needs
        app.clickInRow(R.id.bet_list, 0, R.id.odd1);
        app.clickInRow(R.id.bet_list, 1, R.id.oddX);
        app.type(R.id.edittext_stake, "1000");
        app.click(R.id.imageview_generate_ticket);
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("Select at least 1 match."));
        assertTrue(backend.tickets().isEmpty());
        // After all three refusals nothing was stored and the balance is untouched.
        assertEquals(50000, backend.user(USERNAME).getBalance(), 0);
    }

    @Test
    public void couponIsCheckedByTheServerAndPaysTheStake() {
        slip("1000");
        // The coupon is only judged by the server when the ticket is sent, so the unknown code
        // gets as far as add before it is refused.
        app.type(R.id.edittext_coupon, "NOSUCHCODE");
        app.click(R.id.imageview_generate_ticket);
        chooseOperator("Wallet");
        app.click(R.id.layout_add);
        app.waitForText("Invalid coupon");
        assertTrue(backend.tickets().isEmpty());
        app.dialog().dismiss();

        // chooseOperator is not called again, so this pass relies on the earlier Wallet choice
        // still being selected.
        app.type(R.id.edittext_coupon, "FREEBET1000");
        app.click(R.id.imageview_generate_ticket);
        app.click(R.id.layout_add);
        app.waitForFragment(TicketFragment.class);
        assertEquals(1, backend.tickets().get(0).getStatus());
        // The coupon covers the stake: the ticket is paid (status 1), yet the wallet balance stays
        // at 50,000.
        assertEquals(50000, backend.user(USERNAME).getBalance(), 0);
    }

    @Test
    public void doubleChanceX2IsDrawOrAwayOnTheSummaryAndTheTicket() {
        open("double.chance");
        // On the double-chance list, the oddX button of the first row is the X2 pick, which is why
        // the slip must read DRAW OR AWAY.
        app.clickInRow(R.id.bet_list, 0, R.id.oddX);
        app.type(R.id.edittext_stake, "1000");
        app.click(R.id.imageview_generate_ticket);
        String slip = app.rows(R.id.grid_selected_fixtures).get(0);
        assertTrue(slip, slip.endsWith("Simba SC DRAW OR AWAY 1.35"));
        chooseOperator("Wallet");
        app.click(R.id.layout_add);
        app.waitForFragment(TicketFragment.class);
        String fixtures = String.join("\n", app.rows(R.id.gridViewPlaceTicket));
        assertTrue(fixtures, fixtures.contains("DRAW OR AWAY") && !fixtures.contains("HOME OR AWAY"));
    }

    /** The seeded player on a game's fixture list, from the main menu. */
    private void open(String game) {
        signedIn();
        app.waitForFragment(MainFragment.class);
        app.clickText(MainActivity.gameTypes.get(game));
        app.waitForFragment(GameListScreen.class);
        // Returns once the list has any adapter, before the rows are necessarily filled.
        app.waitFor("the fixtures", () -> ((android.widget.ListView) app.view(R.id.bet_list)).getAdapter());
    }

    /** The seeded player on 1X2 with Simba SC's home win and Azam FC's draw picked and the stake typed. */
    private void slip(String stake) {
        open("kawaida");
        app.clickInRow(R.id.bet_list, 0, R.id.odd1);
        app.clickInRow(R.id.bet_list, 1, R.id.oddX);
        app.type(R.id.edittext_stake, stake);
        // idle lets the stake change recompute the summary before the caller taps anything.
        app.idle();
    }

    /** In the payment summary, opens the operator list and taps the named one. */
    private void chooseOperator(String name) {
        app.click(R.id.layout_select_operador);
        // The row is found by its visible label. A name missing from the list gives index -1, and
        // the assertion below then fails.
        app.clickInRow(R.id.bet_list, app.rows(R.id.bet_list).indexOf(name), R.id.myrow);
        assertEquals(name, text(R.id.textview_select_operator));
    }

    private String text(int id) {
        return ((TextView) app.view(id)).getText().toString();
    }
}
