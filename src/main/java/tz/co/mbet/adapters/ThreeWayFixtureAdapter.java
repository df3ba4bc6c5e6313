/*
 * Binds a bet slip's fixtures to list rows. Each row shows the teams, competition and kick-off
 * time, an optional day header, three odds buttons, and three rate bars sized by the odds' rate
 * percentages. Each button gets a new click listener built with this adapter, the row position and
 * the three buttons. Several fields are package-visible so those listeners can reach the shared
 * activity, betSlip, stakeView and operators. updateTotals reads the odd statuses and the stake
 * view to fill the summary TextViews, and also hands the selected fixtures to adapterBets.
 * addFixtures grows betSlip and redraws the list.
 */
package tz.co.mbet.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.model.Bet;
import tz.co.mbet.model.Operators;

/**
 * Lists the fixtures of a bet slip, each with three odds buttons and rate bars. Clicks change the
 * statuses in betSlip and refresh the summary TextViews passed in.
 */
public class ThreeWayFixtureAdapter extends BaseAdapter {
    /**
     * The inflater is static and reassigned by every constructor, so all instances use the
     * inflater of the most recently passed activity.
     */
    private static LayoutInflater inflater = null;
    /**
     * Used for resources, system services and the preferences file.
     */
    final Activity activity;
    /**
     * The slip whose fixtures are listed. getCount and every row read it by index, and addFixtures
     * appends to its list.
     */
    final Bet betSlip;
    private final TextView betCountView;
    private final TextView bonusWithHoldingView;
    /**
     * Not final, because addFixtures swaps it. updateTotals gives it the currently selected
     * fixtures.
     */
    private FixtureListAdapter adapterBets;
    private final TextView possibleWinningsView;
    /**
     * Source of the stake text, and also the view whose window token is used to hide the keyboard.
     */
    final TextView stakeView;
    private final TextView taxOnWinningsView;
    private final TextView totalPrizeView;
    /**
     * Passed to the operator list dialog that is shown on errors.
     */
    final Operators operators;
    private final TextView winningsAfterTaxView;

    public ThreeWayFixtureAdapter(Activity a, RelativeLayout LinearLayoutTicket, RelativeLayout RelativeLayoutTiketResume, TextView Stake, TextView numberOfBets, TextView possibleWinnings, TextView taxOnWinnings, TextView winningsAfterTax, Bet _fixtures, Operators operators, String role, FixtureListAdapter adapterBets, TextView bonusWithHolding, TextView totalPrize) {
        this.activity = a;
        new BitmapFactory.Options().inSampleSize = 6;
        this.betSlip = _fixtures;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.betCountView = numberOfBets;
        this.possibleWinningsView = possibleWinnings;
        this.taxOnWinningsView = taxOnWinnings;
        this.winningsAfterTaxView = winningsAfterTax;
        this.stakeView = Stake;
        this.operators = operators;
        this.adapterBets = adapterBets;
        this.bonusWithHoldingView = bonusWithHolding;
        this.totalPrizeView = totalPrize;
    }

    @Override
    public int getCount() {
        // betSlip must be non-null, because the row count is read from it directly.
        return this.betSlip.getFixtures().size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from betSlip by position, so neither getItem nor getItemId identifies a
        // row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row keeps the previous row's text, colours and listeners. Anything set below
        // must therefore be set on every call.
        if (convertView == null) {
            // Inflated without a parent, so the layout_* attributes of the row's root are not
            // applied from the list.
            vi = inflater.inflate(R.layout.rowlayout, null);
        }
        // The row's views are looked up again on every bind; no holder caches them.
        TextView textViewHour = (TextView) vi.findViewById(R.id.hour);
        TextView textViewDate = (TextView) vi.findViewById(R.id.date);
        TextView dateSeparator = (TextView) vi.findViewById(R.id.dia);
        RelativeLayout background = (RelativeLayout) vi.findViewById(R.id.layoutbackground);
        // Set on every bind, so recycled rows also carry a listener for this adapter.
        background.setOnClickListener(new ThreeWayKeyboardHideListener(this));
        // Even and odd positions get alternating backgrounds.
        if ((position & 1) == 0) {
            background.setBackgroundColor(this.activity.getResources().getColor(R.color.teamSelection_default));
        } else {
            background.setBackgroundColor(this.activity.getResources().getColor(R.color.title_default));
        }
        TextView competition = (TextView) vi.findViewById(R.id.homeTeam);
        TextView VS = (TextView) vi.findViewById(R.id.team);
        TextView botonOdd1 = (TextView) vi.findViewById(R.id.odd1);
        TextView botonOddX = (TextView) vi.findViewById(R.id.oddX);
        TextView botonOdd2 = (TextView) vi.findViewById(R.id.odd2);
        TextView tvRate1 = (TextView) vi.findViewById(R.id.tvLateralRate1);
        TextView tvRateX = (TextView) vi.findViewById(R.id.tvLateralRateX);
        TextView tvRate2 = (TextView) vi.findViewById(R.id.tvLateralRate2);
        // These are the bars' own LayoutParams objects. Changing a weight and calling
        // setLayoutParams resizes that bar in place.
        LinearLayout.LayoutParams paramsRate1 = (LinearLayout.LayoutParams) tvRate1.getLayoutParams();
        LinearLayout.LayoutParams paramsRateX = (LinearLayout.LayoutParams) tvRateX.getLayoutParams();
        LinearLayout.LayoutParams paramsRate2 = (LinearLayout.LayoutParams) tvRate2.getLayoutParams();
        // The first two branches set only the competition text, and the rest of the row keeps
        // whatever it had.
        if (this.betSlip == null) {
            competition.setText("");
        } else if (this.betSlip.getFixtures().size() == 0) {
            competition.setText("There are no items.");
        } else if (this.betSlip.getFixtures().get(position) != null && !this.betSlip.getFixtures().get(position).toString().toUpperCase().equals("")) {
            // An empty competition skips the names, date and header, but the odds below are still
            // bound.
            if (!this.betSlip.getFixtures().get(position).getCompetition().toUpperCase().equals("")) {
                // The game name is compared case-insensitively here but exactly for
                // "double.chance" below. A handicap side other than "home" or "away" gets no
                // "(+1)" mark.
                if (this.betSlip.getGame().toUpperCase().equals("HANDICAP")) {
                    if (this.betSlip.getFixtures().get(position).getHandicapSide().equals("home")) {
                        // For example, a home handicap for teams A and B shows "A(+1) vs B".
                        VS.setText(this.betSlip.getFixtures().get(position).getHomeName() + "(+1) vs " + this.betSlip.getFixtures().get(position).getAwayName());
                    } else if (this.betSlip.getFixtures().get(position).getHandicapSide().equals("away")) {
                        VS.setText(this.betSlip.getFixtures().get(position).getHomeName() + " vs " + this.betSlip.getFixtures().get(position).getAwayName() + "(+1)");
                    } else {
                        VS.setText(this.betSlip.getFixtures().get(position).getHomeName() + " vs " + this.betSlip.getFixtures().get(position).getAwayName());
                    }
                } else {
                    VS.setText(this.betSlip.getFixtures().get(position).getHomeName() + " vs " + this.betSlip.getFixtures().get(position).getAwayName());
                }
                // Only double chance relabels the buttons as 1X, X2 and 12.
                if (this.betSlip.getGame().equals("double.chance")) {
                    ((TextView) vi.findViewById(R.id.odd1dc)).setText("1X");
                    ((TextView) vi.findViewById(R.id.odd2dc)).setText("X2");
                    ((TextView) vi.findViewById(R.id.odd12)).setText("12");
                }
                competition.setText(this.betSlip.getFixtures().get(position).getCompetition());
                // The fixture date must be a date and a time separated by a space. The time loses
                // its last three characters, so "18:30:00" shows as "18:30".
                String strDate = this.betSlip.getFixtures().get(position).getFixtureDate();
                String[] date = strDate.split(" ");
                textViewHour.setText(date[1].substring(0, date[1].length() - 3));
                textViewDate.setText(date[0]);
                // Show the day header only where the date changes from the previous row
                if (position == 0 || !date[0].equals(this.betSlip.getFixtures().get(position == 0 ? 0 : position - 1).getFixtureDate().split(" ")[0])) {
                    // The date part must match "yyyy-MM-dd" to be reformatted. Day and month names
                    // follow the default locale, and on a parse failure the raw text is shown.
                    SimpleDateFormat dt1 = new SimpleDateFormat("EEEE, MMMM dd");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String strDate2 = date[0];
                    try {
                        strDate2 = dt1.format(format.parse(date[0]));
                    } catch (ParseException e) {
                        // keep the unformatted date
                    }
                    dateSeparator.setText(strDate2);
                    dateSeparator.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so rows without a header take no space.
                    dateSeparator.setVisibility(View.GONE);
                }
            }
            // The odds must sit at indexes 0, 1 and 2 with integer rate strings. A missing odd or
            // a non-integer rate jumps to the dialog, leaving the remaining buttons as the
            // recycled row had them.
            try {
                // The button shows getFormattedValue, while updateTotals multiplies the numeric
                // getValue.
                botonOdd1.setText(this.betSlip.getFixtures().get(position).getOdds().get(0).getFormattedValue());
                tvRate1.setText(this.betSlip.getFixtures().get(position).getOdds().get(0).getRate() + "%");
                // Parsed after the percent label is set, so an unparsable rate still shows its
                // text followed by "%".
                int rate1 = Integer.parseInt(this.betSlip.getFixtures().get(position).getOdds().get(0).getRate());
                tvRate1.setBackgroundColor(this.activity.getResources().getColor(R.color.button_line_default));
                // The bars split the width in proportion to their weights. For example, rates 50,
                // 30 and 20 give half, 30% and 20% of the width.
                paramsRate1.weight = (float) rate1;
                tvRate1.setLayoutParams(paramsRate1);
                // Status 0 shows the unselected colour, and any other status shows the selected
                // colour.
                if (this.betSlip.getFixtures().get(position).getOdds().get(0).getStatus() == 0) {
                    botonOdd1.setBackgroundColor(this.activity.getResources().getColor(R.color.button_line_default));
                } else {
                    botonOdd1.setBackgroundColor(this.activity.getResources().getColor(R.color.button_selected_default));
                }
                // A new listener is made on every bind so it carries this row's current position.
                botonOdd1.setOnClickListener(new Odd1ClickListener(this, position, botonOddX, botonOdd2, botonOdd1));
                botonOddX.setText(this.betSlip.getFixtures().get(position).getOdds().get(1).getFormattedValue());
                tvRateX.setText(this.betSlip.getFixtures().get(position).getOdds().get(1).getRate() + "%");
                int rateX = Integer.parseInt(this.betSlip.getFixtures().get(position).getOdds().get(1).getRate());
                tvRateX.setBackgroundColor(this.activity.getResources().getColor(R.color.button_line_default2));
                paramsRateX.weight = (float) rateX;
                tvRateX.setLayoutParams(paramsRateX);
                if (this.betSlip.getFixtures().get(position).getOdds().get(1).getStatus() == 0) {
                    botonOddX.setBackgroundColor(this.activity.getResources().getColor(R.color.button_line_default2));
                } else {
                    botonOddX.setBackgroundColor(this.activity.getResources().getColor(R.color.button_selected_default));
                }
                // Each listener gets the other two buttons first and its own button last.
                botonOddX.setOnClickListener(new OddXClickListener(this, position, botonOdd1, botonOdd2, botonOddX));
                botonOdd2.setText(this.betSlip.getFixtures().get(position).getOdds().get(2).getFormattedValue());
                tvRate2.setText(this.betSlip.getFixtures().get(position).getOdds().get(2).getRate() + "%");
                int rate2 = Integer.parseInt(this.betSlip.getFixtures().get(position).getOdds().get(2).getRate());
                tvRate2.setBackgroundColor(this.activity.getResources().getColor(R.color.button_line_default2c));
                paramsRate2.weight = (float) rate2;
                tvRate2.setLayoutParams(paramsRate2);
                if (this.betSlip.getFixtures().get(position).getOdds().get(2).getStatus() == 0) {
                    botonOdd2.setBackgroundColor(this.activity.getResources().getColor(R.color.button_line_default2c));
                } else {
                    botonOdd2.setBackgroundColor(this.activity.getResources().getColor(R.color.button_selected_default));
                }
                botonOdd2.setOnClickListener(new Odd2ClickListener(this, position, botonOdd1, botonOddX, botonOdd2));
                // Without any rates the three bars share the width equally
                if (rate1 == 0 && rate1 == rateX && rateX == rate2) {
                    paramsRate1.weight = 33.0f;
                    tvRate1.setLayoutParams(paramsRate1);
                    paramsRateX.weight = 33.0f;
                    tvRateX.setLayoutParams(paramsRateX);
                    paramsRate2.weight = 33.0f;
                    tvRate2.setLayoutParams(paramsRate2);
                }
            } catch (Exception e2) {
                // The operator list dialog doubles as the error display.
                DialogHelper.showOperatorListDialog(this.activity, this.operators, this.betSlip.getMinOdds());
                Log.e("SHOW ERROR6", e2.getMessage());
            }
        }
        // Returned even when binding stopped part way, so the list always gets a row view.
        return vi;
    }

    /**
     * Recomputes the bet count and all winnings figures from every status of 1 on the slip. It
     * also refreshes adapterBets with the selected fixtures and hides the keyboard.
     */
    final void updateTotals() {
        // Runs first and outside the try, so the bets list is refreshed even when the figures
        // below fail.
        this.adapterBets.setFixtures(this.betSlip.getSelectedFixtures());
        // Counted across all fixtures, not per fixture, so a fixture with two picked odds counts
        // twice.
        int counterOfBets = 0;
        // Declared outside the try so the range check can use it. It is always assigned before the
        // first try completes normally.
        Double stakeWithoutTax;
        try {
            Double stake;
            if (!this.stakeView.getText().toString().isEmpty()) {
                // Double.valueOf throws on non-numeric text, which ends the method through the
                // catch below.
                stake = Double.valueOf(this.stakeView.getText().toString());
                // When stakeTaxEnable is 1, stakeTaxValue percent is taken off the stake before winnings
                // are computed. For example, 1000 with stakeTaxValue 10 becomes 900. stakeWithoutTax
                // keeps the entered amount for the min/max check.
                stake = stake * (1.0d - (GlobalState.stakeTaxEnable == 1 ? GlobalState.stakeTaxValue / 100.0d : 0.0d));
                stakeWithoutTax = Double.valueOf(this.stakeView.getText().toString());
            } else {
                // An empty stake counts as 0, so when bets exist every amount shows as 0 with the
                // currency.
                stake = 0.0d;
                stakeWithoutTax = 0.0d;
            }
            // The total odds are the product of all selected odds, so selections of 1.5 and 2.0
            // give 3.0. Starting at 1 keeps the product neutral.
            double totalOdds = 1.0d;
            // Every odd of every fixture is scanned and only status 1 counts, whereas getView
            // paints any non-zero status as selected.
            for (int i = 0; i < this.betSlip.getFixtures().size(); i++) {
                for (int j = 0; j < this.betSlip.getFixtures().get(i).getOdds().size(); j++) {
                    try {
                        // An odd that cannot be read is skipped rather than
                        // aborting the total.
                        if (this.betSlip.getFixtures().get(i).getOdds().get(j).getStatus() == 1) {
                            counterOfBets++;
                            totalOdds = this.betSlip.getFixtures().get(i).getOdds().get(j).getValue() * totalOdds;
                        }
                    } catch (Exception e) {
                        // an odd that cannot be read is left out
                    }
                }
            }
            // Mode 0 opens the preferences privately. The file name comes from a string resource.
            SharedPreferences settings = this.activity.getSharedPreferences(this.activity.getString(R.string.preferences), 0);
            // Both values default to empty. Without saved settings, amounts show a trailing space
            // with no currency, and the tax branch below is taken.
            String currency = settings.getString("currency", "");
            String ISOCountry = settings.getString("country_code", "");
            if (counterOfBets > 0) {
                // This pattern groups thousands and shows at most two decimals, so 2340.5 becomes
                // "2,340.5" with the default locale's separators.
                DecimalFormat df2 = new DecimalFormat("###,###,###.##");
                double winningWithoutComission = totalOdds * stake;
                // When isSubtractAmountToCalculateTaxes is set, tax is charged on the profit
                // rather than on the whole return.
                double stakeToSubtract = this.betSlip.isSubtractAmountToCalculateTaxes() ? stake : 0.0d;
                double currentPossibleWinnings;
                // For country code "zm" no tax is taken, so the after-tax figure equals the
                // possible winnings.
                if ("zm".equals(ISOCountry)) {
                    currentPossibleWinnings = 0.0d;
                } else {
                    double withoutComision = winningWithoutComission - stakeToSubtract;
                    // currentPossibleWinnings holds the tax amount shown as tax on winnings.
                    // Worked example: stake 900 at odds 3.0 returns 2700, minus 900 gives 1800,
                    // and a tax of 20 gives 360, leaving 2340.
                    double taxRate = this.betSlip.getTax() / 100.0f;
                    currentPossibleWinnings = withoutComision * taxRate;
                }
                // The after-tax figure is taken from the full return, not from the profit, even
                // when the stake was subtracted to get the tax base.
                double winnerAfterTAX = winningWithoutComission - currentPossibleWinnings;
                // bwh is bonusWithHoldingValue percent of the tax. With bonusWithHoldingValue 10 the 360 tax gives 36,
                // so tp is 2376.
                double bwh = currentPossibleWinnings * (GlobalState.bonusWithHoldingValue / 100.0d);
                double tp = winnerAfterTAX + bwh;
                // All six summary views are written together. The stake range check below may
                // overwrite some of them.
                this.winningsAfterTaxView.setText(df2.format(winnerAfterTAX) + " " + currency);
                this.possibleWinningsView.setText(df2.format(winningWithoutComission) + " " + currency);
                this.taxOnWinningsView.setText(df2.format(currentPossibleWinnings) + " " + currency);
                this.betCountView.setText(Integer.toString(counterOfBets));
                this.bonusWithHoldingView.setText(df2.format(bwh) + " " + currency);
                this.totalPrizeView.setText(df2.format(tp) + " " + currency);
            } else {
                // With no selected odds every figure is 0, whatever the stake.
                this.winningsAfterTaxView.setText("0 " + currency);
                this.possibleWinningsView.setText("0 " + currency);
                this.taxOnWinningsView.setText("0 " + currency);
                this.bonusWithHoldingView.setText("0 " + currency);
                this.totalPrizeView.setText("0 " + currency);
                this.betCountView.setText("0");
            }
        } catch (Exception e) {
            // Any failure above returns early, skipping the stake range check and the keyboard
            // hiding.
            return;
        }
        try {
            // A stake outside the OperatorFilter limits overrides the figures. An empty stake with
            // no bets shows bare zeros. Otherwise getTaxEnable decides which label carries the
            // unavailable message.
            if (stakeWithoutTax < OperatorFilter.getMinStake() || stakeWithoutTax > OperatorFilter.getMaxStake()) {
                // An empty stake is 0 here, so it lands in this branch whenever the minimum stake
                // is above 0.
                if (this.stakeView.getText().toString().isEmpty() && counterOfBets == 0) {
                    // The bonus and total prize views keep the "0 " plus currency text written
                    // above.
                    this.possibleWinningsView.setText("0");
                    this.taxOnWinningsView.setText("0");
                    this.winningsAfterTaxView.setText("0");
                } else if (this.betSlip.getTaxEnable() == 0) {
                    this.possibleWinningsView.setText(this.activity.getString(R.string.platform_not_avaiable));
                } else {
                    // Here the after-tax label carries the message, and the possible winnings and
                    // tax labels are blanked.
                    this.winningsAfterTaxView.setText(this.activity.getString(R.string.platform_not_avaiable));
                    this.possibleWinningsView.setText("");
                    this.taxOnWinningsView.setText("");
                }
            }
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.stakeView.getWindowToken(), 0);
        } catch (Exception e) {
            // failures here are ignored
        }
    }

    /**
     * Fixtures are appended to the existing slip, so passing the same fixtures twice lists them
     * twice. adapterBets is replaced before the redraw.
     */
    public void addFixtures(Bet fixtures, FixtureListAdapter adapterBets) {
        // New fixtures go to the end of the list, so existing rows keep their positions and the
        // listeners bound with them stay valid.
        this.betSlip.getFixtures().addAll(fixtures.getFixtures());
        // The new adapterBets takes effect on the next updateTotals call; nothing is handed to it
        // here.
        this.adapterBets = adapterBets;
        // Makes the list call getCount and getView again for the grown slip.
        notifyDataSetChanged();
    }
}
