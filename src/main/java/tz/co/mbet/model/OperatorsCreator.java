/*
 * Typed factory for Operators; createFromParcel reads no bytes because the Operators Parcel
 * constructor reads none, and newArray returns an array of nulls.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Operators instances from a parcel for this creator.
 */
final class OperatorsCreator implements Parcelable.Creator<Operators> {
    @Override
    public Operators createFromParcel(Parcel source) {
        return new Operators(source);
    }

    @Override
    public Operators[] newArray(int size) {
        return new Operators[size];
    }
}
