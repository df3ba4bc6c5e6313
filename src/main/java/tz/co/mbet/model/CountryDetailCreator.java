/*
 * Rebuilds CountryDetail from a Parcel by calling its package-private constructor, and creates
 * typed arrays of the requested size.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CountryDetailCreator implements Parcelable.Creator<CountryDetail> {
    @Override
    public CountryDetail createFromParcel(Parcel source) {
        return new CountryDetail(source);
    }

    @Override
    public CountryDetail[] newArray(int size) {
        return new CountryDetail[size];
    }
}
