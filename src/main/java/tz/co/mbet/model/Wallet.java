/*
 * Groups a wallet string and a ResponseStatus with three lists: deposits and withdraws as Payment,
 * and movements as Transaction. It also holds a separate count for each list, a page size and a
 * refresh code. The lists start null: set methods replace a list, and add methods append a further
 * page, creating the list on first use. The counts are set on their own and are never derived from
 * the list sizes. writeToParcel writes the status, then the three lists, the wallet string and the
 * five ints, and WalletCreator passes a Parcel to the package-private constructor.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Wallet implements Parcelable {

    public static Parcelable.Creator<Wallet> CREATOR = new WalletCreator();

    private ResponseStatus status = null;

    private ArrayList<Payment> deposits = null; /*List of deposits*/

    private ArrayList<Payment> withdraws = null; /*List of withdraws*/

    private ArrayList<Transaction> movements = null; /*List of movements*/

    private String wallet = null;

    /**
     * The three counts are independent of the lists: after addDeposits adds 5 items, depositCount
     * still holds whatever setDepositCount last stored.
     */
    private int depositCount;

    private int withdrawCount;

    private int movementsCount;

    private int pageSize;

    private int refreshCode;

    public Wallet(){

    }

    Wallet(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fixes the layout order: status, deposits, withdraws, movements, wallet, then
        // depositCount, withdrawCount, movementsCount, pageSize and refreshCode.
        dest.writeParcelable(this.status,flags);
        // writeList sends each element through Parcel.writeValue, so each Payment and Transaction
        // must be a type that method can write.
        dest.writeList(this.deposits);
        dest.writeList(this.withdraws);
        dest.writeList(this.movements);
        dest.writeString(this.wallet);
        dest.writeInt(this.depositCount);
        dest.writeInt(this.withdrawCount);
        dest.writeInt(this.movementsCount);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.refreshCode);
    }

    public void setStatus(ResponseStatus status){
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, and getWithdraws and getMovements do the same
     * for their lists.
     */
    public ArrayList<Payment> getDeposits(){
        return deposits;
    }

    public void setDeposits(ArrayList<Payment> deposits){
        this.deposits = deposits;
    }

    /**
     * Creates the list on first use and ignores a null batch; every item is appended in order with
     * no duplicate check, so a page of 10 added twice leaves 20 entries.
     */
    public void addDeposits(ArrayList<Payment> deposits){

        if(this.deposits == null){
            this.deposits = new ArrayList<>();
        }

        if(deposits != null){
            for(Payment item : deposits){
                this.deposits.add(item);
            }
        }
    }

    public ArrayList<Payment> getWithdraws(){
        return withdraws;
    }

    public void setWithdraws(ArrayList<Payment> withdraws){
        this.withdraws = withdraws;
    }

    /**
     * Follows the same append rules as addDeposits, applied to the withdraws list.
     */
    public void addWithdraws(ArrayList<Payment> withdraws){

        if(this.withdraws == null){
            this.withdraws = new ArrayList<>();
        }

        if(withdraws != null){
            for(Payment item : withdraws){
                this.withdraws.add(item);
            }
        }
    }


    public ArrayList<Transaction> getMovements(){
        return movements;
    }

    /**
     * Follows the same append rules as addDeposits, applied to the movements list.
     */
    public void addMovements(ArrayList<Transaction> movements){

        if(this.movements == null){
            this.movements = new ArrayList<>();
        }

        if(movements != null){
            for(Transaction item : movements){
                this.movements.add(item);
            }
        }
    }

    public void setMovements(ArrayList<Transaction> movements){
        this.movements = movements;
    }

    public void setWallet(String wallet){
        this.wallet = wallet;
    }

    public int getDepositCount() {
        return depositCount;
    }

    public void setDepositCount(int deposit_Count) {
        this.depositCount = deposit_Count;
    }

    public int getWithdrawCount() {
        return withdrawCount;
    }

    public void setWithdrawCount(int withDraw_Count) {
        this.withdrawCount = withDraw_Count;
    }

    public int getMovementsCount() {
        return movementsCount;
    }

    public void setMovementsCount(int movements_Count) {
        this.movementsCount = movements_Count;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The refresh code is stored and returned as given, and this class attaches no meaning to its
     * value.
     */
    public void setRefreshCode(int refreshCode) {
        this.refreshCode = refreshCode;
    }

    public int getRefreshCode() {
        return refreshCode;
    }
}
