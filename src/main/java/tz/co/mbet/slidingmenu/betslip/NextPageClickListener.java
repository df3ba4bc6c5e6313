/*
 * Requests more guest tickets by setting the static page number to one past the cached ticket
 * count, then starting a load task.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
  final GuestTicketsFragment owner;
  NextPageClickListener(GuestTicketsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    GuestTicketsFragment.pageNumber = GuestTicketsFragment.cachedTickets.getTickets().size() + 1;
    owner.new TicketsLoadTask(owner.user).execute();
  }
}
