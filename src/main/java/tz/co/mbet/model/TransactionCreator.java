/*
 * Typed creator that rebuilds Transaction objects through the package-private Parcel constructor
 * and sizes Transaction arrays.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TransactionCreator implements Parcelable.Creator<Transaction> {

    @Override
    public Transaction createFromParcel(Parcel source) {
        return new Transaction(source);
    }

    @Override
    public Transaction[] newArray(int size) {
        return new Transaction[size];
    }
}
