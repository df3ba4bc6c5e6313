/*
 * Handles the generate-ticket button of a GameListScreen. It fills the screen's winnings, tax and
 * withholding texts from the shared fixtures, then parses the entered stake and sets it on them.
 * If the selected operator accepts the slip, it shows the ticket summary. Otherwise it looks up an
 * operator matching the stake, stores its id in GlobalState and checks once more. When no operator
 * fits, it restores the content layout and opens the operator list dialog with the slip's minimum
 * odds.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.util.Log;
import android.view.View;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.model.Operator;

class GenerateTicketListener implements View.OnClickListener {

    final GameListScreen betSlip;

    GenerateTicketListener(GameListScreen betSlip) {
        this.betSlip = betSlip;
    }

    @Override
    public void onClick(View arg0) {
        Log.e(betSlip.tag, "imageViewGenerateTicket");

        // With no fixtures shared there is nothing to summarise, so the click is ignored.
        if (betSlip.sharedFixtures == null) {
            return;
        }

        Log.e(betSlip.tag, "selected odd: " + betSlip.sharedFixtures.getSelectedFixtures().size());

        // These five texts are filled before the stake below is set, each with the currency
        // appended.
        betSlip.textViewWinningsAfterTax.setText(betSlip.sharedFixtures.getWinningsAfterTaxText() + " " + betSlip.currency);
        betSlip.textViewPossibleWinning.setText(betSlip.sharedFixtures.getPayoutText() + " " + betSlip.currency);
        betSlip.textViewTaxValue.setText(betSlip.sharedFixtures.getTaxAmountText() + " " + betSlip.currency);
        betSlip.textViewBonusWithHolding.setText(betSlip.sharedFixtures.getWithholdingText() + " " + betSlip.currency);
        betSlip.textViewTotalPrize.setText(betSlip.sharedFixtures.getNetWithholdingText() + " " + betSlip.currency);

        try {
            Log.e("SHOW ERROR1", "linea 216");
            // Empty or non-numeric input throws here. The catch then shows the operator limits
            // dialog and blanks four fields.
            double enteredStake = Double.parseDouble(betSlip.editTextStake.getText().toString());
            betSlip.sharedFixtures.setStake(enteredStake);
            Log.e("SHOW ERROR1", "linea 220");

            if (betSlip.sharedFixtures.isAcceptable(OperatorFilter.getSelectedOperator())) {
                Log.e("SHOW ERROR1", "linea 223");
                betSlip.showTicketSummary(betSlip.sharedFixtures);
            } else {
                Log.e("SHOW ERROR1", "linea 227");
                // Retry with the operator whose stake limits match the entered stake
                Operator operatorFromStake = OperatorFilter.findOperatorByStake(enteredStake);
                // The fallback applies only when a stake-matched operator exists and differs from
                // the current one. Its id is written to GlobalState before acceptance is checked
                // again, and that change is kept even if the second check fails.
                if (operatorFromStake != null && !operatorFromStake.equals(OperatorFilter.getSelectedOperator())) {
                    Log.e("SHOW ERROR1", "linea 232");
                    GlobalState.selectedOperatorId = operatorFromStake.getId();
                    if (betSlip.sharedFixtures.isAcceptable(OperatorFilter.getSelectedOperator())) {
                        Log.e("SHOW ERROR1", "linea 238");
                        betSlip.showTicketSummary(betSlip.sharedFixtures);
                    } else {
                        Log.e("SHOW ERROR1", "linea 242");
                        ViewCrossFader.crossFade(betSlip.layoutProgress, 1, betSlip.layoutContent, 500);
                        DialogHelper.showOperatorListDialog(betSlip.activity, betSlip.accountInfo, betSlip.sharedFixtures.getMinOdds());
                    }
                } else {
                    Log.e("SHOW ERROR1", "linea 247");
                    ViewCrossFader.crossFade(betSlip.layoutProgress, 1, betSlip.layoutContent, 500);
                    DialogHelper.showOperatorListDialog(betSlip.activity, betSlip.accountInfo, betSlip.sharedFixtures.getMinOdds());
                }
            }
        } catch (Exception e) {
            // This catch covers failures from any step above, including the summary call, and not
            // only the stake parse.
            DialogHelper.showOperatorListDialog(betSlip.activity, betSlip.accountInfo, betSlip.sharedFixtures.getMinOdds());
            Log.e("SHOW ERROR1", e.getMessage());
            betSlip.textViewWinningsAfterTax.setText("");
            betSlip.textViewPossibleWinning.setText("");
            betSlip.textViewTaxValue.setText("");
            betSlip.textViewNetStake.setText("");
        }
    }
}
