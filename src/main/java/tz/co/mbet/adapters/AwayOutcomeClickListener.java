/*
 * Toggles the away pick, stored as 2, on one jackpot fixture and recolours that fixture's three
 * outcome buttons to match. It shares the fixture element's selected outcome with the home and
 * draw listeners, which use 0 and 1, while -1 means no pick.
 */
package tz.co.mbet.adapters;

import android.view.View;
import android.widget.TextView;

import tz.co.mbet.R;

class AwayOutcomeClickListener implements View.OnClickListener {
    final JackpotPickAdapter owner;
    final int position;
    final TextView awayButton;
    final TextView drawButton;
    final TextView homeButton;

    AwayOutcomeClickListener(JackpotPickAdapter owner,
                             int position, TextView awayButton, TextView drawButton, TextView homeButton) {
        this.owner=owner;
        this.position=position;
        this.awayButton=awayButton;
        this.drawButton=drawButton;
        this.homeButton=homeButton;
    }

    @Override
    public void onClick(View v) {
        // A second tap on an away that is already picked clears it to -1 and whitens only the away
        // button. Any other value selects away and whitens home and draw.
        if (owner.fixtures.getElements().get(position).getSelectedOutcome()==2){
            owner.fixtures.getElements().get(position).setSelectedOutcome(-1);
            awayButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.blanco));
        }else{
            owner.fixtures.getElements().get(position).setSelectedOutcome(2);
            drawButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.blanco));
            homeButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.blanco));
            awayButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.outcome_selected));
        }
    }
}
