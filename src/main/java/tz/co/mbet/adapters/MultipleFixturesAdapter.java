/*
 * Binds each fixture of a shared MultiBet into a recycled list row. A row gets a date header when
 * the close date changes, the team names, a market spinner, and up to three odds buttons with a
 * rate bar weighted by each outcome's rate. On every bind it builds a FixtureSpinnerListener and
 * three outcome click listeners that hold this adapter, the row position and the row's views; the
 * outcome listeners change odd status in the MultiBet and then call updateSummary. updateSummary
 * multiplies all picked odds, applies the stake tax, winnings tax and bonus, and writes the
 * summary labels and the ticket list. addFixtures grows the same MultiBet and redraws the rows.
 */
package tz.co.mbet.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.model.MultiBet;
import tz.co.mbet.model.Operators;
import tz.co.mbet.slidingmenu.MainActivity;

/**
 * List adapter for fixture rows: date header, teams, a market spinner, up to three odds buttons
 * and a rate bar. It also keeps the ticket summary views up to date through updateSummary.
 */
public class MultipleFixturesAdapter extends BaseAdapter {

    /**
     * The inflater of this instance's activity; an instance field, so it goes with the adapter.
     */
    private LayoutInflater inflater = null;
    /**
     * These three fields are package-private because the outcome click listeners read the stake
     * text, change odd status in the MultiBet and use the activity for colours, strings and
     * dialogs.
     */
    final TextView stakeView;
    final MultiBet fixtures;
    final Activity activity;
    /**
     * These summary labels are written only by updateSummary, which always sets every one of them
     * on its success path.
     */
    private final TextView possibleWinnings;
    private final TextView taxOnWinnings;
    private final TextView winningsAfterTax;
    private final TextView numberOfBets;
    private final TextView bonusWithHolding;
    private final TextView totalPrize;
    private final Operators operators;
    /**
     * Not final, because addFixtures replaces it. updateSummary pushes the currently selected
     * fixtures into it before computing totals.
     */
    private FixtureListAdapter adapterBets;



    /**
     * Stores the summary views that updateSummary writes and the MultiBet that rows and listeners
     * share. The inflater is taken from the given activity's layout inflater service, so rows
     * inflate with that activity's theme.
     */
    public MultipleFixturesAdapter(Activity activity,
                           RelativeLayout linearLayoutTicket,
                           RelativeLayout relativeLayoutTiketResume,
                           TextView stake,
                           TextView numberOfBets,
                           TextView possibleWinnings,
                           TextView taxOnWinnings,
                           TextView winningsAfterTax,
                           MultiBet fixtures,
                           Operators operators,
                           String role,
                           FixtureListAdapter adapterBets,
                           TextView bonusWithHolding,
                           TextView totalPrize)
    {
        this.activity = activity;

        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        bmpOptions.inSampleSize = 6;

        this.fixtures = fixtures;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.numberOfBets = numberOfBets;
        this.possibleWinnings = possibleWinnings;
        this.taxOnWinnings = taxOnWinnings;
        this.winningsAfterTax = winningsAfterTax;
        this.stakeView = stake;
        this.operators = operators;
        this.adapterBets = adapterBets;
        this.bonusWithHolding = bonusWithHolding;
        this.totalPrize = totalPrize;
    }

    @Override
    public int getCount() {
        // The row count is the size of the MultiBet's own fixture list. That is the same list
        // addFixtures appends to, so the count grows with each call.
        return fixtures.getFixtures().size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read their fixture by position from fixtures, so no item or id is exposed here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled. Any text, visibility or weight not set on a given path keeps what the
        // previously bound row left in this view.
        View vi = convertView;

        if (convertView == null)
            vi = inflater.inflate(R.layout.layout_fixture, null);

        TextView textViewHour  = (TextView) vi.findViewById(R.id.textViewHour);
        TextView textViewDate = (TextView) vi.findViewById(R.id.textViewDate);
        TextView separator = (TextView) vi.findViewById(R.id.textView2Separator);
        RelativeLayout background = (RelativeLayout) vi.findViewById(R.id.layoutBetBackground);
        background.setOnClickListener(new MultipleKeyboardHideListener(this));

        // Alternate rows: even positions get dark_gold, odd positions get dark_brown.
        if((position&1) == 0) {
            background.setBackgroundColor(activity.getResources().getColor(R.color.dark_gold));
        } else {
            background.setBackgroundColor(activity.getResources().getColor(R.color.dark_brown));
        }

        TextView competition = (TextView) vi.findViewById(R.id.textViewCompetition);
        TextView VS = (TextView) vi.findViewById(R.id.textViewVS);

        // The numbered names do not follow the id suffixes: slots 1, 2 and 3 are the left, X and
        // right views, so textViewOdd3 is R.id.textViewOdd2.
        TextView textViewOdd1 = (TextView) vi.findViewById(R.id.textViewOdd1);
        TextView textViewOdd2 = (TextView) vi.findViewById(R.id.textViewOddX);
        TextView textViewOdd3 = (TextView) vi.findViewById(R.id.textViewOdd2);


        // The left, X and right buttons show the odds at indices 0, 1 and 2 of the chosen market.
        // In a two-outcome market, the right button shows index 1 instead.
        TextView buttonOdd1 = (TextView) vi.findViewById(R.id.buttonOddLeft);
        TextView buttonOdd2 = (TextView) vi.findViewById(R.id.buttonOddX);
        TextView buttonOdd3 = (TextView) vi.findViewById(R.id.buttonOddRight);

        // The three rate views split one bar by layout weight, and each view's weight is set from
        // its outcome's rate further down.
        Spinner spinnerGameSelection = (Spinner) vi.findViewById(R.id.spinnerGameSelection);
        TextView tvRate1 = (TextView) vi.findViewById(R.id.tvRate1);
        TextView tvRateX = (TextView) vi.findViewById(R.id.tvRateX);

        TextView tvRate2 = (TextView) vi.findViewById(R.id.tvRate2);

        // These same params objects are also handed to FixtureSpinnerListener together with the
        // rate views.
        LinearLayout.LayoutParams paramsRate1, paramsRateX, paramsRate2;
        // These casts need the rate views to sit directly in a LinearLayout in layout_fixture.
        // They run outside the try, so a mismatch throws out of getView.
        paramsRate1 = (LinearLayout.LayoutParams) tvRate1.getLayoutParams();
        paramsRateX = (LinearLayout.LayoutParams) tvRateX.getLayoutParams();
        paramsRate2 = (LinearLayout.LayoutParams) tvRate2.getLayoutParams();

        // A null MultiBet gives an empty row.
        if(fixtures == null) {
            competition.setText("");
            return vi;
        }

        // With an empty fixture list, the row shows a notice in the competition field instead of a
        // fixture.
        if(fixtures.getFixtures().size() == 0) {
            competition.setText("There are no items.");
            return vi;
        }

        try {
            boolean allGamesHaveOdds = true;
            // If any market of this fixture has an empty odds list, the row is left unbound below: a
            // fresh one, so that nothing of a reused row's fixture shows or can be tapped.
            for(String key : fixtures.getFixtures().get(position).getOddsGames().keySet()) {
                if(fixtures.getFixtures().get(position).getOddsGames().get(key).size() == 0) {
                    allGamesHaveOdds = false;
                    break;
                }
            }

            // A null fixture at this position returns the view as recycled, still showing whatever
            // the previous row left in it.
            if(fixtures.getFixtures().get(position) == null) {
                return vi;
            }

            // A fixture whose toString text is empty also returns the view without binding it.
            if(fixtures.getFixtures().get(position).toString().toUpperCase().equals("")) {
                return vi;
            }
            if(!allGamesHaveOdds) {
                return inflater.inflate(R.layout.layout_fixture, null);
            }


            // A fixture with an empty competition skips the date, teams and competition fields but
            // still has its markets bound.
            if(!fixtures.getFixtures().get(position).getCompetition().toUpperCase().equals("")) {

                // betClose must be "yyyy-MM-dd HH:mm:ss" with a single space. The date part goes
                // to textViewDate, and the last three characters are cut from the time, so
                // "18:30:00" shows as "18:30".
                String[] aux =  fixtures.getFixtures().get(position).getBetClose().split(" ");
                textViewHour.setText(aux[1].substring(0,aux[1].length()-3));

                //separate by date too

                String date = aux[0];
                // date keeps the raw yyyy-MM-dd text on purpose. The comparison with the row above
                // is done on raw strings, and only after that is the text reformatted for the
                // header.
                textViewDate.setText(aux[0]);

                // This label is written again further down when the fixture has a stored market,
                // which can add a handicap marker.
                VS.setText(fixtures.getFixtures().get(position).getHomeName() +
                        " vs " +
                        fixtures.getFixtures().get(position).getAwayName());

                competition.setText(fixtures.getFixtures().get(position).getCompetition());

                //Are we displaying the first element in the list?
                if(position == 0) {
                    // Day and month names come from the device default locale. If the date cannot
                    // be parsed, the raw yyyy-MM-dd text is shown instead.
                    SimpleDateFormat dateformat1 = new SimpleDateFormat("EEEE, MMMM dd");
                    SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");

                    try {
                        date = dateformat1.format(parseFormat.parse(aux[0]));
                    } catch (ParseException e) {
                        date = aux[0];
                    }
                    separator.setText(date);
                    separator.setVisibility(View.VISIBLE);
                } else {  //Is this element in the list really displaying a new date? then, show the separator line
                    // The date header is shown only when the date differs from the row directly
                    // above. Fixtures with the same close date must be adjacent in the list to get
                    // one header per day.
                    aux = fixtures.getFixtures().get(position-1).getBetClose().split(" ");
                    // Only the date part of the previous row's betClose is used. Two rows with the
                    // same day but different times therefore share one header.
                    String dateCompare = aux[0];


                    // Equal raw date strings hide the header, so only the first row of each run of
                    // equal dates shows it.
                    if(date.equals(dateCompare)) {
                        //this date has been displayed already. We won't display again the separator line
                        separator.setVisibility(View.GONE);
                    } else {
                        //this is a different date. We display the separator line and put the date
                        separator.setVisibility(View.VISIBLE);
                        SimpleDateFormat dateformat1 = new SimpleDateFormat("EEEE, MMMM dd");
                        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date theDate;
                        try {
                            // If parsing fails, date keeps the raw text, and the header shows
                            // yyyy-MM-dd rather than the long form.
                            theDate = parseFormat.parse(date);
                            date = dateformat1.format(theDate);
                        } catch (ParseException e) {
                            //use the original format
                        }

                        separator.setText(date);
                    }
                }
            }



        // The same list backs the spinner's adapter and is passed to FixtureSpinnerListener. Its
        // order is therefore what spinner positions refer to.
        ArrayList<String> spinnerArray =  new ArrayList<String>();

        // Spinner entries follow the key order of getOddsGames and show the display name from
        // MainActivity.gameNames for each key.
        for(String key : fixtures.getFixtures().get(position).getOddsGames().keySet()) {
            spinnerArray.add(MainActivity.gameNames.get(key));
        }

        // With no markets at all, the spinner shows a single placeholder entry and every odds
        // label and button is hidden.
        if (spinnerArray.isEmpty()) {
            // The placeholder is a resource string. The check against game_selected further down
            // compares with this same string.
            spinnerArray.add(vi.getResources().getString(R.string.no_odds_available));
            textViewOdd1.setVisibility(View.GONE);
            textViewOdd2.setVisibility(View.GONE);
            textViewOdd3.setVisibility(View.GONE);
            buttonOdd1.setVisibility(View.GONE);
            buttonOdd2.setVisibility(View.GONE);
            buttonOdd3.setVisibility(View.GONE);
        }


            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(vi.getContext(),
                    R.layout.sherehe_spinner_item, spinnerArray);

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerGameSelection.setAdapter(dataAdapter);
            // The entry named for "kawaida" or "45minutes.sh" is preselected if present. Otherwise
            // the first entry is selected.
            for (String game : spinnerArray) {
                if(game.equals(MainActivity.gameNames.get("kawaida"))) {
                    spinnerGameSelection.setSelection(dataAdapter.getPosition(MainActivity.gameNames.get("kawaida")));
                    break;
                }
                if(game.equals(MainActivity.gameNames.get("45minutes.sh"))) {
                    spinnerGameSelection.setSelection(dataAdapter.getPosition(MainActivity.gameNames.get("45minutes.sh")));
                    break;
                }
                else {
                    spinnerGameSelection.setSelection(0);
                }
            }

            // When no market is stored for the fixture, this whole block is skipped. The odds
            // labels, buttons and rate bar then keep the content of the recycled view, and only
            // the default spinner selection applies.
            String game_selected = fixtures.getFixtures().get(position).getGameSelected();
            // A market already chosen for this fixture overrides the default selection. gameNames
            // maps its key to the spinner text.
            if (game_selected != null) {
                game_selected = fixtures.getFixtures().get(position).getGameSelected();
                spinnerGameSelection.setSelection(dataAdapter.getPosition(MainActivity.gameNames.get(game_selected)));

                //Handicaps
                if (game_selected.contains("handicap")) {
                    //this string is used to display whether it's home or away +1
                    String s;
                    //check home or away
                    if(fixtures.getFixtures().get(position).getHandicapSide().equals("home")) {
                       // For a handicap market, "(+1)" is appended to the home or away name by
                       // getHandicapSide. Any other side value leaves the VS label as set earlier.
                       s = fixtures.getFixtures().get(position).getHomeName() + "(+1)" + " vs " +
                                fixtures.getFixtures().get(position).getAwayName();
                        VS.setText(s);
                    } else if(fixtures.getFixtures().get(position).getHandicapSide().equals("away")) {
                        s = fixtures.getFixtures().get(position).getHomeName() + " vs " +
                                fixtures.getFixtures().get(position).getAwayName() + "(+1)";
                        VS.setText(s);
                    }

                } else {
                    // A non-handicap market rewrites the plain label, so a recycled row cannot
                    // keep a "(+1)" suffix left by a handicap fixture.
                    VS.setText(fixtures.getFixtures().get(position).getHomeName() +
                            " vs " +
                            fixtures.getFixtures().get(position).getAwayName());
                }

                // This guards against a stored selection that is the no-odds placeholder rather
                // than a real market key.
                if (!game_selected.equals(vi.getResources().getString(R.string.no_odds_available))) {
                    // A stored key that is missing from getOddsGames fails here, and the failure
                    // goes to the outer catch and its error dialog.
                    int numOfOdds = (fixtures.getFixtures().get(position).getOddsGames().get(game_selected)).size();
                    // Only sizes 2 and 3 are bound below. Any other size leaves the slots as the
                    // recycled view had them.
                    if(numOfOdds == 3) {
                        textViewOdd1.setVisibility(View.VISIBLE);
                        textViewOdd2.setVisibility(View.VISIBLE);
                        textViewOdd3.setVisibility(View.VISIBLE);
                        buttonOdd1.setVisibility(View.VISIBLE);
                        buttonOdd2.setVisibility(View.VISIBLE);
                        buttonOdd3.setVisibility(View.VISIBLE);
                        tvRateX.setVisibility(View.VISIBLE);
                    }
                    // Two-outcome markets use the left and right slots. The draw label, button and
                    // rate bar are hidden.
                    if(fixtures.getFixtures().get(position).getOddsGames().get(game_selected).size() == 2) {

                        //we have 2 possible outcomes: hide the draw (X) label, button and rate
                        textViewOdd1.setVisibility(View.VISIBLE);
                        textViewOdd2.setVisibility(View.GONE);
                        textViewOdd3.setVisibility(View.VISIBLE);
                        buttonOdd1.setVisibility(View.VISIBLE);
                        buttonOdd2.setVisibility(View.GONE);
                        buttonOdd3.setVisibility(View.VISIBLE);

                        tvRate1.setVisibility(View.VISIBLE);
                        tvRateX.setVisibility(View.GONE);
                        tvRate2.setVisibility(View.VISIBLE);
                        //set here the labels of the two outcomes
                        if(game_selected.contains("over.under")) {
                            // Labels are picked by substring of the market key. A two-outcome key
                            // that matches none of these three keeps the labels already in the
                            // view.
                            textViewOdd1.setText(vi.getResources().getString(R.string.over_game_selection));
                            textViewOdd3.setText(vi.getResources().getString(R.string.under_game_selection));
                        }
                        if(game_selected.contains("both.goals")) {
                            textViewOdd1.setText(vi.getResources().getString(R.string.both_teams_to_score_market_yes));
                            textViewOdd3.setText(vi.getResources().getString(R.string.both_teams_to_score_market_no));
                        }
                        if(game_selected.contains("odd.even")) {
                            textViewOdd1.setText(vi.getResources().getString(R.string.odd_even_market_first_odd));
                            textViewOdd3.setText(vi.getResources().getString(R.string.odd_even_market_first_even));
                        }

                        // In two-outcome markets, index 0 fills the left button and index 1 fills
                        // the right one, skipping the middle slot.
                        buttonOdd1.setText(fixtures
                                        .getFixtures()
                                        .get(position)
                                        .getOddsGames()
                                        .get(game_selected)
                                        .get(0)
                                        .getFormattedValue()
                        );
                        buttonOdd3.setText(fixtures
                                        .getFixtures()
                                        .get(position)
                                        .getOddsGames()
                                        .get(game_selected)
                                        .get(1)
                                        .getFormattedValue()
                        );
                        //hook BUTTON 1 to outcome 1
                        buttonOdd1.setText(fixtures
                                        .getFixtures()
                                        .get(position)
                                        .getOddsGames()
                                        .get(game_selected)
                                        .get(0)
                                        .getFormattedValue()
                        );
                        tvRate1.setText(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(0)
                                .getRate() + "%");

                        // The rate is parsed from the same string just shown as "rate%".
                        int rate1 = Integer.parseInt(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(0)
                                .getRate());

                        // Green for the first outcome and red for the last keeps the bar's colours
                        // matching the button colours used when nothing is picked.
                        tvRate1.setBackgroundColor(activity.getResources().getColor(R.color.green));

                        // Rates are used directly as layout weights, so rates of 30 and 70 split
                        // the bar 30:70. getRate must hold an integer string, or parseInt throws
                        // into the outer catch and the error dialog appears.
                        paramsRate1.weight = rate1;
                        tvRate1.setLayoutParams(paramsRate1);


                        tvRate2.setText(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(1)
                                .getRate() + "%");
                        //constant forPARAM 2
                        int rate2 = Integer.parseInt(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(1)
                                .getRate());
                        tvRate2.setBackgroundColor(activity.getResources().getColor(R.color.red));
                        paramsRate2.weight = rate2;
                        tvRate2.setLayoutParams(paramsRate2);

                        // When both rates are 0, the weights would all be zero, so the bar is
                        // split 50/50 instead.
                        if (rate1 == 0 && rate1 == rate2) {
                            paramsRate1.weight = 50;
                            tvRate1.setLayoutParams(paramsRate1);

                            paramsRate2.weight = 50;
                            tvRate2.setLayoutParams(paramsRate2);
                        }
                        //Dark color
                        if (fixtures.getFixtures().get(position).getOddsGames().get(game_selected).get(0).getStatus() == 0) {
                            buttonOdd1.setBackgroundColor(activity.getResources().getColor(R.color.green));

                        } else {
                            //Light color
                            buttonOdd1.setBackgroundColor(activity.getResources().getColor(R.color.white2));
                        }

                        buttonOdd3.setText(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(1)
                                .getFormattedValue());
                        // The right button here reflects index 1's status. Status 0 paints it sky;
                        // any other status paints it white2.
                        if (fixtures.getFixtures().get(position).getOddsGames().get(game_selected).get(1).getStatus() == 0) {
                            //Dark color
                            buttonOdd3.setBackgroundColor(activity.getResources().getColor(R.color.sky));

                        } else {
                            //Light color
                            buttonOdd3.setBackgroundColor(activity.getResources().getColor(R.color.white2));

                        }



                    } else if (numOfOdds == 3) {
                        // Three-outcome markets with other keys keep the labels already in the
                        // view.
                        if (game_selected.equals("kawaida") || game_selected.contains("handicap") || game_selected.contains("45minutes")) {
                            // Plain 1, X, 2 labels cover the regular, handicap and 45-minute
                            // markets, whose three odds are home, draw and away.
                            textViewOdd1.setText("1");
                            textViewOdd2.setText("X");
                            textViewOdd3.setText("2");
                        }
                        // Double chance is matched exactly by key. Its odds 0, 1 and 2 are shown
                        // under 1X, X2 and 12.
                        if (game_selected.equals("double.chance")) {
                            textViewOdd1.setText("1X");
                            textViewOdd2.setText("X2");
                            textViewOdd3.setText("12");
                        }
                        // Three-outcome markets fill left, middle and right from indices 0, 1 and
                        // 2 in list order.
                        buttonOdd1.setText(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(0)
                                .getFormattedValue());
                        buttonOdd2.setText(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(1)
                                .getFormattedValue());
                        buttonOdd3.setText(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(2)
                                .getFormattedValue()
                        );

                        tvRate1.setText(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(0)
                                .getRate() + "%");

                        // Like the two-outcome branch, each rate string must parse as an integer,
                        // or the outer catch shows the error dialog.
                        int rate1 = Integer.parseInt(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(0)
                                .getRate());

                        tvRate1.setBackgroundColor(activity.getResources().getColor(R.color.green));
                        paramsRate1.weight = rate1;
                        tvRate1.setLayoutParams(paramsRate1);


                        tvRateX.setText(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(1)
                                .getRate() + "%");
                        int rateX = Integer.parseInt(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(1)
                                .getRate());
                        // The middle segment uses sky, which is also the colour of an unpicked
                        // middle button.
                        tvRateX.setBackgroundColor(activity.getResources().getColor(R.color.sky));
                        paramsRateX.weight = rateX;
                        tvRateX.setLayoutParams(paramsRateX);

                        tvRate2.setText(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(2)
                                .getRate() + "%");
                        //constant for PARAM 2
                        int rate2 = Integer.parseInt(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(2)
                                .getRate());



                        tvRate2.setBackgroundColor(activity.getResources().getColor(R.color.red));
                        paramsRate2.weight = rate2;
                        tvRate2.setLayoutParams(paramsRate2);

                        // When all three rates are 0, the bar is split equally at 33 each.
                        if (rate1 == 0 && rate1 == rateX && rateX == rate2) {
                            paramsRate1.weight = 33;
                            tvRate1.setLayoutParams(paramsRate1);

                            paramsRateX.weight = 33;
                            tvRateX.setLayoutParams(paramsRateX);

                            paramsRate2.weight = 33;
                            tvRate2.setLayoutParams(paramsRate2);

                        }
                        buttonOdd1.setText(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(0)
                                .getFormattedValue()
                        );


                        // Status 0 paints each button with its slot colour (green, sky, red), and
                        // any other status paints it white2. The click listener writes status 1
                        // for a pick, so a picked odd shows white2 after a rebind.
                        if (fixtures.getFixtures().get(position).getOddsGames().get(game_selected).get(0).getStatus() == 0) {
                            //Dark color
                            buttonOdd1.setBackgroundColor(activity.getResources().getColor(R.color.green));

                        } else {
                            //Light color
                            buttonOdd1.setBackgroundColor(activity.getResources().getColor(R.color.white2));
                        }


                        buttonOdd2.setText(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(1)
                                .getFormattedValue());


                        if (fixtures.getFixtures().get(position).getOddsGames().get(game_selected).get(1).getStatus() == 0) {
                            //Dark color
                            buttonOdd2.setBackgroundColor(activity.getResources().getColor(R.color.sky));

                        } else {
                            //Light color
                            buttonOdd2.setBackgroundColor(activity.getResources().getColor(R.color.white2));

                        }
                        buttonOdd3.setText(fixtures
                                .getFixtures()
                                .get(position)
                                .getOddsGames()
                                .get(game_selected)
                                .get(2)
                                .getFormattedValue());

                        // The right button uses index 2's status here, unlike the two-outcome
                        // branch, which uses index 1.
                        if (fixtures.getFixtures().get(position).getOddsGames().get(game_selected).get(2).getStatus() == 0) {
                            //Dark color
                            buttonOdd3.setBackgroundColor(activity.getResources().getColor(R.color.red));

                        } else {
                            //Light color
                            buttonOdd3.setBackgroundColor(activity.getResources().getColor(R.color.white2));
                        }
                    }
                }
            }

            // Listeners are recreated on every bind so they refer to the current position and
            // views, not those of the row this view showed before.
            FixtureSpinnerListener itemSelectedListener = new FixtureSpinnerListener(this,
                    spinnerArray,
                    spinnerGameSelection,
                    position,
                    buttonOdd1,
                    buttonOdd2,
                    buttonOdd3,
                    VS,
                    textViewOdd1,
                    textViewOdd2,
                    textViewOdd3,
                    tvRate1,
                    tvRateX,
                    tvRate2,
                    paramsRate1,
                    paramsRateX,
                    paramsRate2);

            // The spinner listener receives the labels, buttons, rate views and their params, so
            // it can re-bind the row when another market is chosen.
            spinnerGameSelection.setOnItemSelectedListener(itemSelectedListener);

            // Each outcome listener receives its own button first and the other two buttons after
            // it.
            final MultipleHomeClickListener homeOutcomeClickListener = new MultipleHomeClickListener(this,
                    spinnerGameSelection,
                    position,
                    buttonOdd1,
                    buttonOdd2,
                    buttonOdd3);
            // The home listener takes the left button as its own cell, followed by the middle and
            // right ones.
            buttonOdd1.setOnClickListener(homeOutcomeClickListener);

            final MultipleDrawClickListener drawOutcomeClickListener = new MultipleDrawClickListener(this,
                    spinnerGameSelection,
                    position,
                    buttonOdd2,
                    buttonOdd1,
                    buttonOdd3);
            // The draw listener's constructor expects the draw cell first, then home and away.
            // Passing the middle button first makes it recolour the correct cells.
            buttonOdd2.setOnClickListener(drawOutcomeClickListener);

            final MultipleAwayClickListener awayOutcomeClickListener = new MultipleAwayClickListener(this,
                    spinnerGameSelection,
                    position,
                    buttonOdd3,
                    buttonOdd1,
                    buttonOdd2);
            // The away listener takes the right button first, then left and middle.
            buttonOdd3.setOnClickListener(awayOutcomeClickListener);

        }
        catch (Exception e) {
            // Any failure while binding shows the server error dialog and returns the row as far
            // as it was filled.
            DialogHelper.showDetailedDialog(activity,
                    activity.getString(R.string.error),
                    activity.getString(R.string.mbet_server_error),
                    null,
                    null);
        }


        // The view is returned even after the catch, so a row that failed midway shows whatever
        // was bound before the failure.
        return vi;
    }

    /**
     * Recomputes the ticket summary from every odd currently marked with status 1 and the stake
     * text field. It writes all summary labels, and any exception leaves them as they were.
     */
    final void updateSummary() {
        // The ticket list is refreshed with the current selections before the totals are computed,
        // so it updates even if the stake later fails to parse.
        adapterBets.setFixtures(fixtures.getSelectedFixtures());
        // Boxed, and stays 0.0 when the stake field is empty. The range check near the end then
        // compares 0 with OperatorFilter's limits.
        Double stakeWithoutTax = 0.0;
        try {
            double totalWinnerAfterTax;
            double totalWinner;
            double taxAmount;
            // An empty stake leaves stake at 0. With picks present, the winnings, tax, bonus and
            // prize all show 0 while the bet count is still shown.
            double stake = 0d;
            if(!stakeView.getText().toString().isEmpty()) {

                // Text that Double.valueOf cannot parse throws NumberFormatException straight to
                // the outer catch. The ticket list has already been refreshed by then.
                stake = Double.valueOf(stakeView.getText().toString());
                // Gross the entered stake up by GlobalState.stakeTaxValue percent. With stakeTaxValue
                // 10, a stake of 900 gives 900 * 100 / 90 = 1000. The min/max check below uses
                // this figure, not the typed stake. An empty field leaves it at 0.
                stakeWithoutTax = (stake * 100) / (100.0 - GlobalState.stakeTaxValue);
            }


            // The product starts at 1. With no picks it stays 1, but that case is shown as zeros
            // below.
            Double oddTotal = 1d;
            int counterOfBets = 0;
            // Every market of every fixture is scanned, not just the one shown in each row's
            // spinner. A pick left in a market that is no longer shown still counts.
            for (int fixtureIndex = 0; fixtureIndex < fixtures.getFixtures().size(); fixtureIndex++) {
                for (String key : fixtures.getFixtures().get(fixtureIndex).getOddsGames().keySet()) {
                    for (int i = 0; i < fixtures
                            .getFixtures()
                            .get(fixtureIndex)
                            .getOddsGames()
                            .get(key)
                            .size(); i++) {
                        // A failing odd entry is skipped on its own, so one bad value leaves the
                        // other picks in the product.
                        try {
                            //count the selected odds and multiply their values
                            if (    fixtures
                                    .getFixtures()
                                    .get(fixtureIndex)
                                    .getOddsGames()
                                    .get(key)
                                    .get(i)
                                    .getStatus() == 1) {
                                // counterOfBets counts picked odds, not fixtures. Two picked odds
                                // in one fixture count as two.
                                counterOfBets++;
                                // Only odds with status 1 count as picked. Their values are
                                // multiplied into one accumulator, so picks of 2.0 and 1.5 give
                                // oddTotal 3.0 and counterOfBets 2.
                                oddTotal = oddTotal * fixtures
                                        .getFixtures()
                                        .get(fixtureIndex)
                                        .getOddsGames()
                                        .get(key)
                                        .get(i)
                                        .getValue();
                            }

                        } catch (Exception ex) {
                        }

                    }
                }
            }


            // Mode 0 is Context.MODE_PRIVATE. Missing keys read as empty strings, so the labels
            // then end in a bare space.
            SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.stake_preferences_key), 0);
            String currency = prefs.getString("currency", "");
            String iso_country = prefs.getString("country_code", "");


            // With no picks, every amount label shows 0 with the currency, whatever the stake is.
            if (counterOfBets <= 0) {
                winningsAfterTax.setText("0 " + currency);
                possibleWinnings.setText("0 " + currency);
                taxOnWinnings.setText("0 " + currency);
                bonusWithHolding.setText("0 " +currency);
                totalPrize.setText("0 " + currency);
                numberOfBets.setText("0");
            } else {
                // Up to two decimals with grouping, so 2600.5 is shown as "2,600.5" and 2800 as
                // "2,800".
                DecimalFormat df = new DecimalFormat("###,###,###.##");

                //you win this amount: stake*odds
                totalWinner = stake * oddTotal;

                // When the MultiBet sets this flag, the stake is taken off before tax, so only the
                // profit is taxed. Otherwise the full winnings are taxed.
                double subtractAmount = fixtures.isSubtractAmountToCalculateTaxes() ? stake:0.0;

                // A country code of "zm" in the stake preferences always zeroes the tax, whatever
                // the MultiBet tax rate is.
                if("zm".equals(iso_country)) {
                    taxAmount = 0;
                } else {
                    // Tax is a percentage of the winnings, minus the stake when the MultiBet asks
                    // for it. With tax 20, stake 1000 and oddTotal 3.0, this gives 0.2 * (3000 -
                    // 1000) = 400, leaving 2600 after tax.
                    taxAmount = fixtures.getTax() / 100f * (totalWinner - subtractAmount);
                }
                // Continuing the example, 3000 - 400 gives 2600 after tax.
                totalWinnerAfterTax = totalWinner - taxAmount;

                // The bonus is GlobalState.bonusWithHoldingValue percent of the tax and is added back on top.
                // With bonusWithHoldingValue 50 and tax 400, this gives 200, so the total prize is 2600 + 200
                // = 2800.
                double bwhTax = taxAmount * (GlobalState.bonusWithHoldingValue / 100d);
                // The total prize is what the totalPrize label shows. It can exceed the after-tax
                // winnings but never the gross winnings while the bonus percent stays at or below
                // 100.
                double totalPrizeAmount =  totalWinnerAfterTax + bwhTax;

                // Each label gets the same DecimalFormat and a space before the currency, so 2600
                // shows as "2,600" plus the currency.
                winningsAfterTax.setText(df.format(totalWinnerAfterTax) + " " + currency);
                possibleWinnings.setText(df.format(totalWinner) + " " + currency);
                taxOnWinnings.setText(df.format(taxAmount) + " " + currency);
                numberOfBets.setText(Integer.toString(counterOfBets));
                bonusWithHolding.setText(df.format(bwhTax) + " " + currency);

                totalPrize.setText(df.format(totalPrizeAmount) + " " + currency);
            }

            // This runs after the totals are written, so it overwrites them whenever the grossed
            // stake is outside the operator limits. With no stake and no picks, the labels fall
            // back to a plain "0" without currency.
            if(stakeWithoutTax < OperatorFilter.getMinStake() || stakeWithoutTax > OperatorFilter
                    .getMaxStake()) {
                // Out-of-range stakes overwrite only possibleWinnings, taxOnWinnings and
                // winningsAfterTax. The bet count, bonus and total prize keep the values just
                // written.
                if(stakeView.getText().toString().isEmpty() && counterOfBets == 0) {
                    possibleWinnings.setText("0");
                    taxOnWinnings.setText("0");
                    winningsAfterTax.setText("0");

                } else {

                    // Tax disabled (0) shows the error on the possible winnings. Otherwise the
                    // error goes on the after-tax label and the other two labels are blanked.
                    if(fixtures.getTaxEnable() == 0) {
                        possibleWinnings.setText(activity.getString(R.string.taxes_error));
                        }
                    else {
                        winningsAfterTax.setText(activity.getString(R.string.taxes_error));
                        possibleWinnings.setText("");
                        taxOnWinnings.setText("");
                        }
                    }
                }

            // The keyboard is hidden after every summary refresh. It is skipped when an earlier
            // step threw, for example a stake that Double.valueOf cannot parse.
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(stakeView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        catch (Exception ex) {
            //not a number

        }
    }

    /**
     * Appends to the list held by this adapter's MultiBet without removing duplicates and replaces
     * the ticket list adapter. The rows are then redrawn.
     */
    public void addFixtures(MultiBet fixtures, FixtureListAdapter adapter) {
        // Only the other MultiBet's fixture list is used. Its other fields, such as tax settings,
        // are ignored, and this adapter keeps its own MultiBet.
        this.fixtures.getFixtures().addAll(fixtures.getFixtures());
        // The new ticket list adapter receives selections on the next updateSummary, not here.
        adapterBets = adapter;
        // This re-runs getView for the visible rows. The summary is not recomputed until an
        // outcome listener calls updateSummary.
        notifyDataSetChanged();
    }

}
