/*
 * Click handler that opens the fragment's payment dialog for the shared static fixture list,
 * passing the value given at construction, but only once that list reports itself complete;
 * otherwise it shows an invalid-package dialog.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.R;

class ActionClickListener implements View.OnClickListener {
    final FixtureListFragment fragment;
    final String value;

    ActionClickListener(FixtureListFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }
    @Override

    public void onClick(View v) {
        // Nothing has been loaded into the static list yet, so the click is ignored.
        if (FixtureListFragment.fixtures == null) {
            return;
        }
        if (FixtureListFragment.fixtures.isComplete()) {
            fragment.showPaymentDialog(FixtureListFragment.fixtures, value);
        } else {
            DialogHelper.showDetailedDialog(fragment.getActivity(), fragment.getString(R.string.title_invalid_package),
                fragment.getString(R.string.message_invalid_package), null,
                null);
        }
    }
}
