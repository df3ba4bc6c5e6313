/*
 * Click handler for the away cell of a match row in the multiple-fixtures list. It maps the game
 * name shown in the row's spinner back to its key in MainActivity.gameNames and looks up that
 * game's odds list on the fixture at the stored position. After checking the adapter's stake text,
 * it toggles the away odd's status, clears the competing picks and repaints the three cells, then
 * asks the adapter to update its summary. It reads the adapter's fixtures, stakeView and activity
 * fields directly.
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
 * Toggles the away pick of the game shown in this match row. The pick is at index 2 with outcome
 * code 2 in three-way games, and at index 1 with outcome code 1 in two-way games.
 */
class MultipleAwayClickListener implements View.OnClickListener {

    /**
     * Provides fixtures, stakeView, activity and updateSummary, all read at click time.
     */
    final MultipleFixturesAdapter parent;
    /**
     * Its selected item's text must equal one of the values in MainActivity.gameNames for the
     * lookup below to find a key.
     */
    final Spinner spinner;
    /**
     * Indexes parent.fixtures.getFixtures() when clicked; an index out of range throws into the
     * catch.
     */
    final int position;
    final TextView awayCell;
    final TextView homeCell;
    final TextView drawCell;

    /**
     * The order differs from the other listeners: the away cell comes first, then the home and the
     * draw cell.
     */
    MultipleAwayClickListener(MultipleFixturesAdapter parent, Spinner spinner, int position, TextView awayCell, TextView homeCell, TextView drawCell) {
        this.parent = parent;
        this.spinner = spinner;
        this.position = position;
        this.awayCell = awayCell;
        this.homeCell = homeCell;
        this.drawCell = drawCell;
    }

    @Override
    public void onClick(View view) {
        try {
            // This stays empty when no value in MainActivity.gameNames equals the spinner's shown
            // name.
            String game_selected = "";
            // If getSelectedItem returns null, toString throws and the catch shows the stake
            // dialog.
            String name_shown = this.spinner.getSelectedItem().toString();
            // Raw iterator over the map keys; each key is cast to String.
            Iterator it = MainActivity.gameNames.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String key = (String) it.next();
                // The first key whose value equals the shown name wins; with duplicate values, the
                // map's iteration order decides.
                if (MainActivity.gameNames.get(key).equals(name_shown)) {
                    game_selected = key;
                    break;
                }
            }
            // Three-way games keep the away outcome at index 2, two-way games at index 1
            if (((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).size() == 3) {
                // Picks are allowed with an empty or positive stake. Zero or a negative stake
                // shows the dialog without returning, but the two-outcome check below is false for
                // this list, so nothing more happens.
                if (this.parent.stakeView.getText().toString().isEmpty() || Double.valueOf(this.parent.stakeView.getText().toString()) > 0.0d) {
                    // Status 0 means unselected: a first tap sets away to 1 and selected to 2, and
                    // a second tap sees 1 and resets it to 0.
                    switch (((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(2)).getStatus()) {
                        // Selecting away clears home and draw and restores their unselected
                        // colours.
                        case 0:
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(2)).setStatus(1);
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(2)).setSelected(2);
                            // augBlue marks the picked cell; in this branch lightGrey and
                            // lightBlue_bubble are the unselected home and draw colours, while a
                            // deselected away cell gets bubble_bg.
                            this.awayCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.augBlue));
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(0)).setStatus(0);
                            this.homeCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightGrey));
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).setStatus(0);
                            this.drawCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightBlue_bubble));
                            break;
                        case 1:
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(2)).setStatus(0);
                            this.awayCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.bubble_bg));
                            break;
                        // Any value other than 0 or 1 is cleared like a selected pick.
                        default:
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(2)).setStatus(0);
                            this.awayCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.bubble_bg));
                            break;
                    }
                    // Runs after every toggle in the three-way branch, so the summary reflects the
                    // new statuses.
                    this.parent.updateSummary();
                } else {
                    // With a stake such as "0" or "-2" only this dialog appears, and no status
                    // changes.
                    DialogHelper.showDetailedDialog(this.parent.activity, this.parent.activity.getString(R.string.alert_dialog_stake_no_valid), this.parent.activity.getString(R.string.alert_dialog_stake_less_than_1), null, null);
                }
            }
            // Lists of any size other than 2 or 3 do nothing at all, and the summary is not
            // refreshed.
            if (((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).size() == 2) {
                // Same stake rule as above: "" and "2.5" pass, while "0" skips the switch and
                // reaches the dialog after this if.
                if (this.parent.stakeView.getText().toString().isEmpty() || Double.valueOf(this.parent.stakeView.getText().toString()) > 0.0d) {
                    // Status of index 1, the away odd in a two-way list.
                    switch (((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).getStatus()) {
                        // In two-way games away is index 1 and only home at index 0 needs
                        // clearing.
                        case 0:
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).setStatus(1);
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).setSelected(1);
                            // setSelected(1) writes the same number as the away odd's index within
                            // the two-way list.
                            this.awayCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.augBlue));
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(0)).setStatus(0);
                            this.homeCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightGrey));
                            // This keeps the draw cell in its unselected colour, although
                            // two-outcome rows hide it.
                            this.drawCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightBlue_bubble));
                            break;
                        case 1:
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).setStatus(0);
                            // Deselecting repaints only the away cell; the home cell keeps its
                            // colour.
                            this.awayCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.bubble_bg));
                            break;
                        default:
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).setStatus(0);
                            this.awayCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.bubble_bg));
                            break;
                    }
                    this.parent.updateSummary();
                    // Returning here keeps the dialog below from showing after a valid toggle.
                    return;
                }
                DialogHelper.showDetailedDialog(this.parent.activity, this.parent.activity.getString(R.string.alert_dialog_stake_no_valid), this.parent.activity.getString(R.string.alert_dialog_stake_less_than_1), null, null);
            }
        } catch (Exception e) {
            // Any failure, including unparseable stake text, shows the stake dialog.
            DialogHelper.showDetailedDialog(this.parent.activity, this.parent.activity.getString(R.string.alert_dialog_stake_no_valid), this.parent.activity.getString(R.string.alert_dialog_stake_less_than_1), null, null);
        }
    }
}
