/*
 * Holds one record with a type code, date, comment, amount and balance, and splits the comment
 * into a reference part and a ticket part. Amount and balance are stored raw and formatted on
 * read: a null reads as "0.00", and a null comment reads as an empty string. When getReference or
 * getTicketNumber fails to parse, the error is logged and an empty string is returned instead of
 * an exception. The five fields cross Parcel in one fixed order.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class Transaction implements Parcelable {

    private int type;
    private String date;
    private String comment;
    private String amount;
    private String balance;
    /**
     * Typed creator the framework finds by this field name.
     */
    public static Parcelable.Creator<Transaction> CREATOR = new TransactionCreator();

    /**
     * getDate has no fallback, so it returns null on a fresh object, unlike the other string
     * getters.
     */
    public Transaction() {
        this.type = 0;
        this.date = null;
        this.comment = null;
        this.amount = null;
        this.balance = null;
    }

    Transaction(Parcel in) {
        type = in.readInt();
        date = in.readString();
        comment = in.readString();
        amount = in.readString();
        balance = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(type);
        dest.writeString(date);
        dest.writeString(comment);
        dest.writeString(amount);
        dest.writeString(balance);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment() {
        return comment != null ? comment : "";
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAmount() {
        return amount != null ? formatAmount(amount) : "0.00";
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance != null ? formatAmount(balance) : "0.00";
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    // Text of the comment from "#" on; for types other than 12, 13, 16 and 17 it stops before "Tn."
    public String getReference() {
        String result = "";

        try {
            if (comment != null) {
                Integer[] item_types = new Integer[]{12, 13, 16, 17};
                List<Integer> list = Arrays.asList(item_types);

                // For the comment "Bet #123 Tn.456", type 1 gives indexes 4 and 9 and so "#123 "
                // with its trailing space, while type 12 gives "#123 Tn.456".
                if (!list.contains(type))
                    result = comment.substring(comment.indexOf("#"), comment.indexOf("Tn."));
                else
                    result = comment.substring(comment.indexOf("#"));
            }
        } catch (Exception ex) {
            // A missing "#", a missing "Tn." for the cut types, or "Tn." placed before "#" makes
            // substring throw, and the empty result comes back.
            Log.e(getClass().toString(), "error: " + ex);
        }

        return result;
    }

    /**
     * Returns the comment from the first "Tn." to the end, for example "Tn.456" from "Bet #123
     * Tn.456"; with no "Tn.", indexOf gives -1, substring throws, the error is logged and "" is
     * returned.
     */
    public String getTicketNumber() {
        String result = "";

        try {
            if (comment != null)
                result = comment.substring(comment.indexOf("Tn."));
        } catch (Exception ex) {
            Log.e(getClass().toString(), "error: " + ex);
        }

        return result;
    }

    /**
     * Floors the decimal value to two decimals before formatting, so "1234.567" gives "1,234.56",
     * not "1,234.57", and "0.29" stays "0.29".
     * Separators follow the default locale, and text that doesn't parse comes back unchanged.
     */
    private String formatAmount(String amount) {
        try {
            double amount_f = Double.parseDouble(amount);
            DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
            // FLOOR moves negative values away from zero, so "-5.001" becomes -5.01 before
            // formatting.
            double rounded = BigDecimal.valueOf(amount_f).setScale(2, RoundingMode.FLOOR).doubleValue();
            amount = formatter.format(rounded);
        } catch (Exception ignored) {
        }
        return amount;
    }
}
