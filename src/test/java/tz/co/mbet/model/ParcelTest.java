/*
 * Round-trips model objects through an Android parcel and checks each copy field by field. The
 * objects are a ticket with its status, picks and money figures; a server reply with its fixture,
 * operator, channel and deposit form lists; and a ticket page with its tickets and count.
 * roundTrip writes the object, rewinds, reads it back through the type's creator and requires the
 * read to use exactly the bytes written. ok builds the success status that all three share.
 */
package tz.co.mbet.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** What a ticket screen or a saved screen hands on through a parcel comes back as it was. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /**
     * Comparing the data size with the read position after reading catches a writer and reader
     * that disagree on the number or order of fields, even when the checked fields happen to
     * match.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Rewinds to the start; without this, the creator would begin reading at the end of
            // the written data.
            parcel.setDataPosition(0);
            T copy = creator.createFromParcel(parcel);
            assertEquals("everything written is read", parcel.dataSize(), parcel.dataPosition());
            return copy;
        } finally {
            // Recycling in finally hands the parcel back even when the creator or the assertion
            // throws.
            parcel.recycle();
        }
    }

    private static ResponseStatus ok() {
        ResponseStatus status = new ResponseStatus();
        status.setStatusCode(0);
        status.setDescriptionMessage("OK");
        return status;
    }

    @Test
    public void aTicketKeepsItsStatusPicksAndFigures() {
        TicketFixture pick = new TicketFixture();
        pick.setHomeName("Simba SC");
        pick.setAwayName("Young Africans");
        TicketDetail ticket = new TicketDetail();
        ticket.setStatus(ok());
        ticket.setFixtures(new ArrayList<>(Arrays.asList(pick)));
        ticket.setRefReal("MB-1");
        ticket.setWinningAfterTax("1880");
        ticket.setRealWinning("1100");
        ticket.setPotWinning("2100");
        ticket.setWinningTaxAmount("220");
        ticket.setTaxValue("20");
        ticket.setStakeTax("0");
        ticket.setBonusWithHolding("22");
        ticket.setTotalPrize("1902");
        ticket.setJackpotId("77");
        ticket.setBonus(true);

        TicketDetail copy = roundTrip(ticket, TicketDetail.CREATOR);
        assertEquals("OK", copy.getStatus().getDescriptionMessage());
        assertEquals("Simba SC", copy.getFixtures().get(0).getHomeName());
        // A value text that was never set comes back as an empty string rather than null.
        assertEquals("", copy.getFixtures().get(0).getValueText());
        // The value given to setRefReal is read back through getRef.
        assertEquals("MB-1", copy.getRef());
        // Formatted amounts are compared with the original's own formatting, so the test does not
        // fix a number format, while the plain strings must match exactly.
        assertEquals(Arrays.asList(ticket.getFormattedRealWinning(), ticket.getFormattedPotWinning(), ticket.getFormattedWinningTaxAmount(), "20", "22", "1902", "77"),
                Arrays.asList(copy.getFormattedRealWinning(), copy.getFormattedPotWinning(), copy.getFormattedWinningTaxAmount(),
                        copy.getTaxValue(), copy.getBonusWithHolding(), copy.getTotalPrize(), copy.getJackpotId()));
        assertTrue(copy.getBonus());
    }

    @Test
    public void aServerReplyKeepsItsFixturesAndOperatorLists() {
        JackpotFixture fixture = new JackpotFixture();
        fixture.setHomeName("Namungo FC");
        Operator operator = new Operator();
        operator.setName("Vodacom");
        Channel channel = new Channel();
        channel.setChannel(2);
        DepositForm form = new DepositForm();
        form.setDepositForm(1);
        Response reply = new Response();
        reply.setStatus(ok());
        reply.setAccumulatedPot("50000000");
        reply.setElements(new ArrayList<>(Arrays.asList(fixture)));
        reply.getOperators().add(operator);
        reply.getChannels().add(channel);
        reply.getDepositForms().add(form);

        Response copy = roundTrip(reply, Response.CREATOR);
        // Writing must leave the original's lists as they were, still holding the one operator
        // added.
        assertEquals(1, reply.getOperators().size());
        assertEquals("50000000", copy.getAccumulatedPot());
        assertEquals("Namungo FC", copy.getElements().get(0).getHomeName());
        assertEquals("Vodacom", copy.getOperators().get(0).getName());
        assertEquals(2, copy.getChannels().get(0).getChannel());
        // The value given to setDepositForm comes back through getCode.
        assertEquals(1, copy.getDepositForms().get(0).getCode());
    }

    @Test
    public void aTicketPageKeepsItsTicketsAndStatus() {
        Ticket ticket = new Ticket();
        ticket.setId("100");
        ticket.setAmount("1000.00");
        TicketPage page = new TicketPage();
        page.setTotalTickets(11);
        page.setTickets(new ArrayList<>(Arrays.asList(ticket)));
        page.setStatus(ok());

        TicketPage copy = roundTrip(page, TicketPage.CREATOR);
        assertEquals(11, copy.getTotalTickets());
        // The id given to setId is read back through getTicketId.
        assertEquals("100", copy.getTickets().get(0).getTicketId());
        assertEquals("OK", copy.getStatus().getDescriptionMessage());
    }
}
