/*
 * Toggles the draw pick, code 1, on one jackpot fixture and recolours that fixture's home, draw
 * and away buttons. It shares the fixture element's selected outcome with the home and away
 * listeners, which use 0 and 2.
 */
package tz.co.mbet.adapters;

import android.view.View;
import android.widget.TextView;

import tz.co.mbet.R;

class DrawOutcomeClickListener implements View.OnClickListener {
    final JackpotPickAdapter owner;
    final int position;
    final TextView drawButton;
    final TextView homeButton;
    final TextView awayButton;

    DrawOutcomeClickListener(JackpotPickAdapter owner,
                             int position, TextView drawButton, TextView homeButton, TextView awayButton) {
        this.owner=owner;
        this.position=position;
        this.drawButton=drawButton;
        this.homeButton=homeButton;
        this.awayButton=awayButton;
    }

    @Override
    public void onClick(View v) {
        // Tapping draw when it is already picked resets the outcome to -1 and whitens only the
        // draw button. Any other value, including -1, 0 or 2, selects draw and whitens the other
        // two.
        if (owner.fixtures.getElements().get(position).getSelectedOutcome()==1){
            owner.fixtures.getElements().get(position).setSelectedOutcome(-1);
            drawButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.blanco));
        }else{
            owner.fixtures.getElements().get(position).setSelectedOutcome(1);
            homeButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.blanco));
            drawButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.outcome_selected));
            awayButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.blanco));
        }
    }
}
