/*
 * Lets Android rebuild Response objects from a Parcel through the package-private constructor, or
 * allocate Response arrays.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ResponseCreator implements Parcelable.Creator<Response> {
    public Response createFromParcel(Parcel source) {
        return new Response(source);
    }

    public Response[] newArray(int size) {
        return new Response[size];
    }
}
