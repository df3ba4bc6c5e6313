package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw-typed creator that rebuilds DepositForm2 objects and sizes their arrays.
 */
final class ItemCreator implements Parcelable.Creator {
    @Override
    public DepositForm2 createFromParcel(Parcel source) {
        return new DepositForm2(source);
    }

    @Override
    public DepositForm2[] newArray(int size) {
        return new DepositForm2[size];
    }
}
