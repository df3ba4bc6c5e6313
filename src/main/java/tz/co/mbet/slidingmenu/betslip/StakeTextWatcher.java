/*
 * Recomputes the bet slip's stake, winnings, tax and bonus labels on every keystroke in the
 * owner's stake field. Each change reads the typed amount from stakeInput, writes the after-tax
 * stake to stakeView, parses both back, stores the after-tax value in the shared static
 * currentFixtures and fills the labels from its text getters. Input that fails to parse puts a
 * no-winnings text in place of the labels and leaves the stored stake untouched. A typed amount
 * outside the operator's min and max overwrites the labels just computed.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;

class StakeTextWatcher implements TextWatcher {
    final FixturesFragment owner;

    StakeTextWatcher(FixturesFragment fixturesFragment) {
        this.owner = fixturesFragment;
    }

    /**
     * Left empty; all the work is done in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    /**
     * Reads the full text from owner.stakeInput rather than from s, so it works on the field's
     * current content.
     */
    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

        // If EditText is empty then will return
        if (s.length() == 0) return;

        double stake;
        double stakeEarlier;
        try {

            // When stakeTaxEnable is 1, stakeTaxValue percent is taken off the typed stake. For example,
            // 1000 at 10 gives 900. Otherwise the stake is shown unchanged.
            owner.stakeView.setText(String.valueOf(

                    Double.valueOf(owner.stakeInput.getText().toString())
                            -
                            (GlobalState.stakeTaxEnable == 1 ?

                                    (  Double.valueOf(owner.stakeInput.getText().toString())
                                            * (GlobalState.stakeTaxValue) ) / 100
                                    : 0)

            ));

            // stake is parsed back from the label just written, so the fixtures receive the
            // after-tax amount, while stakeEarlier keeps the raw typed amount for the range check.
            stake = Double.parseDouble(owner.stakeView.getText().toString());
            stakeEarlier = Double.parseDouble(owner.stakeInput.getText().toString());
        } catch (Exception e) {

            // Reached when the text is not a number, such as a lone "."; with no selected fixtures
            // only the winnings hint changes, otherwise the outputs are blanked.
            if (FixturesFragment.currentFixtures.getSelectedFixtures().size() == 0) {
                owner.winningsTextView.setText(owner.getResources().getString(R.string.noo_winnings));
            } else {
                owner.winningsView.setText(owner.getResources().getString(R.string.noo_winnings));
                owner.winningsTextView.setText("");
                owner.taxView.setText("");
                owner.stakeView.setText("");

            }
            // Returning here skips setStake, so currentFixtures keeps the last valid stake.
            return;
        }

        FixturesFragment.currentFixtures.setStake(stake);

        // set default when empty
        if (stake == FixturesFragment.currentFixtures.getEmptyStake()) {
            // Taken only when the after-tax stake equals getEmptyStake() exactly, as a plain
            // double comparison.
            owner.winningsView.setText("0 " + owner.currency);
            owner.winningsTextView.setText("0 " + owner.currency);
            owner.taxView.setText("0 " + owner.currency);
            owner.bonusView.setText("0 " + owner.currency);
            owner.totalPrizeView.setText("0 " + owner.currency);

        }
        // calculate winnings
        else {
            owner.winningsTextView.setText(FixturesFragment.currentFixtures.getPotentialWinningsText() + " " + owner.currency);
            owner.winningsView.setText(FixturesFragment.currentFixtures.getNetWinningsText() + " " + owner.currency);
            owner.taxView.setText(FixturesFragment.currentFixtures.getTaxAmountText() + " " + owner.currency);
            owner.bonusView.setText(FixturesFragment.currentFixtures.getWithholdingText() + " " + owner.currency);
            owner.totalPrizeView.setText(FixturesFragment.currentFixtures.getNetWithholdingText() + " " + owner.currency);

        }

        // alert operator if amount entered less than min or more than max
        if (stakeEarlier < OperatorFilter.getMinStake() || stakeEarlier > OperatorFilter.getMaxStake()) {

            // The range test above uses the raw amount: with 10% stake tax, typing 1000 tests 1000
            // against the limits although 900 is shown, and out of range replaces the labels just
            // computed.
            if (FixturesFragment.currentFixtures.getSelectedFixtures().size() == 0) {
                owner.winningsTextView.setText(owner.getResources().getString(R.string.noo_winnings));
            } else {
                owner.winningsView.setText(owner.getResources().getString(R.string.noo_winnings));
                owner.winningsTextView.setText("");
                owner.taxView.setText("");
                owner.stakeView.setText("");
                // Only this branch hides extraInfoText; with no selections it keeps its previous
                // visibility.
                owner.extraInfoText.setVisibility(View.GONE);
            }
        } else {
            // The minimum-amount warning shows only for stakes below getMinStakeExcludingFirst that
            // are still within the allowed range.
            owner.extraInfoText.setVisibility(stakeEarlier < OperatorFilter.getMinStakeExcludingFirst() ? View.VISIBLE : View.GONE);
        }
    }
}
