/*
 * Rebuilds Bonus objects from a Parcel through their Parcel constructor and sizes Bonus arrays.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BonusCreator implements Parcelable.Creator {

    @Override
    public Bonus createFromParcel(Parcel in) {
        return new Bonus(in);
    }

    @Override
    public Bonus[] newArray(int size) {
        return new Bonus[size];
    }
}
