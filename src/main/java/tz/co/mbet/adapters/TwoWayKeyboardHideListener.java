/*
 * Holds one TwoWayFixtureAdapter and reads its activity and stakeField fields only when a click
 * arrives, so each click acts on the stake field the adapter holds at that moment.
 */
package tz.co.mbet.adapters;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Tapping a row background recalculates the bet summary first, then closes the soft keyboard
 * opened for the stake field.
 */
class TwoWayKeyboardHideListener implements View.OnClickListener {

    final TwoWayFixtureAdapter adapter;

    TwoWayKeyboardHideListener(final TwoWayFixtureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.updateSummary();

        // The keyboard service comes from the adapter's activity, and the stake field's window
        // token tells it which window to hide the keyboard for.
        InputMethodManager imm = (InputMethodManager) this.adapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.adapter.stakeField.getWindowToken(), 0);

    }

}
