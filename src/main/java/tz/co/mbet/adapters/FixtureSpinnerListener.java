/*
 * Keeps one fixture row in a multiple-fixtures list in step with the market chosen in that row's
 * spinner. On a real selection it maps the shown name back to a key through the static
 * MainActivity.gameNames map and stores that key on the row's MatchDetail in parent.fixtures. When
 * the market changes, it first clears the match's picked odds and calls parent.updateSummary. It
 * then redraws the title, the labels, the odd cells and the percentage bars for a two-way or a
 * three-way market. Any exception is logged, and the row stays as far as it had been updated.
 */
package tz.co.mbet.adapters;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import tz.co.mbet.R;
import tz.co.mbet.model.Odd;
import tz.co.mbet.model.MatchDetail;
import tz.co.mbet.slidingmenu.MainActivity;

/**
 * Holds only final references to the row's views and its index, so one listener serves one row
 * position and reads the current MatchDetail from the shared fixtures list on every selection.
 */
class FixtureSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * Owning adapter that supplies the fixtures list, the activity used for colour resources, and
     * updateSummary.
     */
    final MultipleFixturesAdapter parent;
    /**
     * The spinner's entries, read by pos to spot the select_game prompt.
     */
    final ArrayList items;
    final Spinner spinner;
    final int position;
    final TextView homeCell;
    final TextView drawCell;
    final TextView awayCell;
    final TextView matchTitle;
    final TextView homeLabel;
    final TextView drawLabel;
    final TextView awayLabel;
    final TextView homeRate;
    final TextView drawRate;
    final TextView awayRate;
    /**
     * Layout params of the three rate bars, whose weight is rewritten on each selection so each
     * bar's width follows its percentage.
     */
    final LinearLayout.LayoutParams homeWeight;
    final LinearLayout.LayoutParams drawWeight;
    final LinearLayout.LayoutParams awayWeight;

    /**
     * Argument order matters: the home, draw and away odd cells, the title, the three labels and
     * the three percentage bars, and the params belong to those three bars. position indexes
     * parent.fixtures.getFixtures().
     */
    FixtureSpinnerListener(MultipleFixturesAdapter parent, ArrayList items, Spinner spinner, int position, TextView homeCell, TextView drawCell, TextView awayCell, TextView matchTitle,
                           TextView homeLabel, TextView drawLabel, TextView awayLabel, TextView homeRate, TextView drawRate, TextView awayRate,
                           LinearLayout.LayoutParams homeWeight, LinearLayout.LayoutParams drawWeight, LinearLayout.LayoutParams awayWeight) {
        this.parent = parent;
        this.items = items;
        this.spinner = spinner;
        this.position = position;
        this.homeCell = homeCell;
        this.drawCell = drawCell;
        this.awayCell = awayCell;
        this.matchTitle = matchTitle;
        this.homeLabel = homeLabel;
        this.drawLabel = drawLabel;
        this.awayLabel = awayLabel;
        this.homeRate = homeRate;
        this.drawRate = drawRate;
        this.awayRate = awayRate;
        this.homeWeight = homeWeight;
        this.drawWeight = drawWeight;
        this.awayWeight = awayWeight;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // An exception at any step aborts the rest of the update and lands in the catch below, so
        // views set before the failure keep their new state.
        try {
            // Choosing the select_game prompt is ignored and the row is left as it is.
            if (!((String) items.get(pos)).equals(view.getResources().getString(R.string.select_game))) {
                // The displayed name comes from the spinner's current item, not from items, and
                // must match a value in MainActivity.gameNames exactly.
                String name_shown = spinner.getSelectedItem().toString();
                String game_selected = "";
                // Map the displayed game name back to its key
                for (String key : MainActivity.gameNames.keySet()) {
                    if (MainActivity.gameNames.get(key).equals(name_shown)) {
                        game_selected = key;
                        break;
                    }
                }
                // Switching to another game clears every previous selection of this match
                if (!game_selected.equals(((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getGameSelected())) {
                    // This compares against the previous selection, so it has to run before
                    // setGameSelected further down overwrites it.
                    for (String game : ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().keySet()) {
                        // Only three-way and two-way odd lists are reset to status 0; lists of any
                        // other size keep their statuses.
                        if (((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game)).size() == 3) {
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game)).get(0)).setStatus(0);
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game)).get(1)).setStatus(0);
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game)).get(2)).setStatus(0);
                            // Cells go back to the same default colours the rate bars use, which
                            // drops any highlight a picked odd had.
                            this.homeCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightGrey));
                            this.drawCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightBlue_bubble));
                            this.awayCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.bubble_bg));
                        } else if (((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game)).size() == 2) {
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game)).get(0)).setStatus(0);
                            ((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game)).get(1)).setStatus(0);
                            this.homeCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightGrey));
                            this.drawCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightBlue_bubble));
                            this.awayCell.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.bubble_bg));
                        }
                    }
                    // Called once after all markets are cleared, so the summary no longer counts
                    // this match's earlier picks.
                    this.parent.updateSummary();
                }
                ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).setGameSelected(game_selected);
                // For handicap markets the side holding the handicap gets "(+1)" after its name; a
                // side other than "home" or "away" leaves the previous title in place.
                if (game_selected.contains("handicap")) {
                    if (((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getHandicapSide().equals("home")) {
                        this.matchTitle.setText(((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getHomeName() + "(+1) vs " + ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getAwayName());
                    }
                    if (((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getHandicapSide().equals("away")) {
                        this.matchTitle.setText(((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getHomeName() + " vs " + ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getAwayName() + "(+1)");
                    }
                } else {
                    this.matchTitle.setText(((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getHomeName() + " vs " + ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getAwayName());
                }
                // The size of the selected market's odd list picks the layout: three entries show
                // 1/X/2-style columns, two entries hide the middle column, and any other size
                // leaves the views as they were.
                if (((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).size() == 3) {
                    this.homeLabel.setVisibility(View.VISIBLE);
                    this.drawLabel.setVisibility(View.VISIBLE);
                    this.awayLabel.setVisibility(View.VISIBLE);
                    this.homeCell.setVisibility(View.VISIBLE);
                    this.drawCell.setVisibility(View.VISIBLE);
                    this.awayCell.setVisibility(View.VISIBLE);
                    this.homeRate.setVisibility(View.VISIBLE);
                    this.drawRate.setVisibility(View.VISIBLE);
                    this.awayRate.setVisibility(View.VISIBLE);
                    // Markets matching none of these names keep whatever label text the row showed
                    // before.
                    if (game_selected.equals("kawaida") || game_selected.contains("handicap") || game_selected.contains("45minutes")) {
                        this.homeLabel.setText("1");
                        this.drawLabel.setText("X");
                        this.awayLabel.setText("2");
                    }
                    if (game_selected.equals("double.chance")) {
                        this.homeLabel.setText("1X");
                        this.drawLabel.setText("X2");
                        this.awayLabel.setText("12");
                    }
                    // Index 0, 1 and 2 of the odd list feed the home, draw and away cells in that
                    // order.
                    this.homeCell.setText(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(0)).getFormattedValue());
                    this.drawCell.setText(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).getFormattedValue());
                    this.awayCell.setText(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(2)).getFormattedValue());
                    this.homeRate.setText(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(0)).getRate() + "%");
                    // The rate is a string, so a value that is not a whole number throws
                    // NumberFormatException and ends the update in the catch.
                    int rate1 = Integer.parseInt(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(0)).getRate());
                    this.homeRate.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightGrey));
                    // Weights are the raw percentages, so rates 45, 30 and 25 give bar widths in
                    // the ratio 45:30:25 across the row.
                    this.homeWeight.weight = (float) rate1;
                    this.homeRate.setLayoutParams(this.homeWeight);
                    this.drawRate.setText(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).getRate() + "%");
                    int rateX = Integer.parseInt(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).getRate());
                    this.drawRate.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightBlue_bubble));
                    this.drawWeight.weight = (float) rateX;
                    this.drawRate.setLayoutParams(this.drawWeight);
                    this.awayRate.setText(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(2)).getRate() + "%");
                    int rate2 = Integer.parseInt(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(2)).getRate());
                    this.awayRate.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.bubble_bg));
                    this.awayWeight.weight = (float) rate2;
                    this.awayRate.setLayoutParams(this.awayWeight);
                    // With no percentages yet, split the bar evenly
                    if (rate1 == 0 && rate1 == rateX && rateX == rate2) {
                        // 33 for each bar gives three equal thirds, since only the ratio between
                        // the weights matters.
                        this.homeWeight.weight = 33.0f;
                        this.homeRate.setLayoutParams(this.homeWeight);
                        this.drawWeight.weight = 33.0f;
                        this.drawRate.setLayoutParams(this.drawWeight);
                        this.awayWeight.weight = 33.0f;
                        this.awayRate.setLayoutParams(this.awayWeight);
                    }
                } else if (((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).size() == 2) {
                    this.homeLabel.setVisibility(View.VISIBLE);
                    // GONE rather than INVISIBLE, so the middle column takes no space and the two
                    // remaining bars share the full width.
                    this.drawLabel.setVisibility(View.GONE);
                    this.awayLabel.setVisibility(View.VISIBLE);
                    this.homeCell.setVisibility(View.VISIBLE);
                    this.drawCell.setVisibility(View.GONE);
                    this.awayCell.setVisibility(View.VISIBLE);
                    this.homeRate.setVisibility(View.VISIBLE);
                    this.drawRate.setVisibility(View.GONE);
                    this.awayRate.setVisibility(View.VISIBLE);
                    // These checks are not exclusive; a key containing more than one of these
                    // substrings ends up with the labels of the last match.
                    if (game_selected.contains("over.under")) {
                        this.homeLabel.setText(view.getResources().getString(R.string.over_2));
                        this.awayLabel.setText(view.getResources().getString(R.string.under_2));
                    }
                    if (game_selected.contains("both.goals")) {
                        this.homeLabel.setText(view.getResources().getString(R.string.bttsYes));
                        this.awayLabel.setText(view.getResources().getString(R.string.bttsNo));
                    }
                    if (game_selected.contains("odd.even")) {
                        this.homeLabel.setText(view.getResources().getString(R.string.odd));
                        this.awayLabel.setText(view.getResources().getString(R.string.even));
                    }
                    this.homeCell.setText(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(0)).getFormattedValue());
                    // Index 1 goes to the away cell here, because the draw cell is hidden.
                    this.awayCell.setText(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).getFormattedValue());
                    this.homeRate.setText(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(0)).getRate() + "%");
                    int rate1 = Integer.parseInt(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(0)).getRate());
                    this.homeRate.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.lightGrey));
                    this.homeWeight.weight = (float) rate1;
                    this.homeRate.setLayoutParams(this.homeWeight);
                    this.awayRate.setText(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).getRate() + "%");
                    int rate2 = Integer.parseInt(((Odd) ((ArrayList) ((MatchDetail) this.parent.fixtures.getFixtures().get(this.position)).getOddsGames().get(game_selected)).get(1)).getRate());
                    this.awayRate.setBackgroundColor(this.parent.activity.getResources().getColor(R.color.bubble_bg));
                    this.awayWeight.weight = (float) rate2;
                    this.awayRate.setLayoutParams(this.awayWeight);
                    // With both rates zero the weights would both be zero, so each bar gets 50 and
                    // they split the width evenly.
                    if (rate1 == 0 && rate1 == rate2) {
                        this.homeWeight.weight = 50.0f;
                        this.homeRate.setLayoutParams(this.homeWeight);
                        this.awayWeight.weight = 50.0f;
                        this.awayRate.setLayoutParams(this.awayWeight);
                    }
                }
            }
        } catch (Exception e) {
            // A null message is replaced so the log line always has text.
            String error;
            if (e.getMessage() == null) {
                error = "Something failed";
            } else {
                error = e.getMessage();
            }
            e.printStackTrace();
            Log.e("FixtureMultipleList", error);
        }
    }

    /**
     * Nothing to do when the selection is cleared; the row keeps its last market and its display.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
