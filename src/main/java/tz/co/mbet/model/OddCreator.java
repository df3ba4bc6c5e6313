package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw-typed creator that rebuilds Bet4 objects and sizes their arrays.
 */
final class OddCreator implements Parcelable.Creator {

    @Override
    public Bet4 createFromParcel(Parcel in) {
        return new Bet4(in);
    }

    @Override
    public Bet4[] newArray(int size) {
        return new Bet4[size];
    }
}
