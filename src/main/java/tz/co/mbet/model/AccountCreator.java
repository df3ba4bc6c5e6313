/*
 * Rebuilds Account objects from a Parcel and sizes Account arrays for the Parcel framework.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AccountCreator implements Parcelable.Creator {

    @Override
    public Account createFromParcel(Parcel in) {
        return new Account(in);
    }

    @Override
    public Account[] newArray(int size) {
        return new Account[size];
    }
}
