/*
 * Click listener tied to a BetHistoryAdapter; its onClick is empty, so a click it handles changes
 * nothing.
 */
package tz.co.mbet.adapters;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    final BetHistoryAdapter outer;

    PlaceholderClickListener(BetHistoryAdapter _outer) {

        this.outer = _outer;
    }

    @Override
    public void onClick(View v) {
    }
}
