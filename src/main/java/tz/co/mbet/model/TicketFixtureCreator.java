/*
 * Acts as the Parcelable factory for TicketFixture: createFromParcel calls the Parcel constructor,
 * which reads in writeToParcel order, and newArray allocates typed arrays.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds TicketFixture instances from a parcel for the CREATOR field.
 */
final class TicketFixtureCreator implements Parcelable.Creator<TicketFixture> {
    @Override
    public TicketFixture createFromParcel(Parcel source) {
        return new TicketFixture(source);
    }

    @Override
    public TicketFixture[] newArray(int size) {
        return new TicketFixture[size];
    }
}
