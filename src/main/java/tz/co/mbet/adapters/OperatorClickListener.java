/*
 * Applies the tapped operator: it stores the operator's id globally, shows its name in the
 * adapter's operator view, updates the account user field and closes the dialog.
 */
package tz.co.mbet.adapters;

import android.util.Log;
import android.view.View;

import tz.co.mbet.GlobalState;

class OperatorClickListener implements View.OnClickListener {

	final OperatorAdapter owner;
	final int position;

	OperatorClickListener(OperatorAdapter adapter, int pos) {
		owner        = adapter;
		position 	 = pos;
	}

	public void onClick(View v) {

		GlobalState.selectedOperatorId 	= GlobalState.selectedOperators.get(position).getId();

		owner.operatorView.setText(GlobalState.selectedOperators.get(position).getName());

		//Showing account user text field
		try {
			// Unlike the adapter, this checks the tapped operator's own account form flag; it
			// reads the id assigned just above, so that assignment must come first.
			owner.accountUserLayout.setVisibility(
					(
							GlobalState.selectedOperatorId.equals("5") &&
									GlobalState.selectedOperators.get(position).getAccountFormTicket().equals("1")
					) ? 
							View.VISIBLE : View.GONE);

			if(owner.user != null && !(owner.user.getRole().toUpperCase().equals("GUEST"))) {
				Log.e("ACCOUNTUSER", owner.user.getAccountUser());
				owner.accountUserField.setText(owner.user.getAccountUser());
			} else {
				owner.accountUserField.setText(GlobalState.accountUser);
			}
		} catch (Exception e) {
			Log.e("EXCEPTION", e.getMessage());
			Log.e("EXCEPTION", e.getLocalizedMessage());
		}
		// This sits outside the try, so the dialog closes even when the account field update
		// fails.
		owner.dialog.cancel();
	}
}
