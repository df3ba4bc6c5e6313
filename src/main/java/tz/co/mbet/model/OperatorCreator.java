package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Channel2 instances from a Parcel; Channel2.CREATOR uses it.
 */
final class OperatorCreator implements Parcelable.Creator<Channel2> {
    public Channel2 createFromParcel(Parcel source) {
        return new Channel2(source);
    }

    public Channel2[] newArray(int size) {
        return new Channel2[size];
    }
}
