/*
 * Parcelable bet outcome holding two ids, a game label, a numeric value, a rate string, and int
 * selected and status values. The Parcel constructor delegates to readFromParcel, which mirrors
 * writeToParcel. value is a boxed Double, so it can be null in memory, but the parcel always
 * carries a primitive double. getFormattedValue and getRate turn the stored value and rate into
 * display text.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable bet model. readFromParcel must read fields in exactly the order writeToParcel writes
 * them: three strings, value, status, selected, then rate.
 */
public class Odd implements Parcelable {
    /**
     * The three id and label strings default to empty rather than null, so a new Odd parcels them
     * as empty text.
     */
    private String betId = "";
    private String relatedId = "";
    private String game = "";
    /**
     * Has no default, unlike the three strings above.
     */
    private String rate;
    private Double value;
    /**
     * selected and status are plain ints that default to 0; this class only stores and parcels
     * them.
     */
    private int selected;
    private int status;

    public Odd() {
    }

    /**
     * The CREATOR rebuilds an Odd through this constructor, which only calls readFromParcel.
     */
    Odd(Parcel in){
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(betId);
        dest.writeString(relatedId);
        dest.writeString(game);
        // writeDouble takes a primitive, so value must be set before this object is parceled.
        dest.writeDouble(value);
        // status is written before selected, the reverse of their declaration order;
        // readFromParcel follows this write order.
        dest.writeInt(status);
        dest.writeInt(selected);
        dest.writeString(rate);
    }

    /**
     * Private and called only from the Parcel constructor; it assigns every field, replacing the
     * empty-string defaults.
     */
    private void readFromParcel(Parcel in){
        betId = in.readString();
        relatedId = in.readString();
        game = in.readString();
        // readDouble returns a primitive that is boxed into value, so after unparceling value is
        // never null.
        value = in.readDouble();
        status = in.readInt();
        selected = in.readInt();
        rate = in.readString();
    }
    public void setBetId(String Id) {
        this.betId = Id;
    }
    public void setRelatedId(String Related_id) {
        this.relatedId = Related_id;
    }
    public String getGame() {
        return this.game;
    }
    public void setGame(String Game) {
        this.game = Game;
    }
    public Double getValue() {
        return this.value;
    }
    /**
     * Two decimals in the default locale, for example 1234.5 gives "1234.50".
     */
    public String getFormattedValue() { return String.format("%.2f", this.value); }
    public void setValue(Double Value) {
        this.value = Value;
    }
    public int getSelected() {
        return this.selected;
    }
    public void setSelected(int Selected) {
        this.selected = Selected;
    }
    public int getStatus() {
        return this.status;
    }
    public void setStatus(int Status) {
        this.status = Status;
    }
    public String getRate() {
        // An empty rate is returned as is. Otherwise it is parsed and rounded to a whole number,
        // for example "2.5" gives "3" and "1.49" gives "1". Rate must be set and numeric.
        return this.rate.isEmpty() ? this.rate : Integer.toString(Math.round(Float.parseFloat(rate)));
    }
    public void setRate(String rate) {
        this.rate = rate;
    }
    /**
     * Raw Creator type, so a createFromParcel result needs a cast to Odd.
     */
    public static final Parcelable.Creator CREATOR = new OddCreator();

}
