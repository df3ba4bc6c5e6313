/*
 * Click handler that asks the GameListScreen it was built with to refresh its fixture view on
 * every click.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

class BetSlipClickListener implements View.OnClickListener {
    final GameListScreen betSlip;

    BetSlipClickListener(GameListScreen fragment) {
        this.betSlip = fragment;
    }

    @Override
    public void onClick(View v) {
        this.betSlip.updateFixtureView();
    }
}
