/*
 * Checks a bet slip before submitting it, then closes the dialog and starts the bet-placing task.
 * Operator "5", with option 3 enabled, needs an account number. Operator "0" needs a usable wallet
 * that can cover the amount. A failed check shows a message dialog and leaves the slip dialog
 * open.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.model.Response;

class SubmitClickListener implements View.OnClickListener {
        final FixtureListFragment fragment;

        final LinearLayout layout;
        final Response account;
        final Dialog dialog;

        SubmitClickListener(FixtureListFragment fragment, LinearLayout layout, Response account, Dialog dialog) {
            this.fragment = fragment;
            this.layout = layout;
            this.account = account;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The layout is turned off while the click is handled, to block repeat taps.
            layout.setEnabled(false);

            // area to submit bet

            // check for account number if the operator requires it

            if (GlobalState.selectedOperatorId.equals("5") && OperatorFilter.isOptionEnabled(3) && (fragment.accountInput.getText().toString().equals(""))) {
                DialogHelper.showMessageDialog(fragment.getActivity(), "Error Account", "Please enter your account number");
            }
            // check wallet and balance


            else if ("0".equals(OperatorFilter.getSelectedOperator().getId())
                    && (fragment.user.getWallet() == null || fragment.user.getWallet().isEmpty()
                    || fragment.user.getWallet().toUpperCase().equals("NULL")
                    || !fragment.user.canAfford(account.getAmount()))) {


                // Affordability is tested first, so a missing wallet that also cannot cover the
                // amount reports "not enough" rather than "no wallet".
                if (!fragment.user.canAfford(account.getAmount())) {
                    DialogHelper.showMessageDialog(fragment.getActivity(), fragment.getString(R.string.no_enough_title), fragment.getString(R.string.no_enough_message));
                } else {
                    DialogHelper.showMessageDialog(fragment.getActivity(), fragment.getString(R.string.no_wallet_title), fragment.getString(R.string.no_wallet_message));
                }


            } else {
                // The slip dialog is cancelled before the network task starts.
                dialog.cancel();

                if (GlobalState.selectedOperatorId.equals("5") && OperatorFilter.isOptionEnabled(3) && !fragment.accountInput.getText().equals("")) {
                    // The account number is saved under KEY_ACCOUNT_USER and also copied into
                    // GlobalState.accountUser.
                    SharedPreferences settings = fragment.getActivity().getSharedPreferences("MBet_prefs_file", 0);
                    SharedPreferences.Editor editor1 = settings.edit();
                    editor1.putString("KEY_ACCOUNT_USER", fragment.accountInput.getText().toString());
                    editor1.apply();
                    GlobalState.accountUser = fragment.accountInput.getText().toString();
                }

                // The account number is passed only under the operator and option condition;
                // otherwise the task gets null.
                AsyncTask task = fragment.new PlaceBetTask(fragment.user, OperatorFilter.getSelectedOperator().getId(), account.getElements(),
                        (GlobalState.selectedOperatorId.equals("5") && OperatorFilter.isOptionEnabled(3) && !fragment.accountInput.getText().equals("")) ? fragment.accountInput.getText().toString() : null);
                task.execute(new Void[0]);
            }
            // AsyncTask.execute returns at once, so the layout is enabled again as soon as the
            // task is launched, not when it ends.
            layout.setEnabled(true);

        }
    }
