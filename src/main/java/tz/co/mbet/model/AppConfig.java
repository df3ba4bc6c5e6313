/*
 * Carries app-wide settings, such as a currency, a country code, several URL strings and a list of
 * language strings, between Android components through Parcel. The Parcel constructor reads nine
 * strings and then the language list in the same order writeToParcel writes them, so both must
 * change together. The public CREATOR, an AppConfigCreator, is how the framework reaches the
 * package-private Parcel constructor.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AppConfig implements Parcelable {

    private String id;
    private String name;
    private String connectionString;
    private String currency;
    private String status;
    private String urlFlag;
    private String countryCode;
    private String urlDev;
    private String urlWeb;
    private ArrayList<String> languages;
    /**
     * Raw-typed; the framework looks this field up by name when it unparcels an AppConfig.
     */
    public static final Parcelable.Creator CREATOR = new AppConfigCreator();

    public AppConfig() { }

    /**
     * Package-private, so only code in this package, such as the creator, builds instances from a
     * parcel.
     */
    AppConfig(Parcel in) {
        id = in.readString();
        name = in.readString();
        connectionString = in.readString();
        currency = in.readString();
        status = in.readString();
        urlFlag = in.readString();
        countryCode = in.readString();
        urlDev = in.readString();
        urlWeb = in.readString();
        // The list is read last to mirror writeList in writeToParcel; a null list written there
        // reads back as null.
        languages = in.readArrayList(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(connectionString);
        dest.writeString(currency);
        dest.writeString(status);
        dest.writeString(urlFlag);
        dest.writeString(countryCode);
        dest.writeString(urlDev);
        dest.writeString(urlWeb);
        dest.writeList(languages);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConnectionString() {
        return connectionString;
    }

    public void setConnectionString(String connection_string) {
        this.connectionString = connection_string;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) { this.currency = currency; }

    public void setStatus(String status) { this.status = status; }

    public String getUrlFlag() {
        return urlFlag;
    }

    public void setUrlFlag(String urlflag) {
        this.urlFlag = urlflag;
    }

    public void setCountryCode(String country_code) {
        this.countryCode = country_code;
    }

    /**
     * Lower-cased on every read, whatever case was stored, so "TZ" comes back as "tz"; countryCode
     * must be set first, because it is dereferenced directly.
     */
    public String getCountryCode() {
        return countryCode.toLowerCase();
    }

    public void setUrlDev(String urlDev) {
        this.urlDev = urlDev;
    }

    public String getUrlWeb() { return urlWeb; }

    public void setUrlWeb(String url_web) {
        this.urlWeb = url_web;
    }

    public ArrayList<String> getLanguages() {
        return languages;
    }

    public void setLanguages(ArrayList<String> language) {
        this.languages = language;
    }
}
