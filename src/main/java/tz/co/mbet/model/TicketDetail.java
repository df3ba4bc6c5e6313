/*
 * Carries the full detail of one bet: a response status, its fixtures, the account, references,
 * dates, money values kept as text, a ticket status, a channel, a jackpot id and a bonus flag. The
 * Parcel constructor, reached through TicketDetailCreator, reads the values in exactly the order
 * writeToParcel writes them. Nested ResponseStatus, Account and TicketFixture objects parcel
 * themselves. Money getters either return the stored text or pass it through formatMoney or
 * formatWinnings, and both of those fall back to the text as given when it does not parse as a
 * number.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * A bet with money values kept as raw strings. The getFormatted* methods and getStake return
 * display text, while the plain getters return the values as stored.
 */
public class TicketDetail implements Parcelable {

    /**
     * Android reads this static field through the Parcelable contract to turn a parcel back into a
     * TicketDetail.
     */
    public static Parcelable.Creator<TicketDetail> CREATOR= new TicketDetailCreator();

    /**
     * Written with writeParcelable, so a null status is kept as null.
     */
    private ResponseStatus status = null;

    /**
     * Travels with writeList and readArrayList. The elements are TicketFixture parcelables
     * unpacked with that class's loader.
     */
    private ArrayList<TicketFixture> fixtures = null;

    private String ref = null;

    private String game = null;

    private Account user = null;

    private String reference = null;

    private String paymentMethod = null;

    private String paymentExpiryDate = null;

    private String refInternal = null;

    private String id = null;

    private String amount = null;

    private String dateCreation = null;

    private String gameType = null;

    private String operatorId = null;

    private String userId = null;

    private String datePayment = null;

    private String refPayment = null;

    private String refOperator = null;

    /**
     * Both ints default to 0 and travel with writeInt and readInt.
     */
    private int ticketStatus;

    private int channel;

    /**
     * Starts empty rather than null, so getJackpotId returns non-null until set otherwise.
     */
    private String jackpotId = "";

    /**
     * The following money values are stored unformatted. Only the getFormatted* getters change how
     * they look.
     */
    private String winningAfterTax = null;

    private String realWinning = null;

    private String potWinning = null;

    private String winningTaxAmount = null;

    private String taxValue = null;

    private String stakeTax = null;

    /**
     * Defaults to false, so an unset bonus writes as 0.
     */
    private Boolean bonus = false;
    /**
     * Returned as stored, with no formatting getter.
     */
    private String bonusWithHolding = null;
    private String totalPrize = null;


    /**
     * Leaves every field at its declared default: null, 0, "" for jackpotId and false for bonus.
     */
    public TicketDetail(){

    }

    /**
     * Parcel data has no field names. Each value is taken by its position, so the order of these
     * reads decides which field receives which value.
     */
    TicketDetail(Parcel source) {
        // Status is read first because writeToParcel writes it first.
        this.status = source.readParcelable(ResponseStatus.class.getClassLoader());
        // readArrayList gives an untyped list, assigned here without a check. A null list written
        // by writeList reads back as null.
        this.fixtures = source.readArrayList(TicketFixture.class.getClassLoader());
        this.ref = source.readString();
        this.game = source.readString();
        // Uses Account's class loader so the nested parcelable type can be resolved.
        this.user = (Account) source.readParcelable(Account.class.getClassLoader());
        this.reference = source.readString();
        this.paymentMethod = source.readString();
        this.paymentExpiryDate = source.readString();
        this.refInternal = source.readString();
        this.id = source.readString();
        this.amount = source.readString();
        this.dateCreation = source.readString();
        this.gameType = source.readString();
        // ticketStatus sits between gameType and operatorId in both methods. It is an int read, so
        // a misplaced String read here would misalign everything after it.
        this.ticketStatus = source.readInt();
        this.operatorId = source.readString();
        this.userId = source.readString();
        this.datePayment = source.readString();
        // channel is the second int and follows datePayment in both methods.
        this.channel = source.readInt();
        this.refPayment = source.readString();
        this.refOperator = source.readString();
        this.winningAfterTax = source.readString();
        this.realWinning = source.readString();
        this.potWinning = source.readString();
        this.winningTaxAmount = source.readString();
        this.taxValue = source.readString();
        this.stakeTax = source.readString();
        this.bonusWithHolding = source.readString();
        this.totalPrize = source.readString();
        // A null jackpotId that was written reads back as null, replacing the "" default.
        this.jackpotId = source.readString();
        // Bonus travels as an int: only 1 means true, and any other value means false.
        this.bonus = source.readInt() == 1;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Values are written by position. writeParcelable and writeList also accept null, so a missing
     * status or fixtures list can still be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format. Reordering, adding or removing a write without
        // the same change in the Parcel constructor breaks reading.
        dest.writeParcelable(this.status,flags);
        dest.writeList(this.fixtures);
        dest.writeString(this.ref);
        dest.writeString(this.game);
        dest.writeParcelable(this.user,flags);
        dest.writeString(this.reference);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.paymentExpiryDate);
        dest.writeString(this.refInternal);
        dest.writeString(this.id);
        dest.writeString(this.amount);
        dest.writeString(this.dateCreation);
        dest.writeString(this.gameType);
        dest.writeInt(this.ticketStatus);
        dest.writeString(this.operatorId);
        dest.writeString(this.userId);
        dest.writeString(this.datePayment);
        dest.writeInt(this.channel);
        dest.writeString(this.refPayment);
        dest.writeString(this.refOperator);
        dest.writeString(this.winningAfterTax);
        dest.writeString(this.realWinning);
        dest.writeString(this.potWinning);
        dest.writeString(this.winningTaxAmount);
        dest.writeString(this.taxValue);
        dest.writeString(this.stakeTax);
        dest.writeString(this.bonusWithHolding);
        dest.writeString(this.totalPrize);
        // jackpotId and then bonus are the last two values, matching the end of the Parcel
        // constructor.
        dest.writeString(this.jackpotId);
        // Writes the flag as 1 for true and 0 for false.
        dest.writeInt(this.bonus ? 1 : 0);
    }


    public void setJackpotId(String jackpot_id){
        this.jackpotId = jackpot_id;
    }

    public String getJackpotId(){
        return jackpotId;
    }

    /**
     * Returns the stored ResponseStatus, which may be null.
     */
    public ResponseStatus getStatus() {
        return status;
    }

    public void setStatus(ResponseStatus _status) {
        this.status = _status;
    }

    /**
     * ref is stored through setRefReal.
     */
    public String getRef() {
        return ref;
    }

    /**
     * Sets the field that getRef returns.
     */
    public void setRefReal(String ref_real) {
        this.ref = ref_real;
    }

    public String getGame() {
        return game;
    }

    /**
     * Sets the field that getGame returns.
     */
    public void setGameName(String Game) {
        this.game = Game;
    }

    public Account getUser() {
        return user;
    }

    public void setUser(Account _User) {
        this.user = _User;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String payment_method) {
        this.paymentMethod = payment_method;
    }

    public String getPaymentExpiryDate() {
        return paymentExpiryDate;
    }

    public void setPaymentExpiryDate(String payment_expiry_date) {
        this.paymentExpiryDate = payment_expiry_date;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this TicketDetail.
     */
    public ArrayList<TicketFixture> getFixtures() {
        return fixtures;
    }

    public void setFixtures(ArrayList<TicketFixture> fixtures) {
        this.fixtures = fixtures;
    }

    public String getRefInternal() {
        return refInternal;
    }

    public void setRefInternal(String ref_internal) {
        this.refInternal = ref_internal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Formatted amount, e.g. "1500" gives "1,500.00". Use getAmount for the raw string.
     */
    public String getStake(){
        // A null amount gives null, because formatMoney hands back its input when parsing fails.
        return formatMoney(amount);
    }

    /**
     * Stores the unformatted amount that getStake formats and getAmount returns.
     */
    public void setStakeRaw(String amount){
        this.amount = amount;
    }

    /**
     * Returns the same raw amount that getStake formats.
     */
    public String getAmount() {
        return amount;
    }

    public String getDateCreation() {
        return dateCreation;
    }

    public void setDateCreation(String date_creation) {
        this.dateCreation = date_creation;
    }

    public void setGameType(String game_type) {
        this.gameType = game_type;
    }

    public String getGameType() {
        return this.gameType;
    }

    /**
     * Sets the int that travels right after gameType in the parcel.
     */
    public void setTicketStatus(int Ticket_status) {
        this.ticketStatus = Ticket_status;
    }

    public int getTicketStatus() {
        return this.ticketStatus;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operator_id) {
        this.operatorId = operator_id;
    }

    /**
     * userId has no getter here and is used only in the parcel.
     */
    public void setUserId(String user_id) {
        this.userId = user_id;
    }

    public String getDatePayment() {
        return datePayment;
    }

    public void setDatePayment(String date_payment) {
        this.datePayment = date_payment;
    }

    public int getChannel() {
        return this.channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * refPayment has no getter here and is used only in the parcel.
     */
    public void setRefPayment(String ref_payment) {
        this.refPayment = ref_payment;
    }

    public String getRefOperator() {
        return refOperator;
    }

    public void setRefOperator(String _ref_operator) {
        this.refOperator = _ref_operator;
    }

    /**
     * Returns the stored text unchanged when it is not a number.
     */
    public String getFormattedWinningAfterTax() {
        return formatMoney(winningAfterTax);
    }

    public void setWinningAfterTax(String winning_after_tax) {
        this.winningAfterTax = winning_after_tax;
    }

    /**
     * For example, "2500" gives "2,500.00".
     */
    public String getFormattedRealWinning() {
        return formatMoney(realWinning);
    }

    public void setRealWinning(String real_winning) {
        this.realWinning = real_winning;
    }

    /**
     * For example, "75000.456" gives "75,000.46".
     */
    public String getFormattedPotWinning() {
        return formatMoney(potWinning);
    }

    public void setPotWinning(String pot_winning) {
        this.potWinning = pot_winning;
    }

    /**
     * Two decimals with grouping, through formatMoney.
     */
    public String getFormattedWinningTaxAmount() {
        return formatMoney(winningTaxAmount);
    }

    /**
     * Unlike the other money getters, this one shows up to two decimals without padding, e.g.
     * "18.50" gives "18.5".
     */
    public String getFormattedTaxValue() {
        return formatWinnings(taxValue);
    }

    /**
     * Raw tax text. getFormattedTaxValue shows it through formatWinnings.
     */
    public String getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(String taxValue) {
        this.taxValue = taxValue;
    }

    public void setWinningTaxAmount(String winning_tax_amount) {
        this.winningTaxAmount = winning_tax_amount;
    }

    /**
     * Returned unformatted. No formatting getter exists for the stake tax.
     */
    public String getStakeTax() {
        return stakeTax;
    }

    public void setStakeTax(String stake_tax) {
        this.stakeTax = stake_tax;
    }

    /**
     * Always shows two decimals with grouping, e.g. "1234567.5" gives "1,234,567.50". Text that
     * does not parse comes back unchanged. A null makes parseDouble throw, which is caught here,
     * so null is returned.
     */
    private String formatMoney(String amountStr){
        try{
            // Double.parseDouble ignores leading and trailing whitespace, so " 1500 " still gives
            // "1,500.00".
            double amount = Double.parseDouble(amountStr);
            // The 0 before the point forces one integer digit, so 0.5 gives "0.50". Separators
            // follow the device's default locale, and rounding is half-even, so 18.125 gives
            // "18.12".
            DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
            return formatter.format(amount);
        }catch (Exception ex){
            // The catch covers both NumberFormatException and the NullPointerException that a null
            // input causes.
            return amountStr;
        }
    }

    /**
     * Shows at most two decimals and drops trailing zeros, e.g. "18.50" gives "18.5" and "18"
     * stays "18". Text that does not parse, and null, come back as given.
     */
    private String formatWinnings(String winningsStr){
        try{
            // Takes the same parsing path as formatMoney, so null and non-numeric input come back
            // as given.
            double amount = Double.parseDouble(winningsStr);
            // The pattern has no forced digits. Fractions are rounded half-even to two places and
            // zeros are not padded, so 18.125 gives "18.12" and 18 gives "18".
            DecimalFormat formatter = new DecimalFormat("###,###,###.##");
            return formatter.format(amount);
        }catch (Exception ex){
            return winningsStr;
        }
    }

    /**
     * Returns the boxed flag as stored.
     */
    public Boolean getBonus() {
        return bonus;
    }

    /**
     * Null is accepted here, but writeToParcel unboxes the flag, so bonus must be non-null before
     * the object is parcelled.
     */
    public void setBonus(Boolean bonus) {
        this.bonus = bonus;
    }

    public String getBonusWithHolding() {
        return bonusWithHolding;
    }

    public void setBonusWithHolding(String bonusWithHolding) {
        this.bonusWithHolding = bonusWithHolding;
    }

    /**
     * Returned as stored, with no formatting.
     */
    public String getTotalPrize() {
        return totalPrize;
    }

    public void setTotalPrize(String totalPrize) {
        this.totalPrize = totalPrize;
    }
}
