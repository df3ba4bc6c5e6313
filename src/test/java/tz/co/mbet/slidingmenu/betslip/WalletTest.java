/*
 * Tests cover the wallet screen, opened from home, which lists the player's movements under tabs:
 * all, deposits, withdrawals. Each tab pages on its own through a load-more footer. A page size of
 * 2 is set before signing in, so even a few movements span more than one page. AccountTest's
 * helpers place the ticket and make the deposits that fill the wallet.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tz.co.mbet.R;
import tz.co.mbet.slidingmenu.MainActivity;

public class WalletTest extends AccountTest {

    @Test
    public void walletShowsMovementsByTabAndPages() throws Exception {
        backend.setSetting("page_size", 2);
        MainActivity main = signedIn();
        placeTicket("0");
        deposit("1024.09");
        deposit("6100");
        // 50,000 − 1,000 stake + 1,024.09 + 6,100 = 56,124.09.
        toHome(main, "56,124.09");

        app.click(R.id.walletLayout);
        app.waitForFragment(WalletFragment.class);
        app.waitForText("Deposit #D-3");
        assertEquals("3", ((TextView) app.view(R.id.BalanceText)).getText().toString());
        assertEquals("0", ((TextView) app.view(R.id.TotalText)).getText().toString());
        assertTrue(app.visibleTexts().contains("56,124.09"));
        assertTrue(app.rows(R.id.List).get(1), app.rows(R.id.List).get(1).contains("1,024.09 TSh"));
        ListView list = app.view(R.id.List);
        assertEquals(1, list.getFooterViewsCount());
        // Two movements make the first page, and the adapter's count includes the footer, hence
        // the minus 1.
        assertEquals(2, list.getAdapter().getCount() - 1);
        // a movement without an amount shows nothing of the row its view showed before
        String first = app.rows(R.id.List).get(0);
        // This edits the wallet held in WalletFragment.currentWallet directly. reuse then binds
        // the view used for row 0 to row 1, so any text left over from row 0 would show up.
        WalletFragment.currentWallet.getMovements().get(1).setAmount("");
        assertFalse(first, app.texts(app.reuse(R.id.List, 0, 1)).contains(first));

        // the deposits tab pages through its own rows
        app.click(R.id.PanelDeposit);
        app.waitForText("6100.00 TSh");
        app.pick(R.id.List, 2);
        // The deposits are the two made above plus the seeded 50,000, so a second page is needed
        // to reach three.
        app.waitFor("the deposits' second page", () -> list.getFooterViewsCount() == 0);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(app.rows(R.id.List).get(2), app.rows(R.id.List).get(2).contains("50000.00 TSh"));

        app.click(R.id.PanelAll);
        app.pick(R.id.List, 2);
        app.waitFor("the movements' second page", () -> list.getFooterViewsCount() == 0);
        // The all tab shows four movements: the seeded amount, the ticket and the two deposits.
        assertEquals(4, list.getAdapter().getCount());

        app.click(R.id.PanelWithdraw);
        // The withdrawals tab has nothing to show, and the list is left with no adapter at all.
        assertEquals(null, list.getAdapter());
    }

    @Test
    public void aWalletThatCannotBeLoadedIsReported() {
        MainActivity main = signedIn();
        toHome(main, "50,000.00");
        backend.stop();
        app.click(R.id.walletLayout);
        app.waitForFragment(WalletFragment.class);
        // A wallet that fails to load is reported as the error_wallet toast. idle then lets any
        // remaining queued work run before the test ends.
        app.waitFor("the error", () -> app.app.getString(R.string.error_wallet).equals(ShadowToast.getTextOfLatestToast()));
        app.idle();
    }
}
