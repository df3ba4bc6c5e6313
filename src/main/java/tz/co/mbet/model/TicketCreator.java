/*
 * Lets Android rebuild Ticket objects from a Parcel through Ticket's Parcel constructor, or
 * allocate Ticket arrays of a given size.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TicketCreator implements Parcelable.Creator<Ticket> {
    @Override
    public Ticket createFromParcel(Parcel source) {
        return new Ticket(source);
    }

    @Override
    public Ticket[] newArray(int size) {
        return new Ticket[size];
    }
}
