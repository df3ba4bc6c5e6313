package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw-typed creator behind Game.CREATOR. It reads through Game's parcel constructor.
 */
final class GameCreator implements Parcelable.Creator {

    @Override
    public Game createFromParcel(Parcel in) {
        return new Game(in);
    }

    @Override
    public Game[] newArray(int size) {
        return new Game[size];
    }
}
