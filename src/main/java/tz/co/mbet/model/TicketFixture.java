/*
 * Holds one fixture of a ticket, with home and away names, result, an optional numeric value, game
 * type, a home abbreviation, a score and an int selection flag. The object travels through a
 * Parcel, where the constructor and writeToParcel must keep the same eight-field order.
 * TicketFixtureCreator calls that constructor. The value is stored as a nullable Double, and
 * getValueText turns it into display text with two decimals, or into "" when it is missing.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;

/**
 * One fixture line with team names, result, value, score and a selection flag as an int.
 */
public class TicketFixture implements Parcelable{

    /**
     * Android reads this static field to rebuild TicketFixture objects, including those inside
     * TicketDetail's fixtures list.
     */
    public static Parcelable.Creator<TicketFixture> CREATOR = new TicketFixtureCreator();

    private String homeName;

    private String awayName;

    private String result;

    /**
     * Boxed so that "no value" can be told apart from 0.0. getValueText relies on the null case.
     */
    private Double value;

    private String gameType;

    private String homeAbr;

    private String score;

    /**
     * An int rather than a boolean. It defaults to 0 and is written with writeInt.
     */
    private int checkSelection;

    /**
     * Reads the eight fields in the same order writeToParcel writes them. Value travels as a
     * boxed value, so an unset (null) value survives.
     */
    TicketFixture(Parcel parcel) {
        homeName = parcel.readString();
        awayName = parcel.readString();
        result = parcel.readString();
        // readValue reads the type tag that writeValue stored, so the cast matches a Double or a
        // null.
        value = (Double) parcel.readValue(Double.class.getClassLoader());
        gameType  = parcel.readString();
        homeAbr = parcel.readString();
        score = parcel.readString();
        checkSelection = parcel.readInt();
    }

    public TicketFixture(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.homeName);
        dest.writeString(this.awayName);
        dest.writeString(this.result);
        // writeValue stores a type tag with the value, which lets a null Double be written without
        // failing.
        dest.writeValue(this.value);
        dest.writeString(this.gameType);
        dest.writeString(this.homeAbr);
        dest.writeString(this.score);
        dest.writeInt(this.checkSelection);
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String _home_name) {
        this.homeName = _home_name;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String _away_name) {
        this.awayName = _away_name;
    }

    public String getResult() {

        return result;
    }

    public void setResult(String _result) {
        this.result = _result;
    }

    /**
     * Returns empty text when no value is set, otherwise two decimals with grouping, e.g. 1234.5
     * gives "1,234.50".
     */
    public String getValueText() {
        return this.value != null ? formatValue(this.value) : "";
    }

    public void setValue(Double _value) {
        this.value = _value;
    }

    public void setGameType(String game_type){
        this.gameType = game_type;
    }

    public String getGameType(){
        return this.gameType;
    }

    /**
     * Receives an already unboxed value, so getValueText must check for null before calling it.
     */
    private String formatValue(double value){
        try{

            // Separators come from the default locale, and rounding is half-even. For example,
            // 1234.5 gives "1,234.50" with a one-digit minimum before the point.
            DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
            return formatter.format(value);
        }catch (Exception ex){
            // Fallback that keeps the two decimals but drops grouping, formatted in the default
            // locale.
            return String.format("%.2f",value);
        }
    }

    public String getHomeAbr() {
        return homeAbr;
    }

    public void setHomeAbr(String home_abr) {
        this.homeAbr = home_abr;
    }


    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Returns the raw flag. Any meaning of its values is decided by the callers.
     */
    public int getCheckSelection() {
        return checkSelection;
    }

    public void setCheckSelection(int checkSelection) {
        this.checkSelection = checkSelection;
    }
}
