/*
 * Handles a tap on the second of two outcome buttons in a TwoWayFixtureAdapter row. It checks the
 * adapter's stake field, then toggles the status of odd 1 of the fixture at its fixed position,
 * repaints the outcome views and asks the adapter to update its summary. Odd statuses in the
 * adapter's fixtures are the shared state: 1 means picked and 0 means not picked.
 */
package tz.co.mbet.adapters;

import android.view.View;
import android.widget.TextView;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.R;

// Value selected at the second position
class SecondOutcomeClickListener implements View.OnClickListener {

    /**
     * Supplies the stake field, fixtures, operators and activity that each click reads.
     */
    final TwoWayFixtureAdapter adapter;
    /**
     * Fixture index, fixed when the listener is built.
     */
    final int position;
    /**
     * The first outcome's button. It is reset to its unselected colour when this outcome is
     * picked.
     */
    final TextView otherOutcomeView;
    final TextView outcomeView;

    SecondOutcomeClickListener(final TwoWayFixtureAdapter adapter, final int position, final TextView otherOutcomeView, final TextView outcomeView) {
        this.adapter = adapter;
        this.position = position;
        this.otherOutcomeView = otherOutcomeView;
        this.outcomeView = outcomeView;
    }

    @Override
    public void onClick(View v) {
        try {
            // Same stake rule as the first outcome: a non-empty stake must be a number above 0.
            if(!adapter.stakeField.getText().toString().isEmpty() && !(Double.valueOf(adapter.stakeField.getText().toString()) > 0.0)){
                // An invalid stake shows the operator list with the slip's minimum odds instead of
                // a stake message, and no status changes.
                DialogHelper.showOperatorListDialog(adapter.activity, adapter.operators, adapter.fixtures.getMinOdds());
            } else {
                // This mirrors the first-outcome listener for odd index 1. Selecting it clears odd
                // 0 and records 1 as the selected index. Tapping again, or any status other than
                // 0, unselects it.
                switch (adapter.fixtures.getFixtures().get(position).getOdds().get(1).getStatus()) {
                    case 0:
                        adapter.fixtures.getFixtures().get(position).getOdds().get(1).setStatus(1);
                        adapter.fixtures.getFixtures().get(position).getOdds().get(1).setSelected(1);
                        adapter.fixtures.getFixtures().get(position).getOdds().get(0).setStatus(0);
                        // Both buttons are repainted so that the row shows only this pick.
                        otherOutcomeView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.firstOption));
                        outcomeView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.selected));
                        break;
                    case 1:
                        // Unset odd.
                        adapter.fixtures.getFixtures().get(position).getOdds().get(1).setStatus(0);
                        outcomeView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.secondOption));
                        break;
                    default:
                        // Unset odd.
                        adapter.fixtures.getFixtures().get(position).getOdds().get(1).setStatus(0);
                        outcomeView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.secondOption));
                }
                // Runs after every toggle so that the summary counts the new statuses.
                adapter.updateSummary();
            }
        } catch (Exception e) {
            // Any exception falls back to the operator dialog. That includes a non-numeric stake
            // or a fixture with fewer than two odds.
            DialogHelper.showOperatorListDialog(adapter.activity, adapter.operators, adapter.fixtures.getMinOdds());
        }
    }
}
