/*
 * Parcelable holder for a stored notification, filled through setters and read through getters
 * with other names: getTitle returns messageTitle, getDescription returns messageBody and getDate
 * returns insertedAt. id, gcmId and messageType can be set and are parceled but have no getter.
 * Parceling writes and reads all six strings in one fixed order.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push notification of the notification list: title, body and the time it was stored.
 */
public class Bonus implements Parcelable {

    private String id;
    private String gcmId;
    private String messageType;
    private String messageTitle;
    private String messageBody;
    private String insertedAt;

    /**
     * Every field stays null until its setter runs.
     */
    public Bonus() {
    }

    /**
     * Reads the six strings in the order writeToParcel writes them.
     */
    Bonus(Parcel in) {
        id = in.readString();
        gcmId = in.readString();
        messageType = in.readString();
        messageTitle = in.readString();
        messageBody = in.readString();
        insertedAt = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor; null strings pass through
        // writeString and readString as null.
        dest.writeString(id);
        dest.writeString(gcmId);
        dest.writeString(messageType);
        dest.writeString(messageTitle);
        dest.writeString(messageBody);
        dest.writeString(insertedAt);
    }

    /**
     * Declared with the raw Parcelable.Creator type, so a createFromParcel result needs a cast to
     * Bonus where it is used.
     */
    public static final Parcelable.Creator CREATOR = new BonusCreator();

    public void setId(String id) {
        this.id = id;
    }

    public void setGcmId(String gcm_id) {
        this.gcmId = gcm_id;
    }

    public void setMessageType(String message_type) {
        this.messageType = message_type;
    }

    public String getTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String message_title) {
        this.messageTitle = message_title;
    }

    public String getDescription() {
        return messageBody;
    }

    public void setMessageBody(String message_body) {
        this.messageBody = message_body;
    }

    /**
     * Returns insertedAt unparsed, in whatever format the setter received.
     */
    public String getDate() {
        return insertedAt;
    }

    public void setInsertedAt(String inserted_at) {
        this.insertedAt = inserted_at;
    }
}
