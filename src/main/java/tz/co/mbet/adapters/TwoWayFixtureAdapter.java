/*
 * Binds list rows for two-outcome fixtures held in one Bet and derives the ticket summary from
 * which odds are selected. getView fills each row's labels, optional date header, two odd buttons
 * and proportional rate bars. It attaches FirstOutcomeClickListener and SecondOutcomeClickListener
 * with the row position and both buttons, plus TwoWayKeyboardHideListener on the row background.
 * The Bet, the stake field and the summary views are shared state: odd status 1 marks a selection,
 * and updateSummary reads those statuses, pushes the selected fixtures to adapterBets and writes
 * amounts into the summary views. addFixtures appends to the same fixture list, so positions
 * already bound keep pointing at the same fixtures.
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.model.Bet;
import tz.co.mbet.model.Operators;

/**
 * Adapter for two-outcome markets: odd/even, both teams to score, and over/under. Each row shows a
 * fixture with its two odds and rate bars. Selection changes update the summary views passed to
 * the constructor.
 */
public class TwoWayFixtureAdapter extends BaseAdapter {

	/**
	 * The inflater of this instance's activity; an instance field, so it goes with the adapter.
	 */
	private LayoutInflater inflater  = null;
	/**
	 * Source of the inflater, colours, strings, shared preferences and input method service used
	 * by both row binding and the summary.
	 */
	final Activity activity;
	/**
	 * Backs every row position, and the status of each of its odds is where selections live, so
	 * getView and updateSummary read the same state.
	 */
	final Bet fixtures;
	final Operators operators;
	/**
	 * Read as a decimal by updateSummary, where empty text counts as a stake of 0; its window
	 * token is also used to hide the keyboard.
	 */
	final TextView stakeField;
	private final TextView betCountView;
	private final TextView possibleWinningsView;
	private final TextView taxView;
	private final TextView winningsAfterTaxView;
	private final TextView bonusWithHoldingView;
	private final TextView totalPrizeView;
	/**
	 * Receives the selected fixtures at the start of every summary; addFixtures may swap it for
	 * another instance.
	 */
	private FixtureListAdapter adapterBets;

	/**
	 * Only stores references and looks up the inflater; no view is written until getView or
	 * updateSummary runs.
	 */
	public TwoWayFixtureAdapter(
			Activity activity,
			RelativeLayout LinearLayoutTicket,
			RelativeLayout RelativeLayoutTiketResume,
			TextView Stake,
			TextView numberOfBets,
			TextView possibleWinnings,
			TextView taxOnWinnings,
			TextView winningsAfterTax,
			Bet fixtures,
			Operators operators,
			String role,
			FixtureListAdapter adapterBets,
			TextView bonusWithHolding,
			TextView totalPrize
	) {
		this.activity = activity;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 6;

		this.fixtures = fixtures;
		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.betCountView = numberOfBets;
		this.possibleWinningsView = possibleWinnings;
		this.taxView = taxOnWinnings;
		this.winningsAfterTaxView = winningsAfterTax;
		this.stakeField = Stake;
		this.operators = operators;
		this.adapterBets = adapterBets;
		this.bonusWithHoldingView = bonusWithHolding;
		this.totalPrizeView = totalPrize;
	}


	/**
	 * The row count follows the fixture list directly, so growing the list through addFixtures
	 * adds rows on the next redraw.
	 */
	public int getCount() {
		return fixtures.getFixtures().size();
	}

	/**
	 * Rows are addressed by position alone; no item object or stable id is exposed, so every id is
	 * 0.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final View row;

		// A recycled row keeps the texts, colours, weights and listeners of its previous position;
		// only what this bind sets again is replaced.
		if (convertView == null) {
			row = inflater.inflate(R.layout.fixture_list_item, null);
		}else{
			row = (View)convertView;
		}

		//Recuperamos los elementos del Layout inflado
		TextView textViewHour					= (TextView)row.findViewById(R.id.hour);
		TextView textViewDate					= (TextView)row.findViewById(R.id.date);
		TextView dateSeparator					= (TextView)row.findViewById(R.id.date_separator);

		RelativeLayout background				= (RelativeLayout)row.findViewById(R.id.bkGroundFixtures);
		TextView competition					= (TextView)row.findViewById(R.id.textViewComp);

		TextView Yes					        = (TextView)row.findViewById(R.id.textViewA);
		TextView No                             = (TextView)row.findViewById(R.id.textViewB);

		// The outcome labels depend on the game prefix. Any other game keeps the labels from the
		// layout or from the recycled row.
		if(fixtures.getGame().startsWith("odd.even")) {
			Yes.setText(activity.getString(R.string.odd));
			No.setText(activity.getString(R.string.even));
		} else if(fixtures.getGame().startsWith("both.goals")){
			Yes.setText(activity.getString(R.string.YES));
			No.setText(activity.getString(R.string.NO));
		} else if(fixtures.getGame().startsWith("over.under")){
			Yes.setText(activity.getString(R.string.over));
			No.setText(activity.getString(R.string.under));
		}

		TextView VS                             = (TextView)row.findViewById(R.id.textViewVS);

		// That allows to hide soft keypad when tapping on Item View instead of tapping on keypad Close button
		background.setOnClickListener(new TwoWayKeyboardHideListener(this));


		TextView botonOddEven 					= (TextView)row.findViewById(R.id.botonOddEven);
		TextView botonOddOdd					= (TextView)row.findViewById(R.id.botonOddOdd);

		TextView tvRate1    					= (TextView)row.findViewById(R.id.textViewRate1);      //Rate1
		TextView tvRateX    					= (TextView)row.findViewById(R.id.textViewRateX);      //RateX
		// These are the views' own layout params, so setting a weight changes them in place;
		// setLayoutParams then requests a new layout.
		LinearLayout.LayoutParams lp1       	= (LinearLayout.LayoutParams) tvRate1.getLayoutParams();
		LinearLayout.LayoutParams lpX       	= (LinearLayout.LayoutParams) tvRateX.getLayoutParams();

		if (fixtures == null) {
			competition.setText("");
		} else {
			if (fixtures.getFixtures().size() == 0) {
				competition.setText("There are no items.");
			} else {


				// Set background
				if((position&1)==0)
				{
					// Even positions get row0 and odd ones get row1; for example, position 3 has
					// its low bit set and gets row1, which gives alternating stripes.
					background.setBackgroundColor(this.activity.getResources().getColor(R.color.row0));
				}else{
					background.setBackgroundColor(this.activity.getResources().getColor(R.color.row1));
				}

				if(fixtures.getFixtures().get(position)==null||fixtures.getFixtures().get(position).toString().toUpperCase().equals("")){
				}else{
					//Set data
					if (!fixtures.getFixtures().get(position).getCompetition().toUpperCase().equals("")) {



						// Teams, time, date and the header are set only when the competition text
						// is not empty; otherwise those views keep their earlier values.
						VS.setText(fixtures.getFixtures().get(position).getHomeName() + " vs " + fixtures.getFixtures().get(position).getAwayName());

						// date[0] is the close date and date[1] the time; a value with no space
						// throws on date[1], which lies outside the try below.
						String[] date = fixtures.getFixtures().get(position).getBetClose().split(" ");

						// getBetClose() must be "date time" split by a single space. The last
						// three characters are cut from the time, so "HH:mm:ss" shows as "HH:mm".
						textViewHour.setText(date[1].substring(0, date[1].length() - 3));
						textViewDate.setText(date[0]);
						competition.setText(fixtures.getFixtures().get(position).getCompetition());

						// A date header appears on the first row and wherever the close date
						// differs from the previous row's. Headers only group correctly when
						// fixtures are sorted by close date.
						if (position == 0 || (!date[0].equals(fixtures.getFixtures().get(position == 0 ? 0 : position - 1).getBetClose().split(" ")[0]))) {
							// Both formats use the default locale, so day and month names follow
							// the device language.
							SimpleDateFormat smf = new SimpleDateFormat("EEEE, MMMM dd");
							SimpleDateFormat tf = new SimpleDateFormat("yyyy-MM-dd");

							String outputDate;
							try {
								// A close date in yyyy-MM-dd form is reformatted as full weekday,
								// full month and two-digit day; text in any other form throws
								// ParseException and falls back below.
								Date d = tf.parse(date[0]);
								outputDate = smf.format(d);
							} catch (ParseException e) {
								outputDate = null;
							}
							// If the date does not parse as yyyy-MM-dd, the raw date text is
							// shown.
							if(null == outputDate) {
								outputDate = date[0];
							}
							dateSeparator.setText(outputDate);
							dateSeparator.setVisibility(View.VISIBLE);
						} else {
							// A date equal to the previous row's hides the header, which also
							// clears a header left visible on a recycled row.
							dateSeparator.setVisibility(View.GONE);
						}
					}

					// Index 0 is always the first outcome and index 1 the second; a fixture with
					// fewer than two odds throws into the catch below.
					try {

						//Set data of odd1
						botonOddEven.setText(fixtures.getFixtures().get(position).getOdds().get(0).getFormattedValue());
						// Rates are whole-number percentages. Here they become layout weights, so
						// the two bars split the row in proportion: 60 and 40 give a 60%/40%
						// split.
						tvRate1.setText(fixtures.getFixtures().get(position).getOdds().get(0).getRate() + "%");               //Set data rate1


						// The rate is parsed after its text is set, so a rate that fails to parse
						// still shows its raw text with a percent sign.
						int rate1 = Integer.parseInt(fixtures.getFixtures().get(position).getOdds().get(0).getRate());

						//Set options
						tvRate1.setBackgroundColor(activity.getResources().getColor(R.color.firstOption));
						lp1.weight = rate1;
						tvRate1.setLayoutParams(lp1);

						//Set backgroundcolor of odd1
						if (fixtures.getFixtures().get(position).getOdds().get(0).getStatus() == 0)
							botonOddEven.setBackgroundColor(this.activity.getResources().getColor(R.color.firstOption));
						else
							botonOddEven.setBackgroundColor(this.activity.getResources().getColor(R.color.selected));

						//Add listener
						botonOddEven.setOnClickListener(new FirstOutcomeClickListener(this, position, botonOddOdd, botonOddEven));

						//Set data of oddX
                        botonOddOdd.setText(fixtures.getFixtures().get(position).getOdds().get(1).getFormattedValue());
						// The second outcome mirrors the first: its text, rate bar and weight are
						// set, then a colour from its status (0 means unselected, any other value
						// selected), then a listener that gets the first button as the other one.
						tvRateX.setText(fixtures.getFixtures().get(position).getOdds().get(1).getRate() + "%");               //Set data rateX

						int rateX = Integer.parseInt(fixtures.getFixtures().get(position).getOdds().get(1).getRate());

						tvRateX.setBackgroundColor(this.activity.getResources().getColor(R.color.secondOption));
						lpX.weight = rateX;
						tvRateX.setLayoutParams(lpX);

						//Set backgroundcolor of oddX
						if (fixtures.getFixtures().get(position).getOdds().get(1).getStatus() == 0)
							botonOddOdd.setBackgroundColor(this.activity.getResources().getColor(R.color.secondOption));
						else
							botonOddOdd.setBackgroundColor(this.activity.getResources().getColor(R.color.selected));


						//Add listener
						botonOddOdd.setOnClickListener(new SecondOutcomeClickListener(this, position, botonOddEven, botonOddOdd));

						//Set rate if rate1 is 0 and rate1 == rateX
						if (rate1 == 0 &&  rate1 == rateX) {
							// When both rates are 0, both weights would be zero. Each bar gets 50
							// instead, so the row splits evenly.
							lp1.weight = 50;
							// Only the both-zero case is evened out; with rates 0 and 100, the
							// first bar keeps weight 0 and the second fills the row.
							tvRate1.setLayoutParams(lp1);
							lpX.weight = 50;
							tvRateX.setLayoutParams(lpX);
						}
					}
					catch(Exception ex){
						// Any failure while filling the odds, such as a missing odd or a
						// non-integer rate, shows the operator dialog.
						DialogHelper.showOperatorListDialog(activity, operators, fixtures.getMinOdds());
					}
				}

			}
		}
		// The row is returned even when binding failed, so the list still shows it with whatever
		// the failed bind left behind.
		return row;
	}

	/**
	 * Recalculates the bet summary from every odd with status 1 across all fixtures, and refreshes
	 * the list of selected fixtures. All exceptions are swallowed, which leaves the views showing
	 * their previous values.
	 */
	final void updateSummary() {
		// This runs before the try, so the selected list refreshes even when the stake text fails
		// to parse.
		adapterBets.setFixtures(fixtures.getSelectedFixtures());
		try{
			Double stake = 0.0;
			Double stakeZeroRemoved = 0.0;
			//Removing zero tax from stake if necessary
			if( !stakeField.getText().toString().isEmpty()) {
				// Double.valueOf throws on text such as 12a, which jumps to the outer catch and
				// leaves every summary view as it was.
				stake = Double.valueOf(stakeField.getText().toString());
				// The stake is grossed up by the stakeTaxValue percentage, and only this value is
				// used for the min/max check. For example, stake 1000 with stakeTaxValue 10 gives
				// 1000*100/90 ≈ 1111.11.
				stakeZeroRemoved = (stake * 100.0) / (100.0 - GlobalState.stakeTaxValue);
			}
			
			int counterOfBets;
			Double pw;
			Double taxWinner = 0.0;
			Double winerAfterTAX;
			counterOfBets = 0;
			// pw starts at 1 so that it becomes the product of the selected odds. For example,
			// odds of 1.5 and 2.0 give 3.0.
			pw = 1.0;
			
			
			//Get odds
			for(int i = 0; i < fixtures.getFixtures().size(); i++){
				// Every odd with status 1 counts, even two in one fixture, and each multiplies pw;
				// an odd that throws is skipped without stopping the loop.
				for(int j = 0; j < fixtures.getFixtures().get(i).getOdds().size(); j++) {
					try {
						if (fixtures.getFixtures().get(i).getOdds().get(j).getStatus() == 1) {
							counterOfBets++;
							pw *= fixtures.getFixtures().get(i).getOdds().get(j).getValue();

						}
					} catch (Exception ex) {

					}
				}
			}
	    	// Mode 0 opens a private preferences file named by the app_name string; the currency
	    	// and country code are read from it.
	    	SharedPreferences settings = activity.getSharedPreferences(activity.getString(R.string.app_name), 0);
			// An empty currency still leaves a trailing space after each amount.
			String moneda = settings.getString("currency", "");

			if(counterOfBets > 0 ) {
				// The formatter shows up to two decimals and groups thousands using the default
				// locale's separators.
				DecimalFormat formatter = new DecimalFormat("###,###,###.##");
				// This uses the raw stake, not the grossed-up one; an odds product of 3.0 with a
				// stake of 1000 gives 3000.
				Double possibleWinnings = pw * stake;
				boolean subtractAmountToCalculateTaxes = Boolean.valueOf(fixtures.isSubtractAmountToCalculateTaxes()).booleanValue();
				Double stakeDiffToApplyTaxIfNecessary;

				// For country code "zm" no tax is charged. Elsewhere, tax is the tax percentage of
				// the winnings, after first subtracting the stake when the bet asks for it.
				// Example: stake 1000, odds 3.0, tax 10 with subtraction gives 0.10*(3000-1000) =
				// 200.
				String country = settings.getString("country_code", "");
			// checking if is necessary to apply taxes
				if("zm".equals(country)){
					// Both the tax and the bonus computed from it are then 0, so the total prize
					// equals possible winnings.
					taxWinner = 0.0;
				} else {
					if (subtractAmountToCalculateTaxes) {
						stakeDiffToApplyTaxIfNecessary = stake;
					} else {
						stakeDiffToApplyTaxIfNecessary = 0.0;
					}
					taxWinner = (fixtures.getTax() / 100.0F) * (possibleWinnings - stakeDiffToApplyTaxIfNecessary);
				}
				// The bonus is bonusWithHoldingValue percent of the tax, added on top of the winnings after
				// tax. Example: tax 200 with bonusWithHoldingValue 50 gives a bonus of 100, so 2800 becomes
				// 2900.
				winerAfterTAX = possibleWinnings - taxWinner;
				// bonus withholding on the tax
				Double totalTax = taxWinner * (GlobalState.bonusWithHoldingValue / 100.0);
				Double totalPrize = winerAfterTAX + totalTax;


				// With a default English locale, 1234.5 prints as 1,234.5, and whole values such
				// as 2900.0 print as 2,900 with no decimals.
				winningsAfterTaxView.setText(formatter.format(winerAfterTAX) + " " + moneda);
				possibleWinningsView.setText(formatter.format(possibleWinnings) + " " + moneda);
				taxView.setText(formatter.format(taxWinner) + " " + moneda);
				betCountView.setText(Integer.toString(counterOfBets));
				bonusWithHoldingView.setText(formatter.format(totalTax) + " " + moneda);
				totalPrizeView.setText(formatter.format(totalPrize) + " " + moneda);
			}else {
				// With no selections, every amount reads 0 whatever the stake.
				winningsAfterTaxView.setText("0" + " " + moneda);
				possibleWinningsView.setText("0" + " " + moneda);
				taxView.setText("0" + " " + moneda);
				bonusWithHoldingView.setText("0" + " " + moneda);
				totalPrizeView.setText("0" + " " + moneda);
				betCountView.setText("0");
			}
			// An empty stake counts as 0 in this check. With no stake and no selections, the views
			// show a bare "0". Otherwise the insufficient-amount text goes to possible winnings
			// when tax is disabled, and to winnings after tax when it is enabled.
			if ((stakeZeroRemoved - OperatorFilter.getMinStake() < 0) || (stakeZeroRemoved > OperatorFilter.getMaxStake())) {
				// stake outside the allowed range
				if (stakeField.getText().toString().isEmpty() && counterOfBets == 0) {
					// Reached only when the grossed-up stake is out of range; for example, with
					// stake tax 10 and a minimum of 500, a stake of 450 grosses up to exactly 500
					// and passes, while 400 gives about 444.44 and fails.
					possibleWinningsView.setText("0");
					taxView.setText("0");
					winningsAfterTaxView.setText("0");
				} else {
					// The insufficient-amount text overwrites what the branches above wrote; in
					// the taxed case it also blanks possible winnings and tax, but leaves count,
					// bonus and prize as computed.
					if (fixtures.getTaxEnable() == 0) {
						possibleWinningsView.setText(activity.getString(R.string.insufficient_amount));
					} else {
						winningsAfterTaxView.setText(activity.getString(R.string.insufficient_amount));
						possibleWinningsView.setText("");
						taxView.setText("");
					}
				}
			}
			// Reached only when nothing above threw, so a failed summary leaves the keyboard open.
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(stakeField.getWindowToken(), 0);

		} catch (Exception ex){

		}
	}

	/**
	 * Appends the new fixtures to the current list in place, replaces the summary list adapter,
	 * and redraws the rows.
	 */
	public void addFixtures( Bet toAdd, FixtureListAdapter adapterBets ) {
		// addAll appends to the list object already held, so existing rows keep their positions
		// and selections.
		fixtures.getFixtures().addAll( toAdd.getFixtures() );
		// The new summary adapter gets data on the next updateSummary call, which this method does
		// not make; the redraw below does not recompute totals.
		this.adapterBets = adapterBets;
        notifyDataSetChanged();
	}
}
