/*
 * Handles a tap on a ticket row by starting the owning adapter's TicketFetchTask for the ticket at
 * this position, and records that position in UserTicketsFragment.scrollPosition.
 */
package tz.co.mbet.adapters;

import android.view.View;

import tz.co.mbet.model.Ticket;
import tz.co.mbet.slidingmenu.betslip.UserTicketsFragment;

class FixtureClickListener implements View.OnClickListener {

	final TicketListAdapter owner;
	final int position;

	FixtureClickListener(TicketListAdapter adapter, int pos) {
		owner        = adapter;
		position 	 = pos;
	}

	public void onClick(View v) {
		owner.new TicketFetchTask(owner.user, ((Ticket) owner.tickets.get(position)).getTicketId(), owner.loadingView, owner.notLoadingView).execute();
		UserTicketsFragment.scrollPosition = position;
	}
}
