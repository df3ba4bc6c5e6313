/*
 * Tests the multiple game's slip. Picks are made on the six fixtures of FixturesFragment and a
 * stake is typed. The slip's possible winnings, the 20% tax on winnings above the stake and the
 * bonus of 10% of that tax are checked before and after paying. imageButton5 opens the payment
 * dialog, where payWith chooses an operator and linearLayoutPay sends the ticket; the flip button
 * switches between the fixtures and the slip of picks. Refusals come from operator stake limits,
 * the game's minimum picks, bonus rules, the wallet balance, an unknown coupon and a missing bank
 * account number, and none of them leaves a ticket on the backend.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import backend.Ticket;
import tz.co.mbet.AppTest;
import tz.co.mbet.R;
import tz.co.mbet.Splash;

public class MultipleGameTest extends AppTest {

    /** Opens the multiple game from the drawer and waits for its fixtures. */
    private FixturesFragment openMultiple() {
        signedIn();
        int game = 0;
        // The same lookup as for the jackpot: an unbounded loop over the splash games, then the
        // drawer row two places after the index.
        while (!"multiple".equals(Splash.games.get(game).getNameId())) {
            game++;
        }
        app.tapRow(R.id.RecyclerView, game + 2);
        FixturesFragment screen = app.waitForFragment(FixturesFragment.class);
        // The list's adapter is set once the fixtures have loaded.
        app.waitFor("the fixtures", () -> ((ListView) app.view(R.id.gridView)).getAdapter() != null);
        return screen;
    }

    /** Taps an outcome button of a fixture row. */
    private void pickOutcome(int row, int button) {
        ListView list = app.view(R.id.gridView);
        // Builds a fresh row from the adapter and taps it; idle then runs whatever the tap queued.
        View view = list.getAdapter().getView(row, null, list);
        view.findViewById(button).performClick();
        app.idle();
    }

    /** The text a view of the screen (or of the dialog above it) shows. */
    private String text(int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** Picks the first two home wins (2.10 and 1.65), types the stake and opens the payment dialog. */
    private void twoPicksStake(String stake) {
        pickOutcome(0, R.id.buttonOddLeft);
        pickOutcome(1, R.id.buttonOddLeft);
        app.type(R.id.editTextStake, stake);
        app.click(R.id.imageButton5);
    }

    /** Chooses the operator of that name in the payment dialog's operator list. */
    private void payWith(String name) {
        app.click(R.id.linearLayoutOperadora);
        // The operator list in the dialog also has the id gridView, so the name's index among its
        // rows picks the operator.
        app.pick(R.id.gridView, app.rows(R.id.gridView).indexOf(name));
        assertEquals(name, text(R.id.textViewOperador));
    }

    /** Closes the message dialog on top. */
    private void closeMessage() {
        app.dialog().dismiss();
        app.idle();
    }

    @Test
    public void pickFixturesPayByWalletAndGetTicket() {
        openMultiple();
        // Six fixtures before any pick.
        assertEquals(6, ((ListView) app.view(R.id.gridView)).getAdapter().getCount());
        pickOutcome(0, R.id.buttonOddLeft);
        pickOutcome(1, R.id.buttonOddLeft);
        app.type(R.id.editTextStake, "1000");
        app.idle();
        // Two picks make two bets.
        assertEquals("2", ((android.widget.TextView) app.view(R.id.textViewNBets)).getText().toString());
        // 2.10 x 1.65 x 1000 = 3,465 possible; 20% tax on the 2,465 above the stake = 493
        assertEquals("3,465.00 TSh", text(R.id.textViewPosWinning));
        assertEquals("493.00 TSh", text(R.id.textViewTaxOnWinnings));
        assertEquals("2,972.00 TSh", text(R.id.textViewPW));

        app.click(R.id.imageButtonFlip);
        // The slip side lists only the two picks, and flipping back shows all six fixtures.
        assertEquals(2, ((ListView) app.view(R.id.gridView)).getAdapter().getCount());
        app.click(R.id.imageButtonFlip);
        assertEquals(6, ((ListView) app.view(R.id.gridView)).getAdapter().getCount());

        app.click(R.id.imageButton5);
        // the payout row: the after-tax winnings with the bonus, 10% of the tax
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("Winnings with bonus\n3,021.30 TSh"));
        payWith("Wallet");
        app.click(R.id.linearLayoutPay);
        app.waitForFragment(TicketFragment.class);
        assertTrue(app.visibleTexts().contains("Multibet") && app.visibleTexts().contains("Running"));
        Ticket ticket = backend.tickets().get(0);
        assertEquals("multiple", ticket.getGame());
        assertEquals(2, ticket.getSelections());
        assertEquals(1000.0, ticket.getStake(), 0.001);
        assertEquals(49000.0, backend.user(USERNAME).getBalance(), 0.001);
    }

    @Test
    public void stakeOutsideTheOperatorsLimitsIsRefusedOrMovedToAnOperatorThatTakesIt() {
        openMultiple();
        pickOutcome(0, R.id.buttonOddLeft);
        pickOutcome(1, R.id.buttonOddLeft);
        // 100 is under the 500 minimum, so the slip shows no winnings.
        app.type(R.id.editTextStake, "100");
        app.idle();
        assertEquals("Stake out of range", text(R.id.textViewPW));
        app.click(R.id.imageButton5);
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("The stake must be between 500.00 and 2,000,000.00."));
        // The message names the operator whose limits were applied.
        assertTrue(app.visibleTexts().contains("These limits apply when you pay with Wallet."));
        closeMessage();

        // over the wallet's 1,000,000 but within the bank's 2,000,000
        app.type(R.id.editTextStake, "1500000");
        app.click(R.id.imageButton5);
        // Instead of refusing, the app moves the payment to the bank and shows its account field;
        // nothing is sent yet.
        assertEquals("Bank", text(R.id.textViewOperador));
        assertEquals(View.VISIBLE, app.view(R.id.relativeLayoutAccountUser).getVisibility());
        assertTrue(backend.tickets().isEmpty());
    }

    @Test
    public void tooFewSelectionsAskForTheGamesMinimum() {
        openMultiple();
        pickOutcome(0, R.id.buttonOddLeft);
        app.type(R.id.editTextStake, "1000");
        app.click(R.id.imageButton5);
        // One pick against a minimum of two; the message also lists the operator limits.
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("Select at least 2 matches."));
        assertTrue(app.visibleTexts().contains("Operator limits"));
        assertTrue(backend.tickets().isEmpty());
        closeMessage();
        // the slip keeps the pick's figures: 2,100 possible, 20% tax on the 1,100 above the stake
        assertEquals("2,100.00 TSh", text(R.id.textViewPosWinning));
        assertEquals("220.00 TSh", text(R.id.textViewTaxOnWinnings));
        assertEquals("1,880.00 TSh", text(R.id.textViewPW));
    }

    @Test
    public void walletBetUnderTheBonusLimitsIsRefusedWithTheMinimumOddAndCount() throws Exception {
        // Sets a bonus rule before sign-in that needs every odd to be at least 1.8 and at least
        // three picks.
        backend.setSetting("bonusAlta", new JSONObject().put("minimum_odd", 1.8).put("minimum_bets", 3));
        openMultiple();
        twoPicksStake("1000");
        payWith("Wallet");
        app.click(R.id.linearLayoutPay);
        // 1.65 is under the minimum odd of 1.80, and two picks are fewer than three
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("1.80") && app.visibleTexts().contains("Select at least 3 events."));
        assertTrue(backend.tickets().isEmpty());
    }

    @Test
    public void stakeOverTheWalletBalanceIsRefused() {
        openMultiple();
        // 60,000 against a 50,000 balance.
        twoPicksStake("60000");
        payWith("Wallet");
        app.click(R.id.linearLayoutPay);
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("Insufficient funds"));
        assertTrue(backend.tickets().isEmpty());
        // The balance is unchanged.
        assertEquals(50000.0, backend.user(USERNAME).getBalance(), 0.001);
    }

    @Test
    public void couponPaysTheStakeAndAnUnknownOneIsRefusedWithTheServersMessage() {
        openMultiple();
        // This game shows the coupon field.
        assertEquals(View.VISIBLE, app.view(R.id.linearLayoutCoupon).getVisibility());
        // The coupon is typed before the slip is built, and only the server judges the unknown
        // code.
        app.type(R.id.editTextCoupon, "NOSUCHCODE");
        twoPicksStake("1000");
        payWith("Wallet");
        app.click(R.id.linearLayoutPay);
        app.waitForText("Invalid coupon");
        assertTrue(backend.tickets().isEmpty());
        closeMessage();

        app.type(R.id.editTextCoupon, "FREEBET1000");
        // Reopens the dialog after the refusal, now with the changed coupon.
        app.click(R.id.imageButton5);
        app.click(R.id.linearLayoutPay);
        app.waitForFragment(TicketFragment.class);
        assertEquals(1000.0, backend.tickets().get(0).getStake(), 0.001);
        // The coupon covered the 1,000 stake, so the wallet still holds 50,000.
        assertEquals(50000.0, backend.user(USERNAME).getBalance(), 0.001);
    }

    @Test
    public void bankAsksForTheAccountNumberAndSendsIt() {
        openMultiple();
        twoPicksStake("1000");
        payWith("Bank");
        assertEquals(View.VISIBLE, app.view(R.id.relativeLayoutAccountUser).getVisibility());
        // The app refuses an empty account number itself.
        app.type(R.id.editTextAccount, "");
        app.click(R.id.linearLayoutPay);
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("Please enter your account number"));
        closeMessage();

        app.type(R.id.editTextAccount, "0150123456");
        app.click(R.id.linearLayoutPay);
        app.waitForFragment(TicketFragment.class);
        Ticket ticket = backend.tickets().get(0);
        // Stored as method "5" with the typed account, and the wallet is not debited.
        assertEquals("5", ticket.getPaymentMethod());
        assertEquals("0150123456", ticket.getAccount());
        assertEquals(50000.0, backend.user(USERNAME).getBalance(), 0.001);
    }

    @Test
    public void stakeTaxAndBonusRowsFollowTheOperatorsSettings() throws Exception {
        // A 10% stake tax is taken off the stake before the odds apply.
        backend.setSetting("stake_tax_enable", 1);
        backend.setSetting("stake_tax_value", 10);
        openMultiple();
        pickOutcome(0, R.id.buttonOddLeft);
        pickOutcome(1, R.id.buttonOddLeft);
        app.type(R.id.editTextStake, "1000");
        app.idle();
        assertEquals(View.VISIBLE, app.view(R.id.linearLayoutStakeAfter).getVisibility());
        // The net stake row and the bonus row both appear once the tax is on.
        assertEquals(View.VISIBLE, app.view(R.id.linearLayoutBonusWithHolding).getVisibility());
        // 900 net stake x 3.465 = 3,118.50; 20% tax on 2,218.50 = 443.70; bonus 10% of it = 44.37
        assertEquals("900.0", text(R.id.textViewStakeTax));
        assertEquals("44.37 TSh", text(R.id.textViewBonusWithHoldingValue));
        // 3,118.50 less the 443.70 tax plus the 44.37 bonus.
        assertEquals("2,719.17 TSh", text(R.id.textViewTotalPrizeValue));

        app.click(R.id.imageButton5);
        assertEquals(View.VISIBLE, app.view(R.id.linearLayoutStakeTax).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.linearLayoutTotalPrize).getVisibility());
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("900.0 TSh"));
        payWith("Wallet");
        app.click(R.id.linearLayoutPay);
        app.waitForFragment(TicketFragment.class);
        // The backend stores the same total prize that the slip showed.
        assertEquals(2719.17, backend.tickets().get(0).getTotalPrize(), 0.001);
    }

    @Test
    public void slipViewRemovesAPickAndRecountsTheTotals() {
        openMultiple();
        pickOutcome(0, R.id.buttonOddLeft);
        pickOutcome(1, R.id.buttonOddLeft);
        // Three home wins, so three bets.
        pickOutcome(2, R.id.buttonOddLeft);
        app.type(R.id.editTextStake, "1000");
        app.idle();
        assertEquals("3", text(R.id.textViewNBets));

        app.click(R.id.imageButtonFlip);
        // The slip side lists the three picks.
        assertEquals(3, ((ListView) app.view(R.id.gridView)).getAdapter().getCount());
        // a pick without a competition shows its own teams in a reused row
        java.util.ArrayList<tz.co.mbet.model.Game> picks = ReflectionHelpers.getField(((ListView) app.view(R.id.gridView)).getAdapter(), "fixtures");
        picks.get(1).setCompetition("");
        String reused = app.texts(app.reuse(R.id.gridView, 0, 1));
        assertTrue(reused, reused.contains("Azam FC vs Coastal Union") && !reused.contains("Simba SC"));
        // Removing the third pick leaves the first two, whose odds multiply to 3.465.
        app.clickInRow(R.id.gridView, 2, R.id.imageButtonRemove);
        assertEquals(2, ((ListView) app.view(R.id.gridView)).getAdapter().getCount());
        // 2.10 x 1.65 x 1000 = 3,465; tax 493; bonus 10% of the tax = 49.3
        assertEquals("2", text(R.id.textViewNBets));
        assertEquals("49.3 TSh", text(R.id.textViewBonusWithHoldingValue));
        // 2,972 after tax plus the 49.3 bonus; this view shows one decimal, where the dialog shows
        // 3,021.30.
        assertEquals("3,021.3 TSh", text(R.id.textViewTotalPrizeValue));

        app.click(R.id.imageButtonFlip);
        // Back on the fixtures, all six are listed again.
        assertEquals(6, ((ListView) app.view(R.id.gridView)).getAdapter().getCount());
        // a fixture with a market without odds shows nothing of the row its view showed before
        FixturesFragment.currentFixtures.getFixtures().get(3).getOddsGames().put("odd.even", new java.util.ArrayList<>());
        String unbound = app.texts(app.reuse(R.id.gridView, 0, 3));
        assertTrue(unbound, !unbound.contains("Simba SC"));
    }
}
