/*
 * Pairs a ResponseStatus with a list of AppConfig entries held under the name countries, and both
 * stay null until they are set. It is Parcelable, and CountryResponseCreator hands the Parcel to
 * the package-private constructor.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CountryResponse implements Parcelable {

    public static Parcelable.Creator<CountryResponse> CREATOR = new CountryResponseCreator();

    private ResponseStatus status = null;

    private ArrayList<AppConfig> countries = null;

    public CountryResponse(){

    }

    CountryResponse(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is the status as a nested Parcelable, followed by the list written
        // with writeList; reading it back has to follow the same order.
        dest.writeParcelable(this.status,flags);
        dest.writeList(this.countries);
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up here; the value is null
     * until setCountries is called.
     */
    public ArrayList<AppConfig> getCountries() {
        return countries;
    }

    public void setCountries(ArrayList<AppConfig> countries) {
        this.countries = countries;
    }
}
