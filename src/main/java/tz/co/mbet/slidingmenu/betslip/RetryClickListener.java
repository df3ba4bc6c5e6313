/*
 * Retries the fixtures load by advancing the static page index shared by all FixturesFragment
 * instances, then starting a fresh FixturesLoadTask.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FixturesFragment owner;

    RetryClickListener(FixturesFragment fixturesFragment) {
        this.owner = fixturesFragment;
    }

    @Override
    public void onClick(View v) {
        FixturesFragment.pageIndex++;
        owner.new FixturesLoadTask().execute();
    }
}
