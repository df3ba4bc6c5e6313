/*
 * Tests cover the player's ticket list, opened from the home screen, and the ticket detail screen
 * reached from it. Tickets are placed through AccountTest's placeTicket helper, and toHome returns
 * to the home screen, checking the balance shown there. The first test pages the list, including a
 * page request that fails while the backend is stopped. The second checks that an unpaid ticket
 * shows payment instructions in place of the barcode.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tz.co.mbet.R;
import tz.co.mbet.slidingmenu.MainActivity;

public class UserTicketsTest extends AccountTest {

    @Test
    public void myTicketsPageAndOpenPaidTicket() throws Exception {
        MainActivity main = signedIn();
        // Eleven wallet tickets of 1,000 each take the 50,000 balance down to 39,000.
        for (int i = 0; i < 11; i++) placeTicket("0");
        toHome(main, "39,000.00");

        app.click(R.id.bonusLayout);
        app.waitForFragment(UserTicketsFragment.class);
        app.waitForText("Running");
        // The list screen opens with the ticket count, 11.
        assertTrue(app.visibleTexts().startsWith("11\n"));
        ListView list = app.view(R.id.list_tickets);
        assertEquals(1, list.getFooterViewsCount());
        // The first page holds 10 tickets, and the adapter's count includes the footer, hence the
        // minus 1.
        assertEquals(10, list.getAdapter().getCount() - 1);

        // a second page that fails to come leaves the first one, and a later tap loads it
        backend.stop();
        app.pick(R.id.list_tickets, 10);
        // A failed page load is reported as the err_network toast, and the rows already shown stay
        // in place.
        app.waitFor("the failure", () -> app.app.getString(R.string.err_network).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, list.getAdapter().getCount() - 1);
        backend.start();
        app.pick(R.id.list_tickets, 10);
        // Once the last ticket has loaded, the footer is removed and all 11 rows are in the
        // adapter.
        app.waitFor("the second page", () -> list.getFooterViewsCount() == 0);
        assertEquals(11, list.getAdapter().getCount());

        app.pick(R.id.list_tickets, 0);
        app.waitForFragment(ProfileFragment.class);
        String shown = app.visibleTexts();
        assertTrue(shown, shown.contains("id= 110"));
        assertTrue(shown, shown.contains("GAME: 1X2 full time"));
        assertTrue(shown, shown.contains("BET AMOUNT: 1,000 TSh"));
        assertTrue(shown, shown.contains("Running"));
        assertTrue(shown, shown.contains("POSSIBLE WINNING: 2,100.00 TSh"));
        ImageView barcode = app.view(R.id.qr);
        assertEquals(View.VISIBLE, barcode.getVisibility());
        assertNotNull(barcode.getDrawable());
    }

    @Test
    public void unpaidTicketShowsPaymentInstructionsInsteadOfBarcode() throws Exception {
        MainActivity main = signedIn();
        // This ticket goes through an operator ("1"), so nothing leaves the wallet and the balance
        // stays at 50,000.00.
        placeTicket("1");
        toHome(main, "50,000.00");

        // the screen pauses for a moment while the tickets load
        app.hold();
        app.click(R.id.bonusLayout);
        app.waitForFragment(UserTicketsFragment.class);
        app.pauseAndResume();
        app.release();
        app.waitForText("Awaiting payment");
        app.pick(R.id.list_tickets, 0);
        app.waitForFragment(ProfileFragment.class);
        String shown = app.visibleTexts();
        assertTrue(shown, shown.contains("M-Pesa"));
        assertTrue(shown, shown.contains("*150*00#"));
        assertTrue(shown, shown.contains(backend.tickets().get(0).getRefReal()));
        // An unpaid ticket keeps its QR view hidden and shows the payment details instead.
        assertFalse(app.view(R.id.qr).isShown());
        app.tapCallWithoutPermission(app.view(R.id.imageViewCall));
    }
}
