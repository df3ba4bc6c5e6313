/*
 * Rebuilds BetLimits from a Parcel through its package-private constructor, and supplies arrays
 * sized as the Parcelable contract asks.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BetLimitsCreator implements Parcelable.Creator<BetLimits> {
    @Override
    public BetLimits createFromParcel(Parcel in) {
        return new BetLimits(in);
    }

    @Override
    public BetLimits[] newArray(int size) {
        return new BetLimits[size];
    }
}
