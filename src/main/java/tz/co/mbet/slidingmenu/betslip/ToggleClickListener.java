/*
 * Flips ResultsFragment between its super draw and results grids. The hidden grid is set GONE so
 * it takes no space, and any state of the super draw grid other than VISIBLE counts as hidden.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ResultsFragment owner;

    ToggleClickListener(ResultsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.superDrawGrid.getVisibility() == View.VISIBLE) {
            owner.superDrawGrid.setVisibility(View.GONE);
            owner.resultsGrid.setVisibility(View.VISIBLE);
        } else {
            owner.superDrawGrid.setVisibility(View.VISIBLE);
            owner.resultsGrid.setVisibility(View.GONE);
        }
    }
}
