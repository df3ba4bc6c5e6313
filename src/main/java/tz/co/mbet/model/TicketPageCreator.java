/*
 * Rebuilds TicketPage through its package-private Parcel constructor, and creates typed arrays of
 * the requested size.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TicketPageCreator implements Parcelable.Creator<TicketPage> {
    @Override
    public TicketPage createFromParcel(Parcel source) {
        return new TicketPage(source);
    }

    @Override
    public TicketPage[] newArray(int size) {
        return new TicketPage[size];
    }
}
