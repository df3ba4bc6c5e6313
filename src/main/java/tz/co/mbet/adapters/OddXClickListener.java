/*
 * Handles a tap on the X button of one fixture row by toggling the status of odd 1 of that fixture
 * in the adapter's bet slip and repainting the three buttons. Choosing it sets odd 1's status to
 * 1, records 1 as its selection and sets odds 0 and 2 to status 0. A second tap resets it to 0.
 * Before any change the stake field is validated. After a toggle the adapter's updateTotals runs.
 * Otherwise, or on any exception, the operator list dialog is shown.
 */
package tz.co.mbet.adapters;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.R;
import tz.co.mbet.model.Odd;
import tz.co.mbet.model.Game;

/**
 * Shares the adapter's stake field, bet slip, operators and activity with the other odd listeners;
 * position selects the fixture in the slip.
 */
class OddXClickListener implements View.OnClickListener {
    final ThreeWayFixtureAdapter adapter;
    final int position;
    final TextView odd1Button;
    final TextView odd2Button;
    final TextView oddXButton;

    /**
     * The X button is the last argument, after odd1 and odd2; the other listeners use a different
     * order, so swapping two would repaint the wrong button.
     */
    OddXClickListener(ThreeWayFixtureAdapter adapter, int position, TextView odd1Button, TextView odd2Button, TextView oddXButton) {
        this.adapter = adapter;
        this.position = position;
        this.odd1Button = odd1Button;
        this.odd2Button = odd2Button;
        this.oddXButton = oddXButton;
    }

    @Override
    public void onClick(View v) {
        // Non-numeric stake text makes Double.valueOf throw, and the catch shows the dialog; "0.0"
        // fails the > 0 test and shows it directly.
        try {
            // A stake that was entered but is not positive cannot be used
            if (!this.adapter.stakeView.getText().toString().isEmpty() && !(Double.valueOf(this.adapter.stakeView.getText().toString()) > 0.0d)) {
                DialogHelper.showOperatorListDialog(this.adapter.activity, this.adapter.operators, this.adapter.betSlip.getMinOdds());
                Log.e("SHOW ERROR3", this.adapter.stakeView.getText().toString());
            } else {
                // Status 0 becomes 1: odd1 and odd2 get their default colours and X gets the
                // selected colour.
                if (((Odd) ((Game) this.adapter.betSlip.getFixtures().get(this.position)).getOdds().get(1)).getStatus() == 0) {
                    ((Odd) ((Game) this.adapter.betSlip.getFixtures().get(this.position)).getOdds().get(1)).setStatus(1);
                    ((Odd) ((Game) this.adapter.betSlip.getFixtures().get(this.position)).getOdds().get(1)).setSelected(1);
                    ((Odd) ((Game) this.adapter.betSlip.getFixtures().get(this.position)).getOdds().get(0)).setStatus(0);
                    this.odd1Button.setBackgroundColor(this.adapter.activity.getResources().getColor(R.color.button_line_default));
                    ((Odd) ((Game) this.adapter.betSlip.getFixtures().get(this.position)).getOdds().get(2)).setStatus(0);
                    this.odd2Button.setBackgroundColor(this.adapter.activity.getResources().getColor(R.color.button_line_default2c));
                    this.oddXButton.setBackgroundColor(this.adapter.activity.getResources().getColor(R.color.button_selected_default));
                } else if (((Odd) ((Game) this.adapter.betSlip.getFixtures().get(this.position)).getOdds().get(1)).getStatus() == 1) {
                    ((Odd) ((Game) this.adapter.betSlip.getFixtures().get(this.position)).getOdds().get(1)).setStatus(0);
                    this.oddXButton.setBackgroundColor(this.adapter.activity.getResources().getColor(R.color.button_line_default2));
                } else {
                    ((Odd) ((Game) this.adapter.betSlip.getFixtures().get(this.position)).getOdds().get(1)).setStatus(0);
                    this.oddXButton.setBackgroundColor(this.adapter.activity.getResources().getColor(R.color.button_line_default2));
                }
                // Runs after every toggle, so the adapter's totals follow each change of odd 1's
                // status.
                this.adapter.updateTotals();
            }
        } catch (Exception e) {
            // Also catches IndexOutOfBoundsException when the fixture or its third odd is missing
            // at this position.
            DialogHelper.showOperatorListDialog(this.adapter.activity, this.adapter.operators, this.adapter.betSlip.getMinOdds());
            Log.e("SHOW ERROR4", e.getMessage());
        }
    }
}
