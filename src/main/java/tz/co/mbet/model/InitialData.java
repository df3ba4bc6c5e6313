/*
 * Empty Parcelable: writeToParcel writes nothing and the Parcel constructor reads nothing, so
 * parceling keeps no state.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of the initial data request. It holds no data: the reply is stored in GlobalState, and a
 * non-null object tells the caller that the request went through.
 */
public class InitialData implements Parcelable {

    public InitialData() {
    }

    /**
     * Must read nothing because writeToParcel writes nothing; a read here would take bytes that
     * belong to whatever follows in the parcel.
     */
    InitialData(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<InitialData> CREATOR = new InitialDataCreator();
}
