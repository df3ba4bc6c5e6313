/*
 * Rebuilds Match objects from a Parcel through its package-private constructor and sizes arrays
 * for unmarshalling.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MatchCreator implements Parcelable.Creator<Match> {

    @Override
    public Match createFromParcel(Parcel source) {
        return new Match(source);
    }

    @Override
    public Match[] newArray(int size) {
        return new Match[size];
    }
}
