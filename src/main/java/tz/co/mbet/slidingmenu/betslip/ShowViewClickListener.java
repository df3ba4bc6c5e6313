/*
 * Click handler that passes every click to the owning FixtureListFragment's showOperatorDialog,
 * with the TextView given at construction rather than the clicked view.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;
import android.widget.TextView;

class ShowViewClickListener implements View.OnClickListener {
	final FixtureListFragment owner;
	final TextView textView;

	ShowViewClickListener(FixtureListFragment owner, TextView textView) {
		this.owner = owner;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		owner.showOperatorDialog(textView);
	}
}
