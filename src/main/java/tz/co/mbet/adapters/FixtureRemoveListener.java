/*
 * Handles a remove click on one fixture row: it sets every odd of the fixture at the stored
 * position to status 0, deletes that fixture from the adapter's list, then passes the list to the
 * adapter's callback.
 */
package tz.co.mbet.adapters;

import android.view.View;

import tz.co.mbet.model.Odd;

class FixtureRemoveListener implements View.OnClickListener {
    final int position;
    final FixtureListAdapter outer;

    FixtureRemoveListener(FixtureListAdapter _outer, int _position) {
        this.outer = _outer;
        this.position = _position;
    }

    @Override
    public void onClick(View v) {
        for(Odd odd : outer.fixtures.get(position).getOdds())
            odd.setStatus(0);

        outer.fixtures.remove(position);

        // Hand the updated fixture list to the callback
        outer.callBack.onItemsReceived(outer.fixtures);
    }
}
