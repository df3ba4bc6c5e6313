/*
 * Parcelable factory for AppConfig: createFromParcel leaves all reading to the AppConfig Parcel
 * constructor, and newArray returns an array of nulls of the given length.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator type; the covariant methods return AppConfig built from a parcel.
 */
final class AppConfigCreator implements Parcelable.Creator {
    @Override
    public AppConfig createFromParcel(Parcel in) {
        return new AppConfig(in);
    }

    @Override
    public AppConfig[] newArray(int size) {
        return new AppConfig[size];
    }
}
