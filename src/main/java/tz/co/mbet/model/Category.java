/*
 * Carries a list of CountryDetail markets with a ResponseStatus and can travel in an Android
 * Parcel, restored through CategoryCreator.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Category implements Parcelable {

    private ResponseStatus status = null;
    private ArrayList<CountryDetail> markets = null;

    public Category() {
        // markets starts empty, not null, so getMarkets can be iterated at once.
        this.markets = new ArrayList<CountryDetail>();
    }

    /**
     * Reads markets first and status second, the order writeToParcel writes them; changing one
     * order without the other corrupts the restore.
     */
    Category(Parcel parcel) {
        this.markets = new ArrayList<CountryDetail>();
        parcel.readTypedList(this.markets, CountryDetail.CREATOR);
        this.status = parcel.readParcelable(ResponseStatus.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.markets);
        dest.writeParcelable(this.status, flags);

    }

    public static final Parcelable.Creator<Category> CREATOR = new CategoryCreator();

    public ResponseStatus getStatus() {
        return status;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    public ArrayList<CountryDetail> getMarkets() {
        return markets;
    }

    public void setMarkets(ArrayList<CountryDetail> classifications) {
        this.markets = classifications;
    }

}
