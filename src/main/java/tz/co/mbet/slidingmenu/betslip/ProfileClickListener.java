/*
 * Click handler for the guest-ticket entry. It opens GuestTicketsFragment with the menu's current
 * user under "user", casting the host activity to MainActivity.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.os.Bundle;
import android.view.View;

import tz.co.mbet.slidingmenu.MainActivity;

class ProfileClickListener implements View.OnClickListener {
	final MainFragment owner;

	ProfileClickListener(MainFragment owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("user", owner.user);
		((MainActivity) owner.getActivity()).replaceFragmentWithArgs(bundle,
				new GuestTicketsFragment());

	}
}
