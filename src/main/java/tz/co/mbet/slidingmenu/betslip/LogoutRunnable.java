/*
 * Sends the user to the login screen. It starts LoginActivity from the home fragment and then
 * finishes that fragment's activity.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.content.Intent;

import tz.co.mbet.LoginActivity;

class LogoutRunnable implements Runnable {
	final HomeFragment.UserLoadTask owner;

	LogoutRunnable(HomeFragment.UserLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Intent mainIntent = new Intent(owner.owner.activity, LoginActivity.class);
		owner.owner.startActivity(mainIntent);
		owner.owner.activity.finish();
	}
}
