/*
 * Parcelable model of a payment operator's settings, filled field by field through setters, mostly
 * with raw server strings. Only maxWinning is converted when set. The stake limits are parsed on
 * each read, and the Text getters pass the parsed numbers through formatAmount. The
 * paymentOperator and enabled flags are strings compared with "1", and getPhoneList splits the
 * phones string on commas. Parceling writes every field and then a nested ResponseStatus, so the
 * write and read sequences must stay identical.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.DecimalFormat;

/**
 * Payment operator settings, kept as the server sends them as strings. The numeric limits are
 * parsed only when read, so bad text only fails when a getter that parses it is called.
 */
public class Operator implements Parcelable {

    private String id;
    private String name;
    private String paymentName;
    private String accountNumber;
    private String shortcode;
    private String label;
    private String description;
    private String phones;
    private String nickname;
    /**
     * country, amount and the deposit and withdraw limits can be set and are parceled, but this
     * class gives them no getter.
     */
    private String country;
    private String notes;
    private String amount;
    private String currency;
    /**
     * The only numeric field: 0.0 until setMaxWinning parses a value into it.
     */
    private double maxWinning;
    /**
     * stakeMin and stakeMax keep the raw text; getStakeMin and getStakeMax parse it on each call,
     * and their Text getters handle a failed parse differently.
     */
    private String stakeMin;
    private String stakeMax;
    private String depositMin;
    private String depositMax;
    private String withdrawMin;
    private String withdrawMax;
    private String paymentOperator;
    private String enabled;
    private String accountFormDeposit;
    private String accountFormWithdraw;
    private String accountFormTicket;
    private String allowPayGuest;

    /**
     * Nested parcelable, null until setStatus runs; writeParcelable and readParcelable carry a
     * null status through as null.
     */
    private ResponseStatus status;

    /**
     * Strings stay null and maxWinning stays 0.0 until the setters run.
     */
    public Operator() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field means changing both, or every later value lands in the wrong field.
     * maxWinning is the only double in the sequence.
     */
    Operator(Parcel in) {
        id = in.readString();
        name = in.readString();
        paymentName = in.readString();
        accountNumber = in.readString();
        shortcode = in.readString();
        label = in.readString();
        description = in.readString();
        phones = in.readString();
        nickname = in.readString();
        country = in.readString();
        notes = in.readString();
        amount = in.readString();
        currency = in.readString();
        maxWinning = in.readDouble();
        stakeMin = in.readString();
        stakeMax = in.readString();
        depositMin = in.readString();
        depositMax = in.readString();
        withdrawMin = in.readString();
        withdrawMax = in.readString();
        paymentOperator = in.readString();
        enabled = in.readString();
        accountFormDeposit = in.readString();
        accountFormWithdraw = in.readString();
        accountFormTicket = in.readString();
        allowPayGuest = in.readString();
        // status is written last, so it must be read last.
        status = in.readParcelable(ResponseStatus.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirror of the Parcel constructor: thirteen strings up to currency, maxWinning as a
        // double, twelve more strings, then status.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(paymentName);
        dest.writeString(accountNumber);
        dest.writeString(shortcode);
        dest.writeString(label);
        dest.writeString(description);
        dest.writeString(phones);
        dest.writeString(nickname);
        dest.writeString(country);
        dest.writeString(notes);
        dest.writeString(amount);
        dest.writeString(currency);
        dest.writeDouble(maxWinning);
        dest.writeString(stakeMin);
        dest.writeString(stakeMax);
        dest.writeString(depositMin);
        dest.writeString(depositMax);
        dest.writeString(withdrawMin);
        dest.writeString(withdrawMax);
        dest.writeString(paymentOperator);
        dest.writeString(enabled);
        dest.writeString(accountFormDeposit);
        dest.writeString(accountFormWithdraw);
        dest.writeString(accountFormTicket);
        dest.writeString(allowPayGuest);
        // The flags are passed on to the nested ResponseStatus when it writes itself.
        dest.writeParcelable(status, flags);
    }

    /**
     * Typed creator, so createFromParcel yields an Operator without a cast.
     */
    public static final Creator<Operator> CREATOR = new OperatorCreator();

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String payment_name) {
        this.paymentName = payment_name;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String account_number) {
        this.accountNumber = account_number;
    }

    public String getShortcode() {
        return shortcode;
    }

    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public String[] getPhoneList() {
        // Returns null rather than an empty array for null, for empty text, and for the word
        // "null" in any case with surrounding spaces. Entries are not trimmed: "a, b" gives "a"
        // and " b".
        if(phones == null || phones.isEmpty() || phones.toLowerCase().trim().equals("null")) return null;
        else return phones.split(",");
    }

    /**
     * Stored unsplit; getPhoneList splits it on each call. A trailing comma adds no empty entry
     * because String.split drops trailing empty strings, but ",a" gives an empty first entry.
     */
    public void setPhones(String phones) {
        this.phones = phones;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returns the parsed number, or 0.0 if setMaxWinning never ran.
     */
    public double getMaxWinning() {
        return maxWinning;
    }

    /**
     * With a maxWinning of 2500000 this gives "2,500,000.00" in a locale that groups digits with
     * commas.
     */
    public String getMaxWinningText() {
        return formatAmount(getMaxWinning());
    }

    /**
     * Parses when set, so a null or non-numeric value throws here and nothing is stored.
     */
    public void setMaxWinning(String max_winning) {
        // For example "1500.5" stores 1500.5, while "1,500" throws NumberFormatException because
        // parseDouble accepts no grouping separator.
        this.maxWinning = Double.parseDouble(max_winning);
    }

    /**
     * A stakeMin of "500" gives "500.00".
     */
    public String getStakeMinText() {
        // No fallback here: a stakeMin that is unset or not numeric throws out of this method.
        return formatAmount(getStakeMin());
    }

    /**
     * Parses on every call. Throws NumberFormatException for non-numeric text and
     * NullPointerException when unset.
     */
    public double getStakeMin() {
        return Double.parseDouble(this.stakeMin);
    }

    public void setStakeMin(String stake_min) {
        this.stakeMin = stake_min;
    }

    public String getStakeMaxText() {
        // If stakeMax does not parse, the error is logged and the raw string is shown instead of
        // throwing.
        try {
            return formatAmount(getStakeMax());
        } catch (Exception e) {
            // getClass().toString() gives the tag "class tz.co.mbet.model.Operator".
            Log.e(getClass().toString(),"error: "+e);
        }
        // Reached only when parsing or formatting threw, so "abc" comes back as "abc" and an unset
        // stakeMax comes back as null.
        return this.stakeMax;
    }

    /**
     * Only getStakeMaxText catches what this parse throws; direct callers get the exception.
     */
    public double getStakeMax() {
        return Double.parseDouble(this.stakeMax);
    }

    public void setStakeMax(String stake_max) {
        this.stakeMax = stake_max;
    }

    public void setDepositMin(String deposit_min) {
        this.depositMin = deposit_min;
    }

    public void setDepositMax(String deposit_max) {
        this.depositMax = deposit_max;
    }

    public void setWithdrawMin(String withdraw_min) {
        this.withdrawMin = withdraw_min;
    }

    public void setWithdrawMax(String withdraw_max) {
        this.withdrawMax = withdraw_max;
    }

    public void setPaymentOperator(String payment_operator) {
        this.paymentOperator = payment_operator;
    }

    public boolean isPaymentOperatorActive() {
        // Only the exact string "1" counts as active; "true" or " 1" do not.
        return "1".equals(paymentOperator);
    }

    /**
     * Formats to two decimals with grouping, so 1234567.5 gives "1,234,567.50" where the locale
     * groups with commas. The String.format fallback keeps two decimals without grouping.
     */
    private String formatAmount(double amount) {
        // Builds a new DecimalFormat on each call, using the default locale's separators, so the
        // comma and dot can differ between locales.
        try {
            // Groups digits in threes, keeps at least one integer digit and exactly two decimals,
            // and rounds half-even by default, so 0.125 gives "0.12" and 0.5 gives "0.50".
            DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
            return formatter.format(amount);
        } catch (Exception e) {
            return String.format("%.2f", + amount);
        }
    }

    /**
     * Raw flag text; isEnabled is its boolean reading.
     */
    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled(){
        // Same rule as the payment operator flag: only the exact string "1" means enabled.
        return "1".equals(enabled);
    }

	/**
	 * The three account form strings are stored and returned unchanged; nothing here interprets
	 * them.
	 */
	public String getAccountFormDeposit() {
		return this.accountFormDeposit;
	}

	public void setAccountFormDeposit(String accountFormDeposit) {
		this.accountFormDeposit = accountFormDeposit;
	}

	public String getAccountFormWithdraw() {
		return this.accountFormWithdraw;
	}

	public void setAccountFormWithdraw(String accountFormWithDraw) {
		this.accountFormWithdraw = accountFormWithDraw;
	}

	public String getAccountFormTicket() {
		return this.accountFormTicket;
	}

	public void setAccountFormTicket(String accountFormTicket) {
		this.accountFormTicket = accountFormTicket;
	}

    /**
     * Returned as raw text; unlike enabled, this flag has no boolean helper.
     */
    public String getAllowPayGuest() {
        return allowPayGuest;
    }

    public void setAllowPayGuest(String allowPayGuest) {
        this.allowPayGuest = allowPayGuest;
    }
}
