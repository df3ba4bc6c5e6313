/*
 * Click handler on the home screen. It either blocks withdrawal with an info dialog naming the
 * operator's payment method, or opens WithdrawFragment with the current account in a bundle under
 * "user".
 */
package tz.co.mbet.slidingmenu.betslip;

import android.os.Bundle;
import android.view.View;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.slidingmenu.MainActivity;

class BalanceClickListener implements View.OnClickListener {
	final HomeFragment owner;

	BalanceClickListener(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Blocking needs both conditions: at most one operator is selected, and the user's
		// operator has a nonzero payment code. parseInt throws NumberFormatException if the
		// operator id is not numeric.
		if (GlobalState.selectedOperators.size() <= 1
				&& OperatorFilter.getPaymentCode(Integer
						.parseInt(owner.user.getOperatorId())) != 0) {
			DialogHelper.showMessageDialog(
					owner.activity,
					owner.getString(R.string.dialog_title_info),
					owner.getString(R.string.payment_not_allowed, OperatorFilter
							.findOperator(owner.user.getOperatorId())
							.getPaymentName()));
		} else {
			Bundle bundle = new Bundle();
			bundle.putParcelable("user", owner.user);
			((MainActivity) owner.activity).replaceFragmentWithArgs(bundle, new WithdrawFragment());
		}
	}
}
