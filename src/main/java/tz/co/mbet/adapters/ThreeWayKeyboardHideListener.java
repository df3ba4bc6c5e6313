/*
 * Ties a tap to the adapter it holds: that adapter's totals are refreshed first, then the input
 * method closes any keyboard open on its stake view's window.
 */
package tz.co.mbet.adapters;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Recomputes the totals of ThreeWayFixtureAdapter, then hides the soft keyboard opened for its stake
 * field.
 */
class ThreeWayKeyboardHideListener implements View.OnClickListener {

    /**
     * Read on every click for its activity and its stake view.
     */
    final ThreeWayFixtureAdapter screen;

    ThreeWayKeyboardHideListener(ThreeWayFixtureAdapter screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.updateTotals();
        ((InputMethodManager) this.screen.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.screen.stakeView.getWindowToken(), 0);
    }
}
