/*
 * Rebuilds CountryResponse through its package-private Parcel constructor, and creates typed
 * arrays of the requested size for the Parcelable contract.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CountryResponseCreator implements Parcelable.Creator<CountryResponse> {
    @Override
    public CountryResponse createFromParcel(Parcel source) {
        return new CountryResponse(source);
    }

    @Override
    public CountryResponse[] newArray(int size) {
        return new CountryResponse[size];
    }
}
