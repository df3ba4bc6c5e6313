package tz.co.mbet.slidingmenu.betslip;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the dialog it was created with when the view is clicked.
 */
class CancelDialogListener3 implements View.OnClickListener {
	final FixtureListFragment owner;
	final Dialog dialog;

	CancelDialogListener3(FixtureListFragment owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View mView) {
		dialog.cancel();
	}
}
