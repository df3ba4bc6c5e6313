/*
 * Rebuilds BetRule objects through their package-private Parcel constructor and sizes BetRule
 * arrays.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BetRuleCreator implements Parcelable.Creator {

    @Override
    public BetRule createFromParcel(Parcel in) {
        return new BetRule(in);
    }

    @Override
    public BetRule[] newArray(int size) {
        return new BetRule[size];
    }
}
