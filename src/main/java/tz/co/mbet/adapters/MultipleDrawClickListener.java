/*
 * Handles a tap on the draw button of one fixture row in MultipleFixturesAdapter. On every click
 * it maps the spinner's shown market name back to a game key through MainActivity.gameNames and
 * checks the stake text held by the parent adapter. If the stake is acceptable, it toggles the
 * status of odd index 1 in that market, recolours the three outcome cells and asks the parent to
 * recompute the ticket summary. All state lives in the parent's MultiBet, which getView and
 * updateSummary also read, so the status written here is what marks the pick everywhere else.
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
 * Toggles the draw pick, outcome index 1, of the game shown in this match row. Index 2 is cleared
 * without a size check, so the game needs three outcomes.
 */
class MultipleDrawClickListener implements View.OnClickListener {

    /**
     * The parent supplies the stake view, the shared MultiBet and the activity. position indexes
     * fixtures.getFixtures() and is fixed when getView binds the row, so it must still point at
     * the same fixture when the click arrives.
     */
    final MultipleFixturesAdapter parent;
    final Spinner spinner;
    final int position;
    final TextView drawCell;
    final TextView homeCell;
    final TextView awayCell;

    /**
     * The order differs from the home listener: the draw cell comes first, then the home and the
     * away cell.
     */
    MultipleDrawClickListener(MultipleFixturesAdapter parent, Spinner spinner, int position, TextView drawCell, TextView homeCell, TextView awayCell) {
        this.parent = parent;
        this.spinner = spinner;
        this.position = position;
        this.drawCell = drawCell;
        this.homeCell = homeCell;
        this.awayCell = awayCell;
    }

    @Override
    public void onClick(View view) {
        try {
            // The game key is resolved on every click from the spinner's shown name. It stays
            // empty when nothing matches.
            String game_selected = "";
            // getSelectedItem returns null when the spinner has no selection. The exception that
            // follows lands in the catch below, which shows the stake dialog.
            String name_shown = this.spinner.getSelectedItem().toString();
            // The search runs linearly over gameNames and stops at the first key whose display
            // name equals the shown text. If two keys share one display name, the key is whichever
            // the key set yields first.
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
            // Picks are allowed with an empty stake or a positive one. Zero or a negative stake
            // gets the dialog, and unparseable text reaches the catch.
            if (this.parent.stakeView.getText().toString().isEmpty() || Double.valueOf(this.parent.stakeView.getText().toString()) > 0.0d) {
                // Toggle the draw outcome; selecting it clears the other outcomes
                switch (((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).getStatus()) {
                    // Outcome code 1 marks draw; home and away are cleared and recoloured as
                    // unselected.
                    case 0:
                        ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).setStatus(1);
                        ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).setSelected(1);
                        // The selected draw is painted augBlue, home lightGrey and away bubble_bg.
                        // getView sets its own colours from each odd's status when the row is next
                        // bound.
                        this.drawCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.augBlue));
                        ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(0)).setStatus(0);
                        this.homeCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightGrey));
                        ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(2)).setStatus(0);
                        this.awayCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.bubble_bg));
                        break;
                    case 1:
                        ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).setStatus(0);
                        this.drawCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightBlue_bubble));
                        break;
                    // Any value other than 0 or 1 is cleared like a selected pick.
                    default:
                        ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).setStatus(0);
                        this.drawCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightBlue_bubble));
                        break;
                }
                // updateSummary rescans every odd of every fixture for status 1. This pick is
                // totalled together with picks in other rows and markets.
                this.parent.updateSummary();
                return;
            }
            // Reached only for a stake that parses to zero or less.
            DialogHelper.showDetailedDialog(this.parent.activity, this.parent.activity.getString(R.string.alert_dialog_stake_no_valid), this.parent.activity.getString(R.string.alert_dialog_stake_less_than_1), null, null);
        } catch (Exception e) {
            // Any exception while resolving the market or its odds, not only a bad stake, shows
            // this same stake dialog. Status changes made before the failing step stay applied.
            DialogHelper.showDetailedDialog(this.parent.activity, this.parent.activity.getString(R.string.alert_dialog_stake_no_valid), this.parent.activity.getString(R.string.alert_dialog_stake_less_than_1), null, null);
        }
    }
}
