/*
 * The parcel format is a single int, written by writeToParcel and read by the Parcel constructor.
 * setDepositForm is the only way to change the value after construction.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One showOperators entry: the deposit form flag of a payment operator, 1 for the in-app deposit
 * and 0 for the web instructions. The show-operator flag, the payment code and the name all read
 * this one value.
 */
public class DepositForm implements Parcelable {

    /**
     * Defaults to 0 with the no-argument constructor, which the class comment reads as the web
     * instructions case.
     */
    private int depositForm;

    public DepositForm() {
    }

    DepositForm(Parcel source) {
        depositForm = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(depositForm);
    }

    public static final Parcelable.Creator CREATOR = new DepositFormCreator();

    public void setDepositForm(int depositForm) {
        this.depositForm = depositForm;
    }

    /**
     * All three getters return depositForm, so giving one of them its own value means adding a
     * separate field.
     */
    public int getShowOperator() {
        return depositForm;
    }

    public int getCode() {
        return depositForm;
    }

    public int getName() {
        return depositForm;
    }
}
