/*
 * Reloads the fixture list from the shared selection and bumps the shared stake counter each time
 * it is clicked.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
        final GameListScreen fragment;

        RefreshClickListener(GameListScreen fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.selectedFixtures = GameListScreen.sharedFixtures.getSelectedFixtures();
            GameListScreen.stake++;
            // An inner task instance must be created through the fragment, and a new one is needed
            // for each click.
            fragment.new FixturesLoadTask().execute();
        }
    }
