/*
 * Acts as the factory for WalletPayment's CREATOR: each parcel goes to the Parcel constructor, and
 * newArray allocates typed arrays of the requested size.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds WalletPayment objects from a parcel and sizes WalletPayment arrays.
 */
final class WalletPaymentCreator implements Parcelable.Creator<WalletPayment> {

    @Override
    public WalletPayment createFromParcel(Parcel in) {
        return new WalletPayment(in);
    }

    @Override
    public WalletPayment[] newArray(int size) {
        return new WalletPayment[size];
    }
}
