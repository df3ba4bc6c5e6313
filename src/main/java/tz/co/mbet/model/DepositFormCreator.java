/*
 * Declared with the raw Creator type but returns DepositForm through covariant overrides; each
 * createFromParcel call reads exactly one int from the parcel.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw-typed creator that rebuilds DepositForm objects and sizes their arrays.
 */
final class DepositFormCreator implements Parcelable.Creator {
    @Override
    public DepositForm createFromParcel(Parcel source) {
        return new DepositForm(source);
    }

    @Override
    public DepositForm[] newArray(int size) {
        return new DepositForm[size];
    }
}
