/*
 * Rebuilds Wallet through its package-private Parcel constructor, and creates typed arrays of the
 * requested size.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WalletCreator implements Parcelable.Creator<Wallet> {
    @Override
    public Wallet createFromParcel(Parcel source) {
        return new Wallet(source);
    }

    @Override
    public Wallet[] newArray(int size) {
        return new Wallet[size];
    }
}
