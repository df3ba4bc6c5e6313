/*
 * Toggles the home pick, code 0, on one jackpot fixture and updates that row's buttons to show it.
 * The selected outcome is read afresh from owner.fixtures on each tap, so the stored position must
 * still point at the same fixture.
 */
package tz.co.mbet.adapters;

import android.view.View;
import android.widget.TextView;

import tz.co.mbet.R;

class HomeOutcomeClickListener implements View.OnClickListener {
    final JackpotPickAdapter owner;
    final int position;
    final TextView homeButton;
    final TextView drawButton;
    final TextView awayButton;

    HomeOutcomeClickListener(JackpotPickAdapter owner,
                             int position, TextView homeButton, TextView drawButton, TextView awayButton) {
        this.owner=owner;
        this.position=position;
        this.homeButton=homeButton;
        this.drawButton=drawButton;
        this.awayButton=awayButton;
    }

    @Override
    public void onClick(View v) {
        // If home is already chosen, the pick is cleared to -1 and the home button turns white.
        // Otherwise the pick becomes 0, home is painted outcome_selected and draw and away go
        // white. For example, a tap after away (2) was picked leaves only home coloured.
        if (owner.fixtures.getElements().get(position).getSelectedOutcome()==0){
            owner.fixtures.getElements().get(position).setSelectedOutcome(-1);
            homeButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.blanco));
        }else{
            owner.fixtures.getElements().get(position).setSelectedOutcome(0);
            homeButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.outcome_selected));
            drawButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.blanco));
            awayButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.blanco));
        }
    }
}
