/*
 * Holds a named record with an odd count, an enabled flag and a minimum-odds value, and passes it
 * between components through Parcel as one string followed by three ints. writeToParcel and the
 * Parcel constructor share that fixed order.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BetRule implements Parcelable {

    private String nameId;
    private int oddNumber;
    private int enabled;
    private int minOdds;
    /**
     * Raw-typed creator the framework finds by this field name; it calls the package-private
     * Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new BetRuleCreator();

    public BetRule() { }

    /**
     * Reads nameId, then oddNumber, enabled and minOdds, in the order writeToParcel writes them.
     */
    BetRule(Parcel in) {
        nameId = in.readString();
        oddNumber = in.readInt();
        enabled = in.readInt();
        minOdds = in.readInt();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nameId);
        dest.writeInt(oddNumber);
        dest.writeInt(enabled);
        dest.writeInt(minOdds);
    }

    public String getNameId() { return nameId; }

    public int getEnabled() { return enabled; }

    public void setNameId(String name_id) { this.nameId = name_id; }

    public void setOddNumber(int odd_number) { this.oddNumber = odd_number; }

    public void setEnabled(int enabled) { this.enabled = enabled; }

    public void setMinOdds(int min_odds) { this.minOdds = min_odds; }

}
