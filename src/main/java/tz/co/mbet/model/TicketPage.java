/*
 * Holds one page of tickets together with a total ticket count, a page size and a ResponseStatus.
 * Later pages can be appended into the same list with addTickets. The Parcel layout is the two
 * ints, then the typed ticket list, then the status, and TicketPageCreator reads it back through
 * the package-private constructor.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TicketPage implements Parcelable {

    public static Parcelable.Creator<TicketPage> CREATOR = new TicketPageCreator();

    private ResponseStatus status = null;

    private ArrayList<Ticket> tickets = null;

    private int totalTickets;

    private int pageSize;

    public TicketPage() {
        tickets = new ArrayList<>();
    }

    TicketPage(Parcel source) {
        // readTypedList fills a list that already exists, so the list has to be created before the
        // call.
        tickets = new ArrayList<>();
        this.totalTickets = source.readInt();
        this.pageSize = source.readInt();
        // The read order matches writeToParcel: the two ints, then the tickets, then the status.
        source.readTypedList(this.tickets, Ticket.CREATOR);
        // The ResponseStatus class loader lets Parcel instantiate the nested status object.
        this.status = source.readParcelable(ResponseStatus.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalTickets);
        dest.writeInt(this.pageSize);
        dest.writeTypedList(this.tickets);
        dest.writeParcelable(this.status,flags);
    }


    public ResponseStatus getStatus() {
        return status;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    public ArrayList<Ticket> getTickets() {
        return tickets;
    }

    /**
     * Replaces the list as a whole; if null is passed, addTickets later creates a fresh list.
     */
    public void setTickets(ArrayList<Ticket> _tickets) {
        this.tickets = _tickets;
    }

    public void addTickets(ArrayList<Ticket> _tickets){

        // Covers the case where setTickets(null) was called before.
        if(this.tickets == null){
            this.tickets = new ArrayList<>();
        }

        // A null batch is ignored, and duplicates are not filtered: adding the same 10-ticket page
        // twice leaves 20 entries.
        if(_tickets != null){
            for(Ticket item : _tickets){
                this.tickets.add(item);
            }
        }
    }

    /**
     * Stored on its own; addTickets never changes it, so it can differ from the number of entries
     * in tickets.
     */
    public void setTotalTickets(int totalTickets) {
        this.totalTickets = totalTickets;
    }

    public int getTotalTickets() {
        return totalTickets;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
