/*
 * Typed Parcelable factory for JackpotFixture: createFromParcel lets the JackpotFixture Parcel
 * constructor read all thirty-one values, and newArray returns an array of nulls of the requested
 * length.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds JackpotFixture objects from a parcel and sizes JackpotFixture arrays.
 */
final class JackpotFixtureCreator implements Parcelable.Creator<JackpotFixture> {

    @Override
    public JackpotFixture createFromParcel(Parcel in) {
        return new JackpotFixture(in);
    }

    @Override
    public JackpotFixture[] newArray(int size) {
        return new JackpotFixture[size];
    }
}
