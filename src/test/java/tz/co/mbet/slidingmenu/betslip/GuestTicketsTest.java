/*
 * Tests the guest ticket lookup, reached by choosing guest on the login screen and then the guest
 * ticket button on the main screen. Tickets are first placed straight through the backend. They
 * are then found either by a typed phone number or, with nothing typed, by the device's push
 * token.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tz.co.mbet.R;
import tz.co.mbet.slidingmenu.MainActivity;

public class GuestTicketsTest extends AccountTest {

    private void toGuestTickets() {
        asGuest();
        openTickets();
    }

    private void asGuest() {
        toLogin();
        app.click(R.id.textViewGuest);
        app.waitForActivity(MainActivity.class);
        app.waitForFragment(MainFragment.class);
    }

    private void openTickets() {
        app.click(R.id.check_guest_ticket);
        app.waitForFragment(GuestTicketsFragment.class);
    }

    @Test
    public void guestListsTheTicketsOfAPhone() throws Exception {
        // Places two tickets, one per payment method; the list shows one awaiting payment and one
        // running.
        placeTicket("0");
        placeTicket("1");
        toGuestTickets();

        // Ten digits; the two tickets placed above are listed under this phone.
        app.type(R.id.phoneInput, "0754000001");
        app.click(R.id.verify);
        app.waitForText("Awaiting payment");
        assertTrue(app.visibleTexts().contains("Running"));
        ListView list = app.view(R.id.ticketsList);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void guestSeesTheTicketsOfThisDeviceWithoutTypingAPhone() throws Exception {
        asGuest();
        // The ticket is placed under the GUEST token with the device's stored gcm_token, so the
        // screen lists it as soon as it opens.
        placeTicket("GUEST", app.settings().getString("gcm_token", ""), "1");
        openTickets();
        app.waitForText("Awaiting payment");
        assertEquals(1, ((ListView) app.view(R.id.ticketsList)).getAdapter().getCount());
    }

    @Test
    public void wrongLengthPhoneIsRefused() throws Exception {
        placeTicket("0");
        toGuestTickets();

        // Nine digits are refused before any request, so the list never gets an adapter.
        app.type(R.id.phoneInput, "075400001");
        app.click(R.id.verify);
        assertEquals(app.app.getString(R.string.guest_phone_error), ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) app.view(R.id.ticketsList)).getAdapter());
    }
}
