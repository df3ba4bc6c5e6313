package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Bet3 objects from a parcel and sizes Bet3 arrays.
 */
final class SportCreator implements Parcelable.Creator<Bet3> {

    @Override
    public Bet3 createFromParcel(Parcel in) {
        return new Bet3(in);
    }

    @Override
    public Bet3[] newArray(int size) {
        return new Bet3[size];
    }
}
