/*
 * Handles taps on the ticket list's load-more footer by starting another TicketsLoadTask for the
 * owner's user.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final UserTicketsFragment owner;

    LoadMoreClickListener(UserTicketsFragment userTicketsFragment) {
        this.owner = userTicketsFragment;
    }

    @Override
    public void onClick(View v) {
        // load the next page
        owner.pageNumber = owner.tickets.getTickets().size() + 1;
        // The task reads the static pageNumber just set; e.g. 20 loaded tickets set it to 21, and
        // any value above 1 appends.
        owner.loadTask = owner.new TicketsLoadTask(owner.user);
        owner.loadTask.execute();
    }
}
