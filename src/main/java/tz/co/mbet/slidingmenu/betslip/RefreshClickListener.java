package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
        final FixtureListFragment2 fragment;

        RefreshClickListener(FixtureListFragment2 fragment1) {
            fragment = fragment1;
        }

        @Override
        public void onClick(View v) {
            fragment.selectedFixtures = FixtureListFragment2.sharedFixtures.getSelectedFixtures();
            // stake is static, so every fragment instance sees this increment.
            FixtureListFragment2.stake++;
            fragment.new RefreshTask().execute();
        }
    }
