/*
 * Lets Android rebuild ResultSet objects from a Parcel, or allocate ResultSet arrays of a given
 * size.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ResultSetCreator implements Parcelable.Creator<ResultSet> {
    public ResultSet createFromParcel(Parcel source) {
        return new ResultSet(source);
    }
 
    public ResultSet[] newArray(int size) {
        return new ResultSet[size];
    }
}
