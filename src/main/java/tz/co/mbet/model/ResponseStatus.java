/*
 * Holds a status code, message and description texts, a maintenance value and two extra texts, and
 * passes them through Parcel in the order int, string, string, int, string, string. writeToParcel
 * and the Parcel constructor share that order.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseStatus implements Parcelable {

    private int statusCode;
    private String statusMessage;
    private String descriptionMessage;
    private int maintenance;
    private String textBonusAlta;
    private String titleBonusAlta;
    /**
     * Typed as Parcelable.Creator<ResponseStatus>, unlike the raw creators elsewhere, so
     * createFromParcel gives a ResponseStatus without a cast.
     */
    public static final Parcelable.Creator<ResponseStatus> CREATOR = new ResponseStatusCreator();

    /**
     * The code starts at -1 rather than 0 and every string starts empty; maintenance keeps its
     * default of 0.
     */
    public ResponseStatus() {
        this.statusCode = -1;
        this.statusMessage = "";
        this.descriptionMessage = "";
        this.textBonusAlta = "";
        this.titleBonusAlta = "";
    }

    /**
     * Public, unlike the package-private Parcel constructors of the other models; it reads the six
     * fields in the order writeToParcel writes them.
     */
    public ResponseStatus(Parcel in) {
        this.statusCode = in.readInt();
        this.statusMessage = in.readString();
        this.descriptionMessage = in.readString();
        this.maintenance = in.readInt();
        this.textBonusAlta = in.readString();
        this.titleBonusAlta = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(statusMessage);
        dest.writeString(descriptionMessage);
        dest.writeInt(maintenance);
        dest.writeString(textBonusAlta);
        dest.writeString(titleBonusAlta);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int status_code) {
        this.statusCode = status_code;
    }

    public void setStatusMessage(String status_message) {
        this.statusMessage = status_message;
    }

    public String getDescriptionMessage() {
        return descriptionMessage;
    }

    public void setDescriptionMessage(String description_message) {
        this.descriptionMessage = description_message;
    }

    public int getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(int maintenance) { this.maintenance = maintenance; }

    public String getTextBonusAlta() { return textBonusAlta; }

    public void setTextBonusAlta(String text_bonus_alta) { this.textBonusAlta = text_bonus_alta; }

    public String getTitleBonusAlta() { return titleBonusAlta; }

    public void setTitleBonusAlta(String title_bonus_alta) { this.titleBonusAlta = title_bonus_alta; }
}
