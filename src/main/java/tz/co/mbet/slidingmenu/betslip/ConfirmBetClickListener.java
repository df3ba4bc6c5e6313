/*
 * Confirms a bet from a GameListScreen dialog. It first demands an account number for one operator
 * option, then checks the bet against the selected operator. It then either explains why the bet
 * can't be placed or closes the dialog and starts a TicketSubmitTask. Stake and coupon come from
 * the owner's fields, and the wallet comes from the owner's user. The operator choice comes from
 * GlobalState and OperatorFilter. The layout is disabled for the length of the handler and enabled
 * again at its end.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.DecimalFormat;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.model.Bet;

class ConfirmBetClickListener implements View.OnClickListener {
    ConfirmBetClickListener(GameListScreen owner,
                            LinearLayout layout,
                            EditText input,
                            Bet bet,
                            Dialog dialog) {
        this.owner = owner;
        this.layout = layout;
        this.input = input;
        this.bet = bet;
        this.dialog = dialog;
    }

    final GameListScreen owner;
    final LinearLayout layout;
    final EditText input;
    final Bet bet;
    final Dialog dialog;

    @Override
    public void onClick(View v) {
        // Blocks repeat taps while the checks and dialogs below run; the closing line of the
        // method turns it back on.
        layout.setEnabled(false);
        boolean couponCheck = false;
        // The account number is required only for operator id "5" with option 3 enabled; an empty
        // field stops here with an error and nothing is submitted.
        if (GlobalState.selectedOperatorId.equals("5") && OperatorFilter.isOptionEnabled(3) && input.getText().toString().equals("")) {
            DialogHelper.showMessageDialog(owner.activity, "Error Account", "Please enter your account number");
        } else {

            if (bet.isAcceptable(OperatorFilter.getSelectedOperator())) {


                Log.e("FixtureList", "coupon: " + (owner.editTextCoupon.getText().toString().isEmpty() ? "isEmpty" : "NotEmpty"));
                // True only when no coupon is entered and the wallet is missing, the text "NULL"
                // in any case, empty, or can't cover the stake. A coupon therefore always clears
                // this check.
                couponCheck = owner.editTextCoupon.getText().toString().isEmpty() &&
                        (owner.user.getWallet() == null ||
                                owner.user.getWallet().toUpperCase().equals("NULL") ||
                                owner.user.getWallet().isEmpty() ||
                                !owner.user.canAfford(owner.editTextStake.getText().toString()));
                    // For operator id "0" a failed wallet check blocks submission; other operators
                    // go straight to submission.
                    if ("0".equals(OperatorFilter.getSelectedOperator().getId())
                            && couponCheck ) {

                        // Picks the message. If the stake is affordable or there is no wallet, the
                        // user sees the deposit prompt. Otherwise, for example with a wallet that
                        // can't cover the stake, the user sees insufficient funds.
                        if (owner.user.canAfford(owner.editTextStake.getText().toString())
                                || owner.user.getWallet() == null) {
                            DialogHelper.showMessageDialog(
                            owner.activity,
                            owner.getString(R.string.sorry),
                            owner.getString(R.string.operator_deposit_prompt));
                        } else {
                            DialogHelper.showMessageDialog(
                                    owner.activity,
                                    owner.getString(R.string.insufficient_funds),
                                    owner.getString(R.string.insufficient_funds_msg)
                            );
                        }
                    } else {
                       // Closes the dialog before the task starts, so the dialog is gone whether
                       // or not the submission succeeds.
                       dialog.cancel();
                        if (GlobalState.selectedOperatorId.equals("5") && OperatorFilter.isOptionEnabled(3) && !input.getText().equals("")) {
                            // Stores the account number under KEY_ACCOUNT_USER and mirrors it in
                            // GlobalState.accountUser, so later screens can prefill it.
                            SharedPreferences settings = owner.getActivity().getSharedPreferences("MBet_prefs_file", 0);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("KEY_ACCOUNT_USER", input.getText().toString());
                            editor.apply();
                            GlobalState.accountUser = input.getText().toString();
                        }
                            // TicketSubmitTask is an inner class of the owner, so it is built
                            // through owner.new. The last argument is the account number under the
                            // same operator-5 and option-3 condition, else null.
                            AsyncTask task = owner.new TicketSubmitTask(
                                    owner.editTextStake.getText().toString(),
                                    owner.user,
                                    OperatorFilter.getSelectedOperator().getId(),
                                    owner.gameId,
                                    bet.getSelectedFixtures(),
                                    owner.editTextCoupon.getText().toString(),
                                    GlobalState.selectedOperatorId.equals("5") && OperatorFilter.isOptionEnabled(3) && !input.getText().equals("")?input.getText().toString(): null
                            ).execute();
                        }
                    }
            else if (bet.meetsBetLimits(OperatorFilter.getSelectedOperator())) {
                // The bet isn't acceptable but is within the limits, so the operator dialog is
                // shown with the bet's minimum odds.
                ViewCrossFader.crossFade(owner.layoutProgress, 1.0f, owner.layoutContent, 500);
                DialogHelper.showOperatorDialog(owner.activity, OperatorFilter.getSelectedOperator(), bet.getMinOdds());
            } else {
                // "#.00" always prints two decimals, for example 1.5 becomes "1.50" and 0.5
                // becomes ".50".
                DecimalFormat dec = new DecimalFormat("#.00");
                ViewCrossFader.crossFade(owner.layoutProgress, 1.0f, owner.layoutContent, 500);

                // getQuantityString uses minBets twice, first to pick the plural form and then as
                // the number put into the text.
                DialogHelper.showDetailedDialog(
                        owner.activity,
                        owner.activity.getString(R.string.title_error),
                        owner.activity.getString(R.string.bet_mininmum_stake,dec.format(bet.getLimits().getMinOdd())),
                        owner.activity.getResources().getQuantityString(R.plurals.bet_minimum_count, bet.getLimits().getMinBets(), bet.getLimits().getMinBets()),
                        null
                );

            }
        }
        layout.setEnabled(true);
    }
}
