package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator type; the covariant methods return Channel3 built from a parcel.
 */
final class ResultCreator implements Parcelable.Creator {
    @Override
    public Channel3 createFromParcel(Parcel source) {
        return new Channel3(source);
    }

    @Override
    public Channel3[] newArray(int size) {
        return new Channel3[size];
    }
}
