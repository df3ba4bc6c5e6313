/*
 * Holds one user's profile fields, access token, balance figures and channel list, and carries
 * them between Android components through Parcel. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so the two must change together. Balance figures stay as
 * the strings they were set with and are parsed only when formatted or compared: the getFormatted
 * methods floor and group them through formatAmount, and canAfford compares the wallet
 * numerically. The status field is not parceled, so an unparceled Account has a null status.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Account implements Parcelable {
    private ResponseStatus status;
    private String id;
    private String email;
    private String username;
    private String phone;
    private String role;
    private String password;
    private String firstName;
    private String lastName;
    private String operatorId;
    private String wallet;
    private String accessToken;
    /**
     * total, withdrawable, withdrawals and bonus are kept as raw numeric strings, and only their
     * formatted forms are exposed.
     */
    private String total;
    private String withdrawable;
    private String withdrawals;
    private String bonus;
    private String accountUser;
    private ArrayList<Channel> channels;
    /**
     * Raw-typed creator that the Parcel framework finds by this exact field name; it rebuilds
     * Accounts through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new AccountCreator();

    public Account() {
    }

    public Account(Parcel in) {
        // readTypedList fills a list it is given rather than creating one, so a fresh empty list
        // must exist before that call.
        this.channels = new ArrayList<Channel>();
        this.id = in.readString();
        this.email = in.readString();
        this.username = in.readString();
        this.phone = in.readString();
        this.role = in.readString();
        this.password = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.operatorId = in.readString();
        this.wallet = in.readString();
        this.accessToken = in.readString();
        this.total = in.readString();
        this.withdrawable = in.readString();
        this.withdrawals = in.readString();
        this.bonus = in.readString();
        this.accountUser = in.readString();
        // Channels come last because writeToParcel writes them last, and each one is rebuilt
        // through Channel.CREATOR.
        in.readTypedList(channels, Channel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes below fix the parcel layout: sixteen strings, then the channel list, with
        // status skipped.
        dest.writeString(this.id);
        dest.writeString(this.email);
        dest.writeString(this.username);
        dest.writeString(this.phone);
        dest.writeString(this.role);
        dest.writeString(this.password);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.operatorId);
        dest.writeString(this.wallet);
        dest.writeString(this.accessToken);
        dest.writeString(this.total);
        dest.writeString(this.withdrawable);
        dest.writeString(this.withdrawals);
        dest.writeString(this.bonus);
        dest.writeString(this.accountUser);
        // writeTypedList stores each channel through its own writeToParcel, which the
        // readTypedList call in the Parcel constructor reads back.
        dest.writeTypedList(channels);
    }

    /**
     * Any casing counts, so "Guest" and "GUEST" both match; role must be non-null here because it
     * is dereferenced directly.
     */
    public boolean isGuest() { return "guest".equals(this.role.toLowerCase()); }

    public ResponseStatus getStatus() {
        return status;
    }

    public void setStatus(ResponseStatus _status) {
        this.status = _status;
    }

    public String getId() {
        return id;
    }

    public void setId(String _id) {
        this.id = _id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String _email) {
        this.email = _email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String _username) {
        this.username = _username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String _phone) {
        this.phone = _phone;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String _role) {
        this.role = _role;
    }

    public void setPassword(String _password) {
        this.password = _password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String _first_name) {
        this.firstName = _first_name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String _last_name) {
        this.lastName = _last_name;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String _operator_id) {
        this.operatorId = _operator_id;
    }

    public String getWallet() {
        return wallet;
    }

    public String getFormattedWallet() {
        // Unlike the other formatted getters, which hand a null straight to formatAmount and get
        // null back, a null wallet gives an empty string.
        return this.wallet != null ? formatAmount(this.wallet) : "";
    }

    // True when the wallet holds at least the given amount
    public boolean canAfford(String amount) {
        // With no wallet value, nothing is affordable.
        if (this.wallet == null) { return false; }

        try {
            // Both sides are parsed as double, so a wallet of "50" affords "50.00" because
            // equality counts, but not "50.01"; text that doesn't parse on either side gives
            // false. amount must be non-null, since parseDouble(null) throws NullPointerException,
            // which the catch below does not handle.
            double wallet = Double.parseDouble(this.wallet);
            double price = Double.parseDouble(amount);
            if (wallet >= price) { return true; }
        } catch (NumberFormatException e) { return false; }

        return false;
    }

    public void setWallet(String _wallet) {
        this.wallet = _wallet;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String access_token) {
        this.accessToken = access_token;
    }

    /**
     * Floors the decimal value to two decimals, then groups thousands, so "1234.567" becomes
     * "1,234.56" and "1.13" stays "1.13". A null or unparseable input is returned as it is.
     */
    private String formatAmount(String amount) {
        try {
            double amount_f = Double.parseDouble(amount);
            // The pattern groups digits in threes and keeps at least one integer digit and exactly
            // two decimals, so 0.5 gives "0.50" and 1234567 gives "1,234,567.00".
            DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
            // FLOOR rounds toward negative infinity, so a negative amount moves away from zero:
            // "-1.234" becomes -1.24 before formatting.
            double rounded = BigDecimal.valueOf(amount_f).setScale(2, RoundingMode.FLOOR).doubleValue();
            amount = formatter.format(rounded);
        } catch (Exception ignored) {
        }
        return amount;
    }

    public String getFormattedTotal() {
        return formatAmount(total);
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getFormattedWithdrawable() {
        return formatAmount(withdrawable);
    }

    public void setWithdrawable(String withdrawable) {
        this.withdrawable = withdrawable;
    }

    public String getFormattedWithdrawals() {
        return formatAmount(withdrawals);
    }

    public void setWithdrawals(String withdrawals) {
        this.withdrawals = withdrawals;
    }

    public String getFormattedBonus() {
        return formatAmount(bonus);
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this Account and in
     * what it later parcels.
     */
    public ArrayList<Channel> getChannels() {
        return channels;
    }

    /**
     * Keeps the caller's list by reference, without copying it.
     */
    public void setChannels(ArrayList<Channel> channel) {
        this.channels = channel;
    }

    public String getAccountUser() {
        return accountUser;
    }

    public void setAccountUser(String accountUser) {
        this.accountUser = accountUser;
    }
}
