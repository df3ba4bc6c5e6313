/*
 * Handles the generate-ticket tap for FixturesFragment, working on the shared static
 * currentFixtures. It refreshes the net winnings, potential winnings and tax labels, then stores
 * the parsed stake. It opens the payment dialog if the selected operator accepts the bet. If the
 * bet only meets the limits, it switches the global operator to the one matching the stake and
 * tries again. Otherwise it shows the operator list dialog.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.util.Log;
import android.view.View;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.model.Operator;

class TicketClickListener implements View.OnClickListener {
    TicketClickListener(FixturesFragment owner) {
        this.owner = owner;
    }

    final FixturesFragment owner;

    @Override
    public void onClick(View v) {
        Log.e(owner.simpleName, "imageViewGenerateTicket");

        // With no fixtures loaded the tap does nothing, not even updating the labels.
        if (FixturesFragment.currentFixtures == null) {
            return;
        }

        Log.e(owner.simpleName, "selected odd: " + FixturesFragment.currentFixtures.getSelectedFixtures().size());

        // The labels are refreshed before the new stake is parsed, so they reflect the stake
        // already stored in currentFixtures.
        owner.winningsView.setText(FixturesFragment.currentFixtures.getNetWinningsText() + " " + owner.currency);
        owner.winningsTextView.setText(FixturesFragment.currentFixtures.getPotentialWinningsText() + " " + owner.currency);
        owner.taxView.setText(FixturesFragment.currentFixtures.getTaxAmountText() + " " + owner.currency);
        try {
            // An empty or non-numeric stake throws NumberFormatException, which lands in the catch
            // below.
            double stake = Double.parseDouble(owner.stakeInput.getText().toString());
            FixturesFragment.currentFixtures.setStake(stake);
            // When neither this check nor the limits check passes, no dialog is shown.
            if (FixturesFragment.currentFixtures.isAcceptable(OperatorFilter.getSelectedOperator())) {
                owner.showPaymentDialog(FixturesFragment.currentFixtures);
            } else if (FixturesFragment.currentFixtures.meetsBetLimits(OperatorFilter.getSelectedOperator())) {
                // Only an operator that differs from the current one triggers a switch.
                Operator op = OperatorFilter.findOperatorByStake(stake);
                if (op != null && !op.equals(OperatorFilter.getSelectedOperator())) {
                    // The global operator choice changes here and is kept even if the retry below
                    // fails.
                    GlobalState.selectedOperatorId = op.getId();
                    if (FixturesFragment.currentFixtures.isAcceptable(OperatorFilter.getSelectedOperator())) {
                        owner.showPaymentDialog(FixturesFragment.currentFixtures);
                    } else {
                        Log.e("SHOW ERROR", "if 1");
                        ViewCrossFader.crossFade(owner.contentPanel, 1.0f, owner.loadingPanel, 500);
                        DialogHelper.showOperatorListDialog(owner.activity, owner.bettingMode, FixturesFragment.currentFixtures.getMinOdds());
                    }
                } else {
                    Log.e("SHOW ERROR", "if 2");
                    ViewCrossFader.crossFade(owner.contentPanel, 1.0f, owner.loadingPanel, 500);
                    DialogHelper.showOperatorListDialog(owner.activity, owner.bettingMode, FixturesFragment.currentFixtures.getMinOdds());
                }
            }
        } catch (Exception ex) {
            // Any failure shows the operator limits dialog and clears the four summary fields.
            Log.e("SHOW ERROR", ex.getMessage());
            DialogHelper.showOperatorListDialog(owner.activity, owner.bettingMode, FixturesFragment.currentFixtures.getMinOdds());
            owner.winningsView.setText("");
            owner.winningsTextView.setText("");
            owner.taxView.setText("");
            owner.stakeView.setText("");
        }
    }
}
