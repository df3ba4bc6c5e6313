package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw-typed creator behind MatchDetail.CREATOR. It reads through the parcel constructor.
 */
final class MatchDetailCreator implements Parcelable.Creator {

    @Override
    public MatchDetail createFromParcel(Parcel in) {
        return new MatchDetail(in);
    }

    @Override
    public MatchDetail[] newArray(int size) {
        return new MatchDetail[size];
    }
}
