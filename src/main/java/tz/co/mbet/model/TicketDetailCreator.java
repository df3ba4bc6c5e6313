/*
 * Acts as the Parcelable factory for TicketDetail: createFromParcel calls the Parcel constructor,
 * which reads in writeToParcel order, and newArray allocates typed arrays.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds TicketDetail instances from a parcel for the CREATOR field.
 */
final class TicketDetailCreator implements Parcelable.Creator<TicketDetail> {
    @Override
    public TicketDetail createFromParcel(Parcel source) {
        return new TicketDetail(source);
    }

    @Override
    public TicketDetail[] newArray(int size) {
        return new TicketDetail[size];
    }
}
