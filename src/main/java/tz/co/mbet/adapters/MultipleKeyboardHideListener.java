/*
 * Both steps read the adapter's fields at click time, so one listener instance stays valid for
 * every view that shares the adapter. The summary is refreshed first, while the stake view still
 * holds the typed text, and the keyboard is closed afterwards.
 */
package tz.co.mbet.adapters;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Does the same job as TwoWayKeyboardHideListener for MultipleFixturesAdapter: it recalculates that adapter's
 * summary, then closes the keyboard for its stake view.
 */
class MultipleKeyboardHideListener implements View.OnClickListener {

    final MultipleFixturesAdapter outer;

    MultipleKeyboardHideListener(final MultipleFixturesAdapter fixturesAdapter) {
        this.outer = fixturesAdapter;
    }

    @Override
    public void onClick(View v) {
        outer.updateSummary();

        InputMethodManager imm = (InputMethodManager)outer.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(outer.stakeView.getWindowToken(), 0);
    }

}
