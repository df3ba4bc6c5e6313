/*
 * Holds one entry of the ticket list as flat strings and ints, with setters to fill it and getters
 * to read it, and moves it between Android components through a Parcel. The Parcel constructor and
 * writeToParcel must stay in the same field order, since a parcel carries only values by position.
 * Several getters return a field under another name: getTicketId, getResultDate, getExpiryTime,
 * getAgentRef and getChannelType. datePayment, operatorId and potential can only be set here, and
 * otherwise travel only through the parcel.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ticket of the user's ticket list, with its status, channel and payment references.
 */
public class Ticket implements Parcelable {

    private String id;
    private String dateCreation;
    private String datePayment;
    private String datePaid;
    private String paymentExpiryDate;
    /**
     * Status and channel are plain ints, so a Ticket that was never given them holds 0.
     */
    private int status;
    private String refPayment;
    private String refOperator;
    private String amount;
    private String operatorId;
    private String potential;
    private int channel;
    private String gameType;

    /**
     * Android looks up this public static CREATOR field to rebuild a Ticket from a parcel.
     */
    public static final Parcelable.Creator<Ticket> CREATOR = new TicketCreator();

    /**
     * Leaves every String null and both ints at 0 until the setters run.
     */
    public Ticket() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    Ticket(Parcel source) {
        // A null String written by writeString reads back as null, so unset fields stay unset
        // across the parcel.
        id = source.readString();
        dateCreation = source.readString();
        datePayment = source.readString();
        datePaid = source.readString();
        paymentExpiryDate = source.readString();
        status = source.readInt();
        refPayment = source.readString();
        refOperator = source.readString();
        amount = source.readString();
        operatorId = source.readString();
        potential = source.readString();
        channel = source.readInt();
        gameType = source.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added to the class has to be written here and read in the Parcel constructor at
        // the same position. Otherwise every later value is shifted into the wrong field.
        dest.writeString(id);
        dest.writeString(dateCreation);
        dest.writeString(datePayment);
        dest.writeString(datePaid);
        dest.writeString(paymentExpiryDate);
        dest.writeInt(status);
        dest.writeString(refPayment);
        dest.writeString(refOperator);
        dest.writeString(amount);
        dest.writeString(operatorId);
        dest.writeString(potential);
        dest.writeInt(channel);
        dest.writeString(gameType);
    }

    /**
     * Returns the id field.
     */
    public String getTicketId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreationDate() {
        return dateCreation;
    }

    public void setDateCreation(String date_creation) {
        this.dateCreation = date_creation;
    }

    public void setDatePayment(String date_payment) {
        this.datePayment = date_payment;
    }

    /**
     * Returns datePaid, not datePayment.
     */
    public String getResultDate() {
        return datePaid;
    }

    public void setDatePaid(String date_paid) {
        this.datePaid = date_paid;
    }

    /**
     * Returns paymentExpiryDate.
     */
    public String getExpiryTime() {
        return paymentExpiryDate;
    }

    public void setPaymentExpiryDate(String payment_expiry_date) {
        this.paymentExpiryDate = payment_expiry_date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns refPayment.
     */
    public String getAgentRef() {
        return refPayment;
    }

    public void setRefPayment(String ref_payment) {
        this.refPayment = ref_payment;
    }

    /**
     * Returns refOperator.
     */
    public String getOperatorRef() {
        return refOperator;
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

    public void setPotential(String potential) {
        this.potential = potential;
    }

    /**
     * Returns the channel int. The String from getChannelType is a different field.
     */
    public int getChannelCode() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Returns gameType, not channel.
     */
    public String getChannelType() {
        return gameType;
    }

    public void setGameType(String game_type) {
        this.gameType = game_type;
    }
}
