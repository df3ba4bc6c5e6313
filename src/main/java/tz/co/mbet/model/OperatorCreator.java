package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Operator instances from a parcel for Operator.CREATOR.
 */
final class OperatorCreator implements Parcelable.Creator<Operator> {
    @Override
    public Operator createFromParcel(Parcel source) {
        return new Operator(source);
    }

    @Override
    public Operator[] newArray(int size) {
        return new Operator[size];
    }
}
