/*
 * Typed creator that rebuilds ResponseStatus objects through the public Parcel constructor and
 * sizes ResponseStatus arrays.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ResponseStatusCreator implements Parcelable.Creator<ResponseStatus> {

    @Override
    public ResponseStatus createFromParcel(Parcel source) {
        return new ResponseStatus(source);
    }

    @Override
    public ResponseStatus[] newArray(int size) {
        return new ResponseStatus[size];
    }
}
