/*
 * Holds two fixed betting limits, a minimum odd as a float and a minimum bet count as an int. It
 * crosses an Android Parcel through BetLimitsCreator, which rebuilds it with the package-private
 * Parcel constructor.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BetLimits implements Parcelable {

    private final float minOdd;
    private final int minBets;

    public BetLimits(float min_odd, int min_bets){
        this.minOdd = min_odd;
        this.minBets = min_bets;
    }

    /**
     * Reads the float and then the int, the same order writeToParcel writes them; swapping either
     * side would misread both values.
     */
    BetLimits(Parcel in) {
        minOdd = in.readFloat();
        minBets = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(minOdd);
        dest.writeInt(minBets);
    }


    public float getMinOdd() {
        return minOdd;
    }

    public int getMinBets() {
        return minBets;
    }

    public static final Parcelable.Creator<BetLimits> CREATOR = new BetLimitsCreator();
}
