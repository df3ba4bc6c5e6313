/*
 * Handles a tap on the home cell of one match row in a multi-game fixture list. On each click it
 * maps the name shown in the spinner back to a game key through MainActivity.gameNames, then
 * checks the stake field of the shared MultipleFixturesAdapter. It then flips the status of odd 0
 * in that fixture's odds list for the game and repaints the three outcome cells. The statuses live
 * in the adapter's fixtures, so updateSummary picks up the change. Any exception thrown along the
 * way ends in the same dialog as an invalid stake.
 */
package tz.co.mbet.adapters;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.R;
import tz.co.mbet.model.Odd;
import tz.co.mbet.model.MatchDetail;
import tz.co.mbet.slidingmenu.MainActivity;

/**
 * Toggles the home pick, outcome index 0, of the game currently shown in this match row's spinner,
 * then refreshes the summary.
 */
class MultipleHomeClickListener implements View.OnClickListener {

    /**
     * The adapter whose fixtures, stake view and activity each click reads and changes.
     */
    final MultipleFixturesAdapter parent;
    final Spinner spinner;
    /**
     * Index into the parent's fixtures list, fixed when the listener is built, so the click always
     * acts on this index.
     */
    final int position;
    /**
     * The three cells are repainted directly. homeCell belongs to odd 0, and drawCell and awayCell
     * belong to the other outcomes.
     */
    final TextView homeCell;
    final TextView drawCell;
    final TextView awayCell;


    MultipleHomeClickListener(MultipleFixturesAdapter parent, Spinner spinner, int position, TextView homeCell, TextView drawCell, TextView awayCell) {
        this.parent = parent;
        this.spinner = spinner;
        this.position = position;
        this.homeCell = homeCell;
        this.drawCell = drawCell;
        this.awayCell = awayCell;
    }

    @Override
    public void onClick(View view) {
        try {
            // The game key is looked up at click time, so the click always acts on the game on
            // display. It stays empty when no shown name matches.
            String game_selected = "";
            // Spinner.getSelectedItem returns null when nothing is selected, and calling toString
            // on it then throws into the catch.
            String name_shown = this.spinner.getSelectedItem().toString();
            // The keys are scanned in order. If two keys share a display name, the first one in
            // the map's iteration order wins.
            Iterator it = MainActivity.gameNames.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String key = (String) it.next();
                if (MainActivity.gameNames.get(key).equals(name_shown)) {
                    game_selected = key;
                    break;
                }
            }
            // A pick is allowed while the stake field is empty or holds a positive number. Zero or
            // a negative stake shows the stake dialog, and non-numeric text throws into the catch,
            // which shows the same dialog.
            if (this.parent.stakeView.getText().toString().isEmpty() || Double.valueOf(this.parent.stakeView.getText().toString()) > 0.0d) {
                // Toggle the home outcome; selecting it clears the other outcomes
                switch (((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(0)).getStatus()) {
                    // Outcome code 0 marks home. Draw uses 1, and away uses 2 in three-way games
                    // or 1 in two-way games.
                    case 0:
                        ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(0)).setStatus(1);
                        ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(0)).setSelected(0);
                        // setSelected(0) above records index 0 as the chosen outcome. The cells
                        // are then painted so that home shows as picked and the other two as
                        // unpicked.
                        this.homeCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.augBlue));
                        ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).setStatus(0);
                        this.drawCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightBlue_bubble));
                        this.awayCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.bubble_bg));
                        // Only three-outcome games have an index 2 to clear; two-outcome games
                        // clear only index 1.
                        if (((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).size() == 3) {
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(2)).setStatus(0);
                            break;
                        }
                        break;
                    // Tapping a home pick that is already selected unselects it. Only the home
                    // cell is repainted, because the other outcomes were already cleared when home
                    // was picked.
                    case 1:
                        ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(0)).setStatus(0);
                        this.homeCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightGrey));
                        break;
                    // Any value other than 0 or 1 is treated as selected and cleared.
                    default:
                        ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(0)).setStatus(0);
                        this.homeCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightGrey));
                        break;
                }
                // The summary is recomputed only after a status change. The invalid-stake path
                // below skips it.
                this.parent.updateSummary();
                return;
            }
            // Reached for a stake of zero or less. It shows the same dialog as the catch below.
            DialogHelper.showDetailedDialog(this.parent.activity, this.parent.activity.getString(R.string.alert_dialog_stake_no_valid), this.parent.activity.getString(R.string.alert_dialog_stake_less_than_1), null, null);
        } catch (Exception e) {
            DialogHelper.showDetailedDialog(this.parent.activity, this.parent.activity.getString(R.string.alert_dialog_stake_no_valid), this.parent.activity.getString(R.string.alert_dialog_stake_less_than_1), null, null);
        }
    }
}
