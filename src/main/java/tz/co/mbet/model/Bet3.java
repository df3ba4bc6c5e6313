package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallet deposit or withdrawal as built from the wallet reply; all its data is in Payment.
 */
public class Bet3 extends Payment {

    public Bet3() {
    }

    Bet3(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Bet3> CREATOR = new SportCreator();
}
