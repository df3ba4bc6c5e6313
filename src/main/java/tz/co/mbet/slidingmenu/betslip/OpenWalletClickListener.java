/*
 * Click handler owned by a HomeFragment. On each tap it bundles the fragment's user with the
 * country stored under R.string.shared_pref, and hands a new WalletFragment with those arguments
 * to the hosting MainActivity.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import tz.co.mbet.R;
import tz.co.mbet.slidingmenu.MainActivity;

/**
 * Opens WalletFragment with the user and the stored country, which is "" when none is saved. The
 * cast requires MainActivity.
 */
class OpenWalletClickListener implements View.OnClickListener {
	final HomeFragment owner;

	OpenWalletClickListener(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("user", owner.user);
		// The preference is read on every tap, so a country saved after the listener was made is
		// still picked up.
		bundle.putString("country", owner.activity
				.getSharedPreferences(owner.getString(R.string.shared_pref),
						Context.MODE_PRIVATE).getString("country",
						""));
		((MainActivity) owner.activity).replaceFragmentWithArgs(bundle,
				new WalletFragment());

	}
}
