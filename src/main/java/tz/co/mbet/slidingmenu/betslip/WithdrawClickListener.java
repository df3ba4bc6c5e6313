/*
 * Validates the withdraw form of the owning fragment. It then either starts a WithdrawTask stored
 * on that fragment, or shows an error text and fail icon in the form.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import tz.co.mbet.R;
import tz.co.mbet.ViewAnimations;

class WithdrawClickListener implements View.OnClickListener {
	final WithdrawFragment owner;

	WithdrawClickListener(WithdrawFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) owner.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before validation, and the account field's window is handled only
		// in saved-account mode.
		imm.hideSoftInputFromWindow(owner.amountInput.getWindowToken(), 0);
		if (owner.useSavedAccount) {
			imm.hideSoftInputFromWindow(owner.accountInput.getWindowToken(), 0);
		}

		try {
			// Integer.valueOf throws on empty or non-numeric text or values outside int range.
			// That lands in the catch as "Incorrect amount".
			int amount = Integer.valueOf(owner.amountInput.getText().toString());
			// A filled account field withdraws to that account with operator id "5". An empty
			// field in cash mode uses the user's own operator and a null account. An empty field
			// in saved-account mode is rejected.
			if (!"".equals(owner.accountInput.getText().toString())) {
				// Stored on the fragment so its onDestroyView can cancel the request.
				owner.withdrawTask = owner.new WithdrawTask(owner.user.getAccessToken(),
						String.valueOf(amount), "5", owner.accountInput.getText()
								.toString());
				owner.withdrawTask.execute();
			} else if ("".equals(owner.accountInput.getText().toString())  && !owner.useSavedAccount) {
				owner.withdrawTask = owner.new WithdrawTask(owner.user.getAccessToken(),
						String.valueOf(amount), owner.user.getOperatorId(),null);
				owner.withdrawTask.execute();
			} else {
				owner.messageView.setText("Incorrect account number");
				owner.statusIcon.setImageDrawable(owner.getResources().getDrawable(
						R.drawable.image_fail));
				owner.statusIcon.setColorFilter(owner.getResources().getColor(R.color.error));
				owner.statusIcon.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Log.e("WithdrawFragment", e.getMessage());
			owner.messageView.setText("Incorrect amount");
			owner.statusIcon.setImageDrawable(owner.getResources().getDrawable(
					R.drawable.image_fail));
			owner.statusIcon.setColorFilter(owner.getResources().getColor(R.color.error));
			owner.statusIcon.setVisibility(View.VISIBLE);
			// Only the amount error bounces the icon; the account-number error shows it without
			// animation.
			ViewAnimations.bounceTranslationY(owner.statusIcon, 300, -20, 10, 3);
		}
	}
}
