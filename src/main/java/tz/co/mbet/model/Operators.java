/*
 * Empty Parcelable: writeToParcel writes nothing and the Parcel constructor reads nothing, so an
 * unparceled Operators is the same as a new one.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of the operators request. It holds no data: the reply is stored in GlobalState, and this
 * object only tells the caller that the request went through.
 */
public class Operators implements Parcelable {

    public Operators() {
    }

    /**
     * Reads nothing, so the parcel position stays where writeToParcel left it.
     */
    Operators(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Operators> CREATOR = new OperatorsCreator();
}
