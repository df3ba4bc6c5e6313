/*
 * Parcelable wrapper around one int; the parcel carries only that int, written by writeToParcel
 * and read back by the Parcel constructor, with a raw-typed ChannelCreator as CREATOR.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One showOperators entry: the number of a channel the server shows.
 */
public class Channel implements Parcelable {

    private int channel;

    /**
     * channel stays 0 until setChannel runs.
     */
    public Channel() {
    }

    Channel(Parcel in) {
        channel = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channel);
    }

    public static final Parcelable.Creator CREATOR = new ChannelCreator();

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
