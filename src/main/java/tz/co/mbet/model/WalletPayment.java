/*
 * Adds no fields to Payment. Its Parcel constructor passes the parcel to Payment's constructor,
 * and its own CREATOR yields WalletPayment objects.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallet deposit or withdrawal as built from the wallet reply; all its data is in Payment.
 */
public class WalletPayment extends Payment {

    public WalletPayment() {
    }

    WalletPayment(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<WalletPayment> CREATOR = new WalletPaymentCreator();
}
