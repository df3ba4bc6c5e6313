/*
 * Rebuilds MainMenuItem objects from a Parcel through the package-private constructor and sizes
 * arrays for unmarshalling.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MainMenuItemCreator implements Parcelable.Creator {
    @Override
    public MainMenuItem createFromParcel(Parcel in) {
        return new MainMenuItem(in);
    }

    @Override
    public MainMenuItem[] newArray(int size) {
        return new MainMenuItem[size];
    }
}
