/*
 * Parcelable wallet transaction record holding an int type, eleven strings as the server sends
 * them and a public int colour that the list adapter sets. writeToParcel and the Parcel
 * constructor carry type first, then the eleven strings, then color last, so the colour survives
 * parceling. getDate returns dateCreated and getParentId returns father. prediction and teams have
 * getters but no setters, so in this class they receive values only from the parcel.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One deposit or withdrawal of the wallet, kept as the server sends it. Type 0 is a deposit and 1
 * a withdrawal; only withdrawals carry an id and a parent id.
 */
public class Payment implements Parcelable {

    /**
     * 0 means a deposit and 1 a withdrawal; the int defaults to 0, so an unset type reads as a
     * deposit.
     */
    private int type;
    private String dateCreated;
    private String datePayment;
    private String status;
    private String refPayment;
    private String refOperator;
    /**
     * Kept as text; nothing in this class parses or formats it.
     */
    private String amount;
    private String operatorId;
    /**
     * On deposits id and father stay null unless they are set, so callers of getId and getParentId
     * must allow for null.
     */
    private String id;
    private String father;
    private String prediction;
    private String teams;

    /**
     * Row colour resource, 0 until the list adapter assigns one.
     */
    public int color = 0;

    /**
     * Fields stay null, and type and color stay 0, until the setters run.
     */
    public Payment() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    Payment(Parcel in) {
        // type is the first value in the parcel, read before any string, to match writeToParcel.
        type = in.readInt();
        dateCreated = in.readString();
        datePayment = in.readString();
        status = in.readString();
        refPayment = in.readString();
        refOperator = in.readString();
        amount = in.readString();
        operatorId = in.readString();
        id = in.readString();
        father = in.readString();
        prediction = in.readString();
        teams = in.readString();
        // color is the last value in both methods; moving it on only one side would shift the
        // reads.
        color = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(dateCreated);
        dest.writeString(datePayment);
        dest.writeString(status);
        dest.writeString(refPayment);
        dest.writeString(refOperator);
        dest.writeString(amount);
        dest.writeString(operatorId);
        dest.writeString(id);
        dest.writeString(father);
        dest.writeString(prediction);
        dest.writeString(teams);
        dest.writeInt(color);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the creation date, not datePayment.
     */
    public String getDate() {
        return dateCreated;
    }

    public void setDateCreated(String date_created) {
        this.dateCreated = date_created;
    }

    public void setDatePayment(String date_payment) {
        this.datePayment = date_payment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRefPayment(String ref_payment) {
        this.refPayment = ref_payment;
    }

    public void setRefOperator(String ref_operator) {
        this.refOperator = ref_operator;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOperatorId(String operator_id) {
        this.operatorId = operator_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the father field under the name parent id.
     */
    public String getParentId() {
        return father;
    }

    public void setFather(String father) {
        this.father = father;
    }

    /**
     * Has no setter, so it holds a value only after the Parcel constructor fills it.
     */
    public String getPrediction() {
        return prediction;
    }

    public String getTeams() {
        return teams;
    }
}
