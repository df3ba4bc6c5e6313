package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Bet2 instances from a parcel for the CREATOR field.
 */
final class BetCreator implements Parcelable.Creator<Bet2> {
    @Override
    public Bet2 createFromParcel(Parcel source) {
        return new Bet2(source);
    }

    @Override
    public Bet2[] newArray(int size) {
        return new Bet2[size];
    }
}
