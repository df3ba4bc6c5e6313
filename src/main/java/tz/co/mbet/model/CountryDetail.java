/*
 * Carries one row as thirteen strings whose field names do not match the setters and getters that
 * fill and read them. Each setter writes one field, and most fields come back out through a getter
 * named after the setter's meaning, not after the field. The whole row is written to a Parcel and
 * read back in field declaration order, and CountryDetailCreator rebuilds it from that Parcel.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One standings row (country, league, team and its table columns) held as plain strings. Every
 * field starts null, and readString/writeString carry null through the parcel unchanged.
 */
public class CountryDetail implements Parcelable {

    private String country = null;
    private String countryAlias = null;
    private String countryCode = null;
    private String countryDialCode = null;
    private String countryName = null;
    private String countryFlag = null;
    private String countryCapital = null;
    private String countryRegion = null;
    private String countryCurrency = null;
    private String countryLanguage = null;
    private String countryTimezone = null;
    private String countryContinent = null;
    private String countryNotes = null;

    public CountryDetail() {

    }

    /**
     * Reads the thirteen strings in the order the fields are declared, which is also the order
     * writeToParcel writes them; a new field needs the same position in both methods, or every
     * later value shifts by one slot.
     */
    CountryDetail(Parcel source) {
        this.country = source.readString();
        this.countryAlias = source.readString();
        this.countryCode = source.readString();
        this.countryDialCode = source.readString();
        this.countryName = source.readString();
        this.countryFlag = source.readString();
        this.countryCapital = source.readString();
        this.countryRegion = source.readString();
        this.countryCurrency = source.readString();
        this.countryLanguage = source.readString();
        this.countryTimezone = source.readString();
        this.countryContinent = source.readString();
        this.countryNotes = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order fixes the parcel layout that the Parcel constructor reads back.
        dest.writeString(this.country);
        dest.writeString(this.countryAlias);
        dest.writeString(this.countryCode);
        dest.writeString(this.countryDialCode);
        dest.writeString(this.countryName);
        dest.writeString(this.countryFlag);
        dest.writeString(this.countryCapital);
        dest.writeString(this.countryRegion);
        dest.writeString(this.countryCurrency);
        dest.writeString(this.countryLanguage);
        dest.writeString(this.countryTimezone);
        dest.writeString(this.countryContinent);
        dest.writeString(this.countryNotes);
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry(){
        return country;
    }

    /**
     * setTable fills countryAlias, and no getter in this class returns that field.
     */
    public void setTable(String country) {
        this.countryAlias = country;
    }

    /**
     * The league goes into countryCode and comes back through getCountryCode.
     */
    public void setLeague(String country) {
        this.countryCode = country;
    }

    public String getCountryCode(){
        return countryCode;
    }

    /**
     * setGroup fills countryDialCode, and no getter in this class returns that field.
     */
    public void setGroup(String country) {
        this.countryDialCode = country;
    }

    /**
     * The team goes into countryName and comes back through getCountryName, and the order goes
     * into countryFlag and comes back through getCountryFlag.
     */
    public void setTeam(String country) {
        this.countryName = country;
    }

    public String getCountryName(){
        return countryName;
    }

    public void setOrder(String country) {
        this.countryFlag = country;
    }

    public String getCountryFlag(){
        return countryFlag;
    }

    /**
     * From here on, each table column pairs one setter with one getter over a single field: points
     * use countryCapital, played uses countryRegion, won uses countryCurrency, draw uses
     * countryLanguage, lost uses countryTimezone, goals for use countryContinent and goals against
     * use countryNotes.
     */
    public void setPoints(String country) {
        this.countryCapital = country;
    }

    public String getPoints(){
        return countryCapital;
    }

    public void setPlayed(String country) {
        this.countryRegion = country;
    }

    public String getMatchesPlayed(){
        return countryRegion;
    }

    public void setWon(String country) {
        this.countryCurrency = country;
    }

    public String getWins(){
        return countryCurrency;
    }

    public void setDraw(String country) {
        this.countryLanguage = country;
    }

    public String getDraws(){
        return countryLanguage;
    }

    public void setLost(String country) {
        this.countryTimezone = country;
    }

    public String getLosses(){
        return countryTimezone;
    }

    public void setGoalsFav(String country) {
        this.countryContinent = country;
    }

    public String getGoalsFor(){
        return countryContinent;
    }

    public void setGoalsAga(String country) {
        this.countryNotes = country;
    }

    public String getGoalsAgainst(){
        return countryNotes;
    }

    /**
     * Goals for minus goals against, as text; empty when either count is not a number.
     */
    public String getGoalDifference(){
        try {
            // Takes goals for minus goals against: "12" and "7" give "5", and "3" and "8" give
            // "-5". A null field also makes parseInt throw, so it falls into the empty result as
            // well.
            return String.valueOf(Integer.parseInt(countryContinent) - Integer.parseInt(countryNotes));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Android finds this field to rebuild rows from a Parcel, and it delegates to
     * CountryDetailCreator.
     */
    public static final Parcelable.Creator<CountryDetail> CREATOR = new CountryDetailCreator();
}
