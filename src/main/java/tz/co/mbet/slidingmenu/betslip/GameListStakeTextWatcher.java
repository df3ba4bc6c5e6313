/*
 * Watches the bet slip's stake field and acts only in onTextChanged. Each change computes a net
 * stake, passes it to sharedFixtures.setStake, writes sharedFixtures' amount texts with the
 * currency into the screen's views, and then checks the raw stake against OperatorFilter's minimum
 * and maximum. The range check runs last, so its placeholder texts overwrite the amounts written
 * just before.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;

/**
 * Recomputes net stake and winnings on every change to the stake text.
 */
class GameListStakeTextWatcher implements TextWatcher {
    /**
     * The screen whose views, currency and sharedFixtures this watcher reads and writes.
     */
    final GameListScreen betSlip;

    GameListStakeTextWatcher(GameListScreen betSlip) {
        this.betSlip = betSlip;
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Clearing the field skips all updates, so the previous amounts stay visible.
        if (arg0.length() != 0) {
            // Both values stay 0 when parsing fails, so setStake then receives 0 and the range
            // check sees a stake of 0.
            double updatedPotentialWinning = 0;
            double stake = 0;

            // With a stake of 1000, the deduction enabled and stakeTaxValue 10, the net stake shown
            // is 1000 - 100 = 900.0.
            try {
                // Net stake: entered stake minus the percentage deduction when it is enabled
                betSlip.textViewNetStake.setText(String.valueOf(Double.valueOf(betSlip.editTextStake.getText().toString())
                        - ((GlobalState.stakeTaxEnable == 1) ? (Double.valueOf(betSlip.editTextStake.getText().toString())
                        * GlobalState.stakeTaxValue) / 100 : 0)));
                // The net stake, not the raw stake, is what setStake receives below.
                updatedPotentialWinning = Double.parseDouble(betSlip.textViewNetStake.getText().toString());
                // The raw entered stake, used only for the range checks below.
                stake = Double.parseDouble(betSlip.editTextStake.getText().toString());
            } catch (Exception e) {
                // Input that does not parse as a number, such as ".", lands here.
                if (betSlip.sharedFixtures.getSelectedFixtures().size() == 0) {
                    betSlip.textViewPossibleWinning.setText(betSlip.getResources().getString(R.string.noting));
                } else {
                    betSlip.textViewWinningsAfterTax.setText(betSlip.getResources().getString(R.string.noting));
                    betSlip.textViewPossibleWinning.setText("");
                    betSlip.textViewTaxValue.setText("");
                    betSlip.textViewNetStake.setText("");
                }
            }

            if (betSlip.sharedFixtures != null) {
                Log.e("Response_Fixture", "Error : getPotentialWinning : " + updatedPotentialWinning);
                // Every amount text below is read from sharedFixtures after this call in the same
                // pass.
                betSlip.sharedFixtures.setStake(updatedPotentialWinning);
                // A net stake equal to the base stake shows every amount as 0.
                if (updatedPotentialWinning == betSlip.sharedFixtures.getBaseStake()) {
                    betSlip.textViewWinningsAfterTax.setText("0 " + betSlip.currency);
                    betSlip.textViewPossibleWinning.setText("0 " + betSlip.currency);
                    betSlip.textViewTaxValue.setText("0 " + betSlip.currency);
                    betSlip.textViewBonusWithHolding.setText("0 " + betSlip.currency);
                    betSlip.textViewTotalPrize.setText("0 " + betSlip.currency);
                } else {
                    // Each view gets the text from sharedFixtures followed by a space and the
                    // currency.
                    betSlip.textViewWinningsAfterTax.setText(betSlip.sharedFixtures.getWinningsAfterTaxText() + " " + betSlip.currency);
                    betSlip.textViewPossibleWinning.setText(betSlip.sharedFixtures.getPayoutText() + " " + betSlip.currency);
                    betSlip.textViewTaxValue.setText(betSlip.sharedFixtures.getTaxAmountText() + " " + betSlip.currency);
                    betSlip.textViewBonusWithHolding.setText(betSlip.sharedFixtures.getWithholdingText() + " " + betSlip.currency);
                    betSlip.textViewTotalPrize.setText(betSlip.sharedFixtures.getNetWithholdingText() + " " + betSlip.currency);
                }
            }

            // An out-of-range stake replaces the amounts with the "noting" text, and the total
            // label is hidden when selections exist.
            if (stake < OperatorFilter.getMinStake() || stake > OperatorFilter.getMaxStake()) {
                // For example, with a minimum of 500, a stake of 100 replaces the amounts written
                // above with these placeholders.
                if (betSlip.sharedFixtures.getSelectedFixtures().size() == 0) {
                    betSlip.textViewPossibleWinning.setText(betSlip.getResources().getString(R.string.noting));
                } else {
                    betSlip.textViewWinningsAfterTax.setText(betSlip.getResources().getString(R.string.noting));
                    betSlip.textViewPossibleWinning.setText("");
                    betSlip.textViewTaxValue.setText("");
                    betSlip.textViewNetStake.setText("");
                    betSlip.textViewTotalLabel.setVisibility(View.GONE);
                }
            } else {
                // Inside the range, the total label appears only below the minimum stake that
                // excludes the first operator.
                betSlip.textViewTotalLabel.setVisibility((stake < OperatorFilter.getMinStakeExcludingFirst()) ? View.VISIBLE : View.GONE);
            }
        }
    }
}
