/*
 * Typed factory for InitialData; createFromParcel reads no bytes because the Parcel constructor
 * reads none, and newArray returns an array of nulls.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates InitialData objects from a Parcel through the InitialData Parcel constructor.
 */
final class InitialDataCreator implements Parcelable.Creator<InitialData> {
    public InitialData createFromParcel(Parcel source) {
        return new InitialData(source);
    }

    public InitialData[] newArray(int size) {
        return new InitialData[size];
    }
}
