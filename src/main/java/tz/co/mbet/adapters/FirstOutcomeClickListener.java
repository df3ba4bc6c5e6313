/*
 * Click handler for the first outcome cell of a two-way fixture row. It first checks the adapter's
 * stake text, then toggles the status of odd 0 on the fixture at the stored position, repaints
 * this cell and the other cell, and has the adapter recompute its summary. It reads the adapter's
 * stakeField, fixtures, operators and activity fields directly, so those must be set before a
 * click arrives.
 */
package tz.co.mbet.adapters;

import android.view.View;
import android.widget.TextView;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.R;

// Value selected at the first position
class FirstOutcomeClickListener implements View.OnClickListener {

    final TwoWayFixtureAdapter adapter;
    final int position;
    final TextView otherOutcomeView;
    final TextView outcomeView;

    /**
     * position is used at click time to index adapter.fixtures.getFixtures(); an index no longer
     * in range throws and ends in the catch below.
     */
    FirstOutcomeClickListener(final TwoWayFixtureAdapter adapter, final int position, final TextView otherOutcomeView, final TextView outcomeView) {
        this.adapter = adapter;
        this.position = position;
        this.otherOutcomeView = otherOutcomeView;
        this.outcomeView = outcomeView;
    }

    @Override
    public void onClick(View v) {
        try {
            // A stake that is non-empty but zero or negative blocks the selection and shows the
            // operator dialog. An empty stake is allowed. A non-numeric stake throws here and
            // reaches the same dialog through the catch.
            if(!adapter.stakeField.getText().toString().isEmpty() && !(Double.valueOf(adapter.stakeField.getText().toString()) > 0.0)) {
                // On this path no odd status changes and the summary is not recalculated.
                DialogHelper.showOperatorListDialog(adapter.activity, adapter.operators, adapter.fixtures.getMinOdds());
            } else {
                // Status 1 means odd 0 is selected. Selecting it sets odd 1 to status 0, so at
                // most one of the fixture's two outcomes is selected. Tapping again, or any status
                // other than 0, unselects it.
                switch (adapter.fixtures.getFixtures().get(position).getOdds().get(0).getStatus()) {
                    case 0:
                        // Press the odd.
                        adapter.fixtures.getFixtures().get(position).getOdds().get(0).setStatus(1);
                        // Writes 0 as the selected value, the same number as this odd's index in
                        // the list.
                        adapter.fixtures.getFixtures().get(position).getOdds().get(0).setSelected(0);
                        adapter.fixtures.getFixtures().get(position).getOdds().get(1).setStatus(0);
                        // The other cell returns to its unselected colour, matching the status 0
                        // just written to odd 1.
                        otherOutcomeView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.secondOption));
                        outcomeView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.selected));
                        break;
                    case 1:
                        // Unset odd.
                        adapter.fixtures.getFixtures().get(position).getOdds().get(0).setStatus(0);
                        // Only this cell is repainted; odd 1 keeps whatever status it already had.
                        outcomeView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.firstOption));
                        break;
                    default:
                        // Unset odd.
                        adapter.fixtures.getFixtures().get(position).getOdds().get(0).setStatus(0);
                        outcomeView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.firstOption));
                        break;
                }
                // The summary is recalculated after every change, so the bet count and winnings
                // match the selection.
                adapter.updateSummary();
            }
        } catch (Exception e) {
            // Reached by any exception in the block above; status changes made before the throw
            // stay in place and the summary is not recalculated.
            DialogHelper.showOperatorListDialog(adapter.activity, adapter.operators, adapter.fixtures.getMinOdds());
        }
    }

}
