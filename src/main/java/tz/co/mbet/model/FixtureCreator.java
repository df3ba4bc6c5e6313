package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Fixture2 instances from a parcel for the CREATOR field.
 */
final class FixtureCreator implements Parcelable.Creator<Fixture2> {
    @Override
    public Fixture2 createFromParcel(Parcel source) {
        return new Fixture2(source);
    }

    @Override
    public Fixture2[] newArray(int size) {
        return new Fixture2[size];
    }
}
