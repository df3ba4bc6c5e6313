/*
 * Opens the screen for one tapped game row. It passes the game's display name from
 * MainActivity.gameNames, its name id and the user, and picks the fragment by that id.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.os.Bundle;
import android.view.View;

import tz.co.mbet.model.BetRule;
import tz.co.mbet.slidingmenu.MainActivity;

class GameClickListener implements View.OnClickListener {
	final MainFragment owner;


	final BetRule game;
	GameClickListener(MainFragment owner, BetRule game) {
		this.owner = owner;
		this.game = game;

	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("game",
				MainActivity.gameNames.get(
						game.getNameId()));
		bundle.putString("gameid", game.getNameId());
		bundle.putParcelable("user", owner.user);
		// "multiple" goes to FixturesFragment and "jackpot" to FixtureListFragment. Every other id
		// goes to GameListScreen.
		switch (game.getNameId()) {
		case "multiple":
			owner.activity.replaceFragmentWithArgs(
					bundle, new FixturesFragment());
			break;
		case "jackpot":
			owner.activity.replaceFragmentWithArgs(
					bundle,
					new FixtureListFragment());
			break;
		default:
			owner.activity.replaceFragmentWithArgs(
					bundle, new GameListScreen());
			break;
		}
	}
}
