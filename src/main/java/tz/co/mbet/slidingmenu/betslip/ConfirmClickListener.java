/*
 * Handles the bet dialog's confirm tap on the UI thread in three stages, each of which shows a
 * dialog and stops when it fails. First, operator "5" with option 3 enabled needs an account
 * number. Second, the MultiBet must be acceptable and within limits for the selected operator.
 * Third, for operator "0" without a coupon, the user needs a usable, sufficient wallet. Passing
 * all stages closes the bet dialog, keeps the typed account number for operator "5", and starts a
 * TicketSubmitTask on the owning FixturesFragment.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.DecimalFormat;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.MultiBet;
import tz.co.mbet.R;

/**
 * Confirm button of the bet dialog. It checks the account field, the operator rules and the stake,
 * then either starts TicketSubmitTask or shows why it cannot.
 */
class ConfirmClickListener implements View.OnClickListener {
    final FixturesFragment owner;
    final LinearLayout submitButton;
    final EditText accountInput;
    /**
     * Bet slip checked for acceptability and limits against the selected operator; it also
     * supplies the fixtures sent with the ticket.
     */
    final MultiBet walletRules;
    final Dialog dialog;

    ConfirmClickListener(FixturesFragment owner, LinearLayout submitButton, EditText accountInput, MultiBet walletRules, Dialog dialog) {
        this.owner = owner;
        this.submitButton = submitButton;
        this.accountInput = accountInput;
        this.walletRules = walletRules;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The button stays disabled while the checks run. It is re-enabled at the end on every
        // path, including right after the submit task starts, since execute returns without
        // waiting for it.
        this.submitButton.setEnabled(false);
        // Only operator "5" with option 3 enabled needs an account number. For it, an empty field
        // falls through to the error at the end; for every other operator the field is ignored.
        if (!GlobalState.selectedOperatorId.equals("5") || !OperatorFilter.isOptionEnabled(Integer.valueOf(3)) || !this.accountInput.getText().toString().equals("")) {
            // Stays null, and is sent as null, unless the operator-5 account case applies.
            String accountNumber = null;
            if (!this.walletRules.isAcceptable(OperatorFilter.getSelectedOperator()) || !this.walletRules.meetsBetLimits(OperatorFilter.getSelectedOperator())) {
                // Reached when either check failed. Limits met means only acceptability failed, so
                // the operator dialog with the slip's minimum odds is shown; otherwise the limits
                // message is built.
                if (this.walletRules.meetsBetLimits(OperatorFilter.getSelectedOperator())) {
                    ViewCrossFader.crossFade(this.owner.contentPanel, 1.0f, this.owner.loadingPanel, 500);
                    DialogHelper.showOperatorDialog(this.owner.activity, OperatorFilter.getSelectedOperator(), this.walletRules.getMinOdds());
                } else {
                    // Two fixed decimals, e.g. a minimum odd of 1.5 becomes "1.50". The count line
                    // uses a plural resource so one and several minimum bets get their own
                    // wording.
                    DecimalFormat decimalFormat = new DecimalFormat("#.00");
                    ViewCrossFader.crossFade(this.owner.contentPanel, 1.0f, this.owner.loadingPanel, 500);
                    DialogHelper.showDetailedDialog(this.owner.activity, this.owner.activity.getString(R.string.title_error), this.owner.activity.getString(R.string.bet_mininmum_stake, new Object[]{decimalFormat.format(this.walletRules.getLimits().getMinOdd())}), this.owner.activity.getResources().getQuantityString(R.plurals.bet_minimum_count, this.walletRules.getLimits().getMinBets(), new Object[]{Integer.valueOf(this.walletRules.getLimits().getMinBets())}), null);
                }
            } else if ((this.owner.couponEditText.getText().toString().isEmpty() && (this.owner.user.getWallet() == null || this.owner.user.getWallet().toUpperCase().equals("NULL") || this.owner.user.getWallet().isEmpty() || !this.owner.user.canAfford(this.owner.stakeInput.getText().toString()))) && "0".equals(OperatorFilter.getSelectedOperator().getId())) {
                // A user who could afford the stake, or whose wallet is null, was stopped for
                // lacking a usable wallet and is asked to deposit. Otherwise the stake was too
                // much, and the insufficient funds message is shown.
                if (this.owner.user.canAfford(this.owner.stakeInput.getText().toString()) || this.owner.user.getWallet() == null) {
                    DialogHelper.showMessageDialog(this.owner.activity, this.owner.getString(R.string.sorry), this.owner.getString(R.string.operator_deposit_prompt));
                } else {
                    DialogHelper.showMessageDialog(this.owner.activity, this.owner.getString(R.string.insufficient_funds), this.owner.getString(R.string.insufficient_funds_msg));
                }
            } else {
                // The dialog is closed before the ticket is stored and sent.
                this.dialog.cancel();
                if (GlobalState.selectedOperatorId.equals("5") && OperatorFilter.isOptionEnabled(Integer.valueOf(3)) && !this.accountInput.getText().equals("")) {
                    // The account number is kept both under KEY_ACCOUNT_USER in the
                    // "MBet_prefs_file" preferences (mode 0, private) and in
                    // GlobalState.accountUser. apply writes to disk asynchronously.
                    SharedPreferences.Editor edit = this.owner.getActivity().getSharedPreferences("MBet_prefs_file", 0).edit();
                    edit.putString("KEY_ACCOUNT_USER", this.accountInput.getText().toString());
                    edit.apply();
                    GlobalState.accountUser = this.accountInput.getText().toString();
                }
                FixturesFragment fixturesFragment = this.owner;
                Account account = this.owner.user;
                String operatorCode = OperatorFilter.getSelectedOperator().getId();
                String gameId = this.owner.gameId;
                String coupon = this.owner.couponEditText.getText().toString();
                if (GlobalState.selectedOperatorId.equals("5") && OperatorFilter.isOptionEnabled(Integer.valueOf(3)) && !this.accountInput.getText().equals("")) {
                    accountNumber = this.accountInput.getText().toString();
                }
                // TicketSubmitTask is an inner class of FixturesFragment, so it is created through
                // that instance. It is started with no parameters; all its input goes through the
                // constructor.
                fixturesFragment.new TicketSubmitTask(this.owner.stakeInput.getText().toString(), account, operatorCode, gameId, this.walletRules.getSelectedFixtures(), coupon, accountNumber).execute(new Void[0]);
            }
        } else {
            DialogHelper.showMessageDialog(this.owner.activity, "Error Account", "Please enter your account number");
        }
        this.submitButton.setEnabled(true);
    }
}
