package tz.co.mbet.adapters;

import android.view.View;

/**
 * Click listener whose onClick does nothing.
 */
class PlaceholderClickListener implements View.OnClickListener {
    final BetHistoryAdapter2 outer;

    PlaceholderClickListener(BetHistoryAdapter2 _outer) {

        this.outer = _outer;
    }

    @Override
    public void onClick(View v) {
    }
}
