package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Fixture3 objects from a parcel and sizes Fixture3 arrays.
 */
final class PaymentCreator implements Parcelable.Creator<Fixture3> {

    @Override
    public Fixture3 createFromParcel(Parcel in) {
        return new Fixture3(in);
    }

    @Override
    public Fixture3[] newArray(int size) {
        return new Fixture3[size];
    }
}
