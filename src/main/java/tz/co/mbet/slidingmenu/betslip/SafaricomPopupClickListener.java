/*
 * Opens the MainActivity dialog registered as "popupsafaricom" when tapped, using the activity and
 * TicketFragment given at construction.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

import tz.co.mbet.slidingmenu.MainActivity;

class SafaricomPopupClickListener implements View.OnClickListener {
    SafaricomPopupClickListener(TicketFragment owner, MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    final TicketFragment owner;
    final MainActivity activity;

    @Override
    public void onClick(View v) {
        activity.showDialog("popupsafaricom");
    }
}
