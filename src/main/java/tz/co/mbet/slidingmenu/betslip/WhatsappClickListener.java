/*
 * Click handler for the WhatsApp shortcut that delegates to MainFragment.shareViaWhatsapp.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

class WhatsappClickListener implements View.OnClickListener {
	final MainFragment owner;

	WhatsappClickListener(MainFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.shareViaWhatsapp();
	}
}
