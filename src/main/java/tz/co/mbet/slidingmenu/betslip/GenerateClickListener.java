/*
 * Forwards a tap to the owning FixturesFragment, which toggles its grid view.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

class GenerateClickListener implements View.OnClickListener {
    GenerateClickListener(FixturesFragment owner) {
        this.owner = owner;
    }

    final FixturesFragment owner;

    @Override
    public void onClick(View v) {
        owner.toggleGridView();
    }
}
