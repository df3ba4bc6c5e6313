package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw-typed creator that rebuilds Odd objects and sizes their arrays.
 */
final class OddCreator implements Parcelable.Creator {

    @Override
    public Odd createFromParcel(Parcel in) {
        return new Odd(in);
    }

    @Override
    public Odd[] newArray(int size) {
        return new Odd[size];
    }
}
