package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Operator2 instances from a parcel for Operator2.CREATOR.
 */
final class Operator2Creator implements Parcelable.Creator<Operator2> {
    @Override
    public Operator2 createFromParcel(Parcel source) {
        return new Operator2(source);
    }

    @Override
    public Operator2[] newArray(int size) {
        return new Operator2[size];
    }
}
