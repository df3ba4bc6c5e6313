/*
 * Parcelable factory for Channel: createFromParcel leaves the reading to the Channel Parcel
 * constructor, and newArray returns an array of nulls of the given size.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator type; the covariant methods return Channel built from a parcel.
 */
final class ChannelCreator implements Parcelable.Creator {
    @Override
    public Channel createFromParcel(Parcel source) {
        return new Channel(source);
    }

    @Override
    public Channel[] newArray(int size) {
        return new Channel[size];
    }
}
