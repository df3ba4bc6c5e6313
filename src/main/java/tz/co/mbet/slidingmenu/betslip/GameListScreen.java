/*
 * Shows the fixtures of one game, lets the user pick outcomes and stake, and keeps a running
 * payout summary up to date. onCreateView reads the game id and user from the arguments, then
 * either rebuilds the adapters from the static cached Bet or starts FixturesLoadTask. That task
 * fetches the fixtures a page at a time and feeds them into a three-way or two-way list adapter
 * and a grid of selected fixtures. Each adapter change calls back onItemsReceived, which
 * recomputes net stake, winnings, tax and bonus from the stake field and the active odds.
 * showTicketSummary opens a confirmation dialog for the Bet. TicketSubmitTask sends the ticket and
 * opens TicketFragment on success.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GameSelectionText;
import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.adapters.TwoWayFixtureAdapter;
import tz.co.mbet.adapters.FixtureListAdapter;
import tz.co.mbet.adapters.ThreeWayFixtureAdapter;
import tz.co.mbet.adapters.OperatorAdapter;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.Bet;
import tz.co.mbet.model.TicketDetail;
import tz.co.mbet.model.Game;
import tz.co.mbet.model.Odd;
import tz.co.mbet.model.Operators;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.slidingmenu.MainActivity;
import tz.co.mbet.slidingmenu.callbacks.ListCallback;
import tz.co.mbet.slidingmenu.callbacks.TripleListCallback;

/**
 * Implements ListCallback so that the fixture adapters can report selection changes through
 * onItemsReceived. The host activity must implement TripleListCallback, because onAttach casts it.
 */
public class GameListScreen extends Fragment implements ListCallback {

    private ListView listView;
    private GridView gridView;
    private ImageView imageViewLogo;
    private TextView textViewBetCount;
    /**
     * List adapter used when GameSelectionText reports a maximum of 3 selections for gameId. It
     * takes precedence over multipleAdapter wherever both are checked.
     */
    private ThreeWayFixtureAdapter singleAdapter;
    /**
     * List adapter used when GameSelectionText reports a maximum of 2 selections for gameId.
     */
    private TwoWayFixtureAdapter multipleAdapter;
    /**
     * Shows the selected fixtures. It is also handed to the list adapters and rebuilt after every
     * successful page load, so other code must not keep an old reference to it.
     */
    private FixtureListAdapter gridAdapter;
    private EditText editTextAccount;
    private LinearLayout layoutGrid;
    private RelativeLayout layoutTicketFirst;
    private RelativeLayout layoutTicketSecond;
    /**
     * Game id taken from the "gameid" argument. It selects the adapter kind and is sent with every
     * fixtures request.
     */
    String gameId;
    private LinearLayout footerLayout;
    /**
     * Static, so it outlives this fragment instance. onCreateView reuses it only when restoring
     * saved state and sets it to null before a fresh load. FixturesLoadTask stores only the first
     * non-empty response in it, so later pages never replace it.
     */
    static Bet sharedFixtures;
    private Button buttonAction;
    private TripleListCallback callbacks;
    Activity activity;
    /**
     * Log tag taken from the runtime class name.
     */
    String tag = getClass().getSimpleName();
    Account user = null;
    /**
     * Reference to this fragment as a ListCallback. Adapters built inside the inner task classes
     * take it, because "this" there would be the task.
     */
    private final ListCallback selfListener = this;
    private TextView textViewCurrencyTop;
    String currency;
    /**
     * Net stake parsed back from textViewNetStake. onItemsReceived and showAccountDialog set it,
     * and showAccountDialog sets it to null when the text does not parse.
     */
    private Double netStakeValue;
    /**
     * Gross stake from the stake field, or 0 when the field is empty. onItemsReceived compares it
     * with the operator's stake limits.
     */
    private Double enteredStake;
    private TextView textViewTaxLabel;
    private TextView textViewGridLabel;
    TextView textViewTaxValue;
    private TextView textViewStakeLabel;
    TextView textViewWinningsAfterTax;
    EditText editTextStake;
    EditText editTextCoupon;
    TextView textViewNetStake;
    TextView textViewPossibleWinning;
    TextView textViewTotalLabel;
    /**
     * Static stake that is reset to 1 in onCreateView and sent with every fixtures request.
     */
    static Integer stake;
    /**
     * Running total of fixtures received over all pages since the last onCreateView. It is
     * compared with the server's total to decide whether the load-more footer stays.
     */
    private static Integer loadedCount;
    private LinearLayout layoutTaxRow;
    private LinearLayout layoutBonus;
    private LinearLayout layoutStakeTax;
    private LinearLayout layoutBonusWithHolding;
    private LinearLayout layoutTotalPrize;
    TextView textViewBonusWithHolding;
    TextView textViewTotalPrize;
    /**
     * Page size for the next fixtures request. It starts at 100 and is replaced by the server's
     * getParamLimit after each successful load.
     */
    private Integer pageSize = 100;
    private String countryCode;
    private LinearLayout layoutAccountUser;
    private LinearLayout layoutWinnings;
    Operators accountInfo;
    RelativeLayout layoutProgress;
    RelativeLayout layoutContent;
    /**
     * When non-null, FixturesLoadTask builds the grid adapter from this list instead of from
     * sharedFixtures' selections.
     */
    ArrayList<Game> selectedFixtures;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;
        callbacks = (TripleListCallback) activity;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != sharedFixtures && sharedFixtures.getTaxEnable() == 0) {
            layoutTaxRow.setVisibility(View.GONE);
            layoutWinnings.setVisibility(View.GONE);
            textViewPossibleWinning.setTextColor(getResources().getColor(R.color.theme_text_dark));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.screen_single_fixture_list, null);

        TextView textViewTitulo = (TextView) rootView.findViewById(R.id.textview_page_title);
        TextView textViewCurrency;
        TextView date;

        // The preferences file is named by the connection_string resource. The load and submit
        // tasks read the "url" entry from this same file.
        SharedPreferences settings = activity.getSharedPreferences(activity.getString(R.string.connection_string), Context.MODE_PRIVATE);
        // Resetting the statics here makes every new view start a fresh paging run from zero
        // loaded fixtures.
        stake = 1;
        loadedCount = 0;
        currency = settings.getString("currency", "");
        countryCode = settings.getString("country_code", "");
        textViewCurrency = (TextView) rootView.findViewById(R.id.textview_currency);
        textViewCurrency.setText(currency);
        textViewCurrencyTop = (TextView) rootView.findViewById(R.id.textview_currency_payout);
        listView = (ListView) rootView.findViewById(R.id.bet_list);
        gridView = (GridView) rootView.findViewById(R.id.grid_events);
        date = (TextView) rootView.findViewById(R.id.textview_day);
        textViewPossibleWinning = (TextView) rootView.findViewById(R.id.textview_possible_winning);
        layoutStakeTax = (LinearLayout) rootView.findViewById(R.id.layout_stake_tax);
        layoutTaxRow = (LinearLayout) rootView.findViewById(R.id.layout_tax_row);
        layoutWinnings = (LinearLayout) rootView.findViewById(R.id.layout_winning_label_tax);
        textViewStakeLabel = (TextView) rootView.findViewById(R.id.textview_stake_label);
        textViewTaxValue = (TextView) rootView.findViewById(R.id.textview_tax_value);
        textViewWinningsAfterTax = (TextView) rootView.findViewById(R.id.textview_winning_after_tax);
        textViewTaxLabel = (TextView) rootView.findViewById(R.id.textview_tax);
        textViewNetStake = (TextView) rootView.findViewById(R.id.textview_net_stake);
        textViewBetCount = (TextView) rootView.findViewById(R.id.textview_bet_count);
        textViewTotalLabel = (TextView) rootView.findViewById(R.id.textview_total_label);
        imageViewLogo = (ImageView) rootView.findViewById(R.id.imageview_app);
        imageViewLogo.setVisibility(View.VISIBLE);
        layoutGrid = (LinearLayout) rootView.findViewById(R.id.layout_grid_ticket);
        textViewGridLabel = (TextView) rootView.findViewById(R.id.textview_grid_label);
        editTextStake = (EditText) rootView.findViewById(R.id.edittext_stake);
        editTextCoupon = (EditText) rootView.findViewById(R.id.edittext_coupon);
        layoutBonus = (LinearLayout) rootView.findViewById(R.id.layout_bonus);
        layoutBonusWithHolding = (LinearLayout) rootView.findViewById(R.id.layout_bonus_with_holding);
        layoutTotalPrize = (LinearLayout) rootView.findViewById(R.id.layout_prize_total);
        textViewBonusWithHolding = (TextView) rootView.findViewById(R.id.textview_bonus);
        textViewTotalPrize = (TextView) rootView.findViewById(R.id.textview_prize_total);
        ImageView imageViewGenerateTicket = (ImageView) rootView.findViewById(R.id.imageview_generate_ticket);
        buttonAction = (Button) rootView.findViewById(R.id.button_action);
        layoutAccountUser = (LinearLayout) rootView.findViewById(R.id.layout_account_user);
        editTextAccount = (EditText) rootView.findViewById(R.id.edittext_account);

        textViewCurrencyTop.setText(currency);

        // The action button is shown only in layouts that have no grid_events view. There it gets
        // a BetSlipClickListener, and updateFixtureView switches its label between the ticket and
        // fixture texts.
        if (null != gridView) {
            buttonAction.setVisibility(View.GONE);
        } else {
            buttonAction.setVisibility(View.VISIBLE);
            buttonAction.setOnClickListener(new BetSlipClickListener(GameListScreen.this));
        }

        editTextStake.setFilters(new InputFilter[]{new DecimalInputFilter(20, 4)});
        layoutTicketFirst = (RelativeLayout) rootView.findViewById(R.id.layout_ticket1);
        layoutTicketSecond = (RelativeLayout) rootView.findViewById(R.id.layout_ticket2);

        imageViewGenerateTicket.setOnClickListener(new GenerateTicketListener(GameListScreen.this));
        editTextStake.addTextChangedListener(new GameListStakeTextWatcher(GameListScreen.this));

        layoutProgress = (RelativeLayout) rootView.findViewById(R.id.layout_progress);
        layoutContent = (RelativeLayout) rootView.findViewById(R.id.layout_content);

        // The footer is inflated once and is only added to or removed from listView by
        // FixturesLoadTask, according to how many fixtures have been loaded so far.
        footerLayout = (LinearLayout) View.inflate(getActivity(), R.layout.view_listview_progress_bar, null);
        footerLayout.setOnClickListener(new RefreshClickListener(GameListScreen.this));

        Bundle bndl = getArguments();

        if (bndl != null) {

            String game = bndl.getString("game", "");
            gameId = bndl.getString("gameid", "");
            // The user parcelable must be present, because getRole is called on it straight away.
            // A null role shows a "NO USER" toast but the screen still loads.
            user = (Account) bndl.getParcelable("user");

            if (user.getRole() != null) {
                if (user.getRole().toUpperCase().equals("USER")) {
                    System.out.print("FixtureList : " + user.getRole());
                }
                if (user.getRole().toUpperCase().equals("AGENT_M")) {
                    System.out.print("FixtureList : " + user.getRole());
                }
                // A guest whose selected operator has id "0" gets OperatorFilter's first operator
                // id written into GlobalState before any fixtures load.
                if (user.getRole().toUpperCase().equals("GUEST") && "0".equals(OperatorFilter.getSelectedOperator().getId())) {
                    GlobalState.selectedOperatorId = OperatorFilter.firstOperatorId();
                }
            } else {
                Toast.makeText(activity, "NO USER", Toast.LENGTH_SHORT).show();
            }
            textViewTitulo.setText(game);
            // The date label uses the language code stored under "LanguageLoaded" (default "en").
            // The pattern gives the full weekday name, the full month name and a two-digit day of
            // the current date.
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd", new Locale(settings.getString("LanguageLoaded", "en")));
            Calendar cal = Calendar.getInstance();
            String strDate = sdf.format(cal.getTime());
            date.setText(strDate);

            // The restore path runs only when the system passed saved state and the static Bet is
            // still held. It rebuilds the grid and list adapters from that Bet without a network
            // call and then recomputes the summary. Every other case goes to the fresh-load
            // branch.
            if (null != savedInstanceState && null != sharedFixtures) {
                imageViewLogo.setVisibility(View.INVISIBLE);
                layoutProgress.setVisibility(View.VISIBLE);
                layoutContent.setVisibility(View.GONE);
                // The stake label carries the Bet's tax percentage text, while the payout tax
                // label uses a fixed percentage text.
                textViewStakeLabel.setText(activity.getString(R.string.total_tax_before) + "(" + sharedFixtures.getTaxPercentText() + "):");
                textViewTaxLabel.setText(activity.getString(R.string.payout_tax) + "(20%):");

                gridAdapter = new FixtureListAdapter(activity, sharedFixtures.getSelectedFixtures(), false, true, selfListener);
                if (null != gridView) {
                    textViewGridLabel.setVisibility(View.VISIBLE);
                    layoutGrid.setVisibility(View.VISIBLE);
                    gridView.setAdapter(gridAdapter);
                }
                // A maximum of 3 selections uses ThreeWayFixtureAdapter and 2 uses TwoWayFixtureAdapter. Any
                // other value leaves the list without an adapter.
                if (GameSelectionText.getMaxSelections(gameId) == 3) {
                    Log.e("SHOW ERROR2", editTextStake.getText().toString());
                    singleAdapter = new ThreeWayFixtureAdapter(activity, layoutTicketFirst, layoutTicketSecond,
                            editTextStake, textViewBetCount,
                            textViewPossibleWinning, textViewTaxValue,
                            textViewWinningsAfterTax, sharedFixtures, accountInfo, user.getRole(), gridAdapter,
                            textViewBonusWithHolding, textViewTotalPrize);
                    listView.setAdapter(singleAdapter);
                } else if (GameSelectionText.getMaxSelections(gameId) == 2) {
                    Log.e("SHOW ERROR3", editTextStake.getText().toString());
                    multipleAdapter = new TwoWayFixtureAdapter(activity, layoutTicketFirst, layoutTicketSecond,
                            editTextStake, textViewBetCount,
                            textViewPossibleWinning, textViewTaxValue,
                            textViewWinningsAfterTax, sharedFixtures, accountInfo, user.getRole(), gridAdapter,
                            textViewBonusWithHolding, textViewTotalPrize);
                    listView.setAdapter(multipleAdapter);
                }

                // Runs the summary calculation for the restored selections, so the totals match
                // the restored stake field.
                onItemsReceived(sharedFixtures.getSelectedFixtures());
            } else {
                // Clearing the cache first lets FixturesLoadTask store the new response as
                // sharedFixtures.
                sharedFixtures = null;
                FixturesLoadTask loadTask = new FixturesLoadTask();
                loadTask.execute();
            }

            // Uses the coupon flag already in GlobalState. FixturesLoadTask updates that flag and
            // sets this row again once a load succeeds.
            if (GlobalState.enabledCoupon == 0) {
                layoutBonus.setVisibility(View.GONE);
            } else {
                layoutBonus.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(activity, "NO DATA", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }



    /**
     * Recomputes the bet summary from the current selections and stake. Worked example: stake
     * 1000, stake tax on with stakeTaxValue 5, so the net stake is 950. Two active odds of 2.0 and
     * 1.5 give a product of 3.0. With subtraction on, winnings are 3.0 * 950 = 2850. With a 20%
     * tax, the tax is 20% of (2850 - 950) = 380, leaving 2470. With bonusWithHoldingValue 10, the bonus is
     * 10% of 380 = 38, for a total of 2508.
     */
    @Override
    public void onItemsReceived(ArrayList<Game> fixturesSelected) {

        // Only one list adapter is refreshed, and the three-way adapter is checked first.
        if (null != singleAdapter) {
            singleAdapter.notifyDataSetChanged();
        } else if (null != multipleAdapter) {
            multipleAdapter.notifyDataSetChanged();
        }

        // Before the first load or restore there is no grid adapter, so the method returns without
        // touching the summary.
        if (null != gridAdapter) {
            gridAdapter.setFixtures(fixturesSelected);
        } else {
            return;
        }

        try {

            // Net stake is the entered stake minus stakeTaxValue percent when stakeTaxEnable is 1,
            // else the entered stake. For example, 200 with 5% becomes 200 - 10 = 190.0. The text
            // goes through String.valueOf on a double and is then parsed back into netStakeValue.
            if (!editTextStake.getText().toString().isEmpty()) {

                textViewNetStake.setText(String.valueOf((Double.valueOf(editTextStake.getText().toString())) -
                        (GlobalState.stakeTaxEnable == 1 ? (Double.valueOf(editTextStake.getText().toString()) * GlobalState.stakeTaxValue / 100) : 0.00)));

                netStakeValue = Double.valueOf(textViewNetStake.getText().toString());
                enteredStake = Double.valueOf(editTextStake.getText().toString());

            } else {
                // An empty stake field gives zero for both values. The winnings are then 0, and
                // the range check below compares 0 with the minimum stake.
                netStakeValue = 0.00;
                enteredStake = 0.00;
            }

            // Multiplies the values of every odd with status 1 across all selected fixtures,
            // starting at 1.0. For example, 2.0 and 1.5 give 3.0. An odd that throws on cast or
            // read is skipped by the inner catch.
            Double value = 1.00;
            // The bet count is the number of selected fixtures, not the number of active odds.
            int counterOfBets = fixturesSelected.size();

            for (Game fixture : fixturesSelected) {
                for (int i = 0; i < fixture.getOdds().size(); i++) {
                    try {
                        if (((Odd) fixture.getOdds().get(i)).getStatus() == 1) {
                            value = ((Odd) fixture.getOdds().get(i)).getValue() * value;
                        }
                    }catch (Exception ex) {}

                }
            }

            // Reads the currency again from preferences into a local that hides the field of the
            // same name.
            SharedPreferences settings = activity.getSharedPreferences(activity.getString(R.string.connection_string), Context.MODE_PRIVATE);
            String currency = settings.getString("currency", "");

            // With no selections, every amount shows as 0 followed by the currency and the count
            // shows 0. The range check further down can still replace these texts.
            if (counterOfBets <= 0) {
                textViewWinningsAfterTax.setText(String.format("0 %s", currency));
                textViewPossibleWinning.setText(String.format("0 %s", currency));
                textViewTaxValue.setText(String.format("0 %s", currency));
                textViewBonusWithHolding.setText(String.format("0 %s", currency));
                textViewTotalPrize.setText(String.format("0 %s", currency));
                textViewBetCount.setText("0");
            } else {

                double modificationFactor;
                // The factor is the part of the payout that is not taxed: the net stake when this
                // flag is set, else 0, so that the whole payout is taxed.
                if (sharedFixtures.isSubtractAmountToCalculateTaxes()) {
                    modificationFactor = netStakeValue;
                } else {
                    modificationFactor = 0.00;
                }

                double possibleWinnings, possibleWinningsAfterTax;
                double taxAmount = 0.00;
                float taxPercentage;
                double t;
                double bonusWithHolding;
                double possibleWinningsAfterBonusAndTax;

                // The pattern groups thousands and keeps at most two decimals. For example, 2508.0
                // is shown as "2,508" and 1234.567 as "1,234.57".
                DecimalFormat df = new DecimalFormat("###,###,###.##");

                textViewBetCount.setText(Integer.toString(counterOfBets));

                // Winnings are based on the net stake, not the entered stake.
                possibleWinnings = value * netStakeValue;

                // When the stored country code is "zm", no tax is taken. taxAmount stays 0, so the
                // bonus below is 0 too.
                if ("zm".equals(countryCode)) {
                    possibleWinningsAfterTax = possibleWinnings;
                } else {
                    t = possibleWinnings - modificationFactor;
                    taxPercentage = sharedFixtures.getTax();
                    // The percentage is a float. For example, 20 / 100F * 1900 gives a tax of 380.
                    taxAmount = (taxPercentage / 100.0F) * t;
                    possibleWinningsAfterTax = possibleWinnings - taxAmount;
                }

                // The bonus is bonusWithHoldingValue percent of the tax amount, so it is 0 whenever the tax
                // is 0.
                bonusWithHolding = (GlobalState.bonusWithHoldingValue / 100.0) * taxAmount;

                possibleWinningsAfterBonusAndTax = possibleWinningsAfterTax + bonusWithHolding;

                textViewPossibleWinning.setText(df.format(possibleWinnings) + " " + currency);
                textViewWinningsAfterTax.setText(df.format(possibleWinningsAfterTax) + " " + currency);

                textViewTaxValue.setText(df.format(taxAmount) + " " + currency);
                textViewBonusWithHolding.setText(df.format(bonusWithHolding) + " " + currency);
                textViewTotalPrize.setText(df.format(possibleWinningsAfterBonusAndTax) + " " + currency);
            }

            // The check uses the gross stake against OperatorFilter's limits and replaces the
            // displayed amounts with the invalid-stake label. With tax off, that label goes into
            // the possible-winning field, which is the only amount row shown then. With tax on, it
            // goes into the after-tax field and the other two are blanked.
            if (enteredStake < OperatorFilter.getMinStake() || enteredStake > OperatorFilter.getMaxStake()) {

                if (sharedFixtures.getTaxEnable() == 0) {
                    textViewPossibleWinning.setText(getResources().getString(R.string.invalid_stake_label));
                } else {
                    textViewWinningsAfterTax.setText(getResources().getString(R.string.invalid_stake_label));
                    textViewPossibleWinning.setText("");
                    textViewTaxValue.setText("");
                }
            }

            // The soft keyboard is hidden after every successful recalculation.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editTextStake.getWindowToken(), 0);
        } catch (Exception ex) {
            // An unparsable stake leaves the summary unchanged
        }
    }

    /**
     * Switches listView between the fixture adapter and gridAdapter, which holds the selections.
     * If the list shows a FixtureListAdapter, it goes back to the three-way or two-way adapter and
     * hides the grid layout. Otherwise it shows the selections. Nothing happens while the list has
     * no adapter.
     */
    final void updateFixtureView() {
        if (null != listView.getAdapter()) {
            if (listView.getAdapter() instanceof FixtureListAdapter) {
                if (null != singleAdapter) {
                    listView.setAdapter(singleAdapter);
                } else if (null != multipleAdapter) {
                    listView.setAdapter(multipleAdapter);
                }
                layoutGrid.setVisibility(View.GONE);
                buttonAction.setText(R.string.toggle_ticket_label);
            } else {
                layoutGrid.setVisibility(View.VISIBLE);
                buttonAction.setText(R.string.toggle_fixture_label);
                listView.setAdapter(gridAdapter);
            }
        }
    }

    /**
     * Sends one ticket on a background thread and then routes the reply by status code. All inputs
     * are fixed in the constructor, so later edits on the screen do not change a ticket that is
     * already being sent.
     */
    class TicketSubmitTask extends AsyncTask<Void, Void, TicketDetail> {

        private TicketDetail ticket;
        private final String stakeValue;
        private final Account submitUser;
        /**
         * Hides the fragment's gameId for this task, so the request uses the id captured when the
         * task was built.
         */
        private final String gameId;
        private final ArrayList<Game> fixtures;
        private final String paymentMethod;
        private final String coupon;
        private final String accountUser;

        public TicketSubmitTask(String stake, Account user, String paymentMethod, String gameid, ArrayList<Game> Fixtures, String coupon, String accountUser) {
            ticket = null;
            stakeValue = stake;
            submitUser = user;
            gameId = gameid;
            fixtures = Fixtures;
            this.paymentMethod = paymentMethod;
            this.coupon = coupon;
            this.accountUser = accountUser;
        }

        @Override
        protected void onPreExecute() {

            // Swaps the content layout for the progress layout while the request runs.
            // onPostExecute makes the reverse call on every outcome.
            ViewCrossFader.crossFade(layoutContent, 0.6f, layoutProgress, 50);
        }

        @Override
        protected TicketDetail doInBackground(Void... params) {

            try {

                // The server base URL comes from the "url" preference and is empty if that
                // preference was never stored.
                SharedPreferences settings = activity.getSharedPreferences(activity.getString(R.string.connection_string), Context.MODE_PRIVATE);
                String url = settings.getString("url", "");

                ticket = new TicketDetail();
                ticket = WebServices.createTicket(url, activity.getApplicationContext(), gameId, submitUser, paymentMethod, stakeValue, fixtures, coupon, accountUser);
                return ticket;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(TicketDetail ticket) {

            if (ticket != null) {

                // Status 0 with a non-empty fixture list is the only success. Status 0 with no
                // list or an empty list, status -1, and any other code each show their own error
                // dialog.
                switch (ticket.getStatus().getStatusCode()) {
                    case 0:
                        if (ticket.getFixtures() != null) {
                            if (ticket.getFixtures().size() > 0) {

                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(editTextStake.getWindowToken(), 0);
                                Bundle bndl = new Bundle();
                                bndl.putParcelable("ticket", ticket);

                                // Clear previously cached tickets
                                UserTicketsFragment.tickets = null;
                                GuestTicketsFragment.cachedTickets = null;

                                // Copies the wallet from the reply's user onto the submitting
                                // user. If that fails, for example because the reply carries no
                                // user, a guest Account with role "guest" and an empty access
                                // token is passed on instead.
                                try {
                                    submitUser.setWallet(ticket.getUser().getWallet());
                                    bndl.putParcelable("user", submitUser);
                                } catch (Exception ex) {
                                    Account guestUser = new Account();
                                    guestUser.setStatus(null);
                                    guestUser.setId(null);
                                    guestUser.setEmail("Guest user");
                                    guestUser.setUsername("Guest");
                                    guestUser.setPhone(null);
                                    guestUser.setRole("guest");
                                    guestUser.setPassword(null);
                                    guestUser.setFirstName("guest");
                                    guestUser.setLastName("");
                                    guestUser.setOperatorId(null);
                                    guestUser.setWallet(null);
                                    guestUser.setAccessToken("");
                                    bndl.putParcelable("user", guestUser);
                                }

                                ((MainActivity) activity).replaceFragmentWithArgs(bndl, new TicketFragment());
                            } else {
                                DialogHelper.showMessageDialog(activity, getString(R.string.invalid_ticket_data), (getString(R.string.error_data_message) + ticket.getStatus().getDescriptionMessage()));
                            }
                        } else {
                            DialogHelper.showMessageDialog(activity, getString(R.string.api_problem), (getString(R.string.api_no_response) + ticket.getStatus().getDescriptionMessage()));
                        }
                        break;
                    case -1:
                        DialogHelper.showMessageDialog(activity, getString(R.string.server_error), (getString(R.string.ticket_invalid) + ticket.getStatus().getDescriptionMessage()));
                        break;
                    default:
                        DialogHelper.showMessageDialog(activity, getString(R.string.api_version_error), ticket.getStatus().getDescriptionMessage());
                        break;
                }
            } else {
                DialogHelper.showMessageDialog(activity, getString(R.string.api_error), getString(R.string.api_network_problem));
            }

            // Runs after every branch, so the content layout comes back even after an error
            // dialog.
            ViewCrossFader.crossFade(layoutProgress, 1.0f, layoutContent, 500);
        }
    }

    /**
     * Fetches one page of fixtures for gameId and merges it into the screen. The first call
     * creates the adapters, and later calls append to them.
     */
    class FixturesLoadTask extends AsyncTask<Void, Void, Bet> {

        private Bet result = null;

        @Override
        protected void onPreExecute() {
            ViewCrossFader.crossFade(layoutContent, 0.6f, layoutProgress, 50);
        }

        @Override
        protected Bet doInBackground(Void... params) {

            try {

                SharedPreferences settings = activity.getSharedPreferences(activity.getString(R.string.connection_string), Context.MODE_PRIVATE);
                String url = settings.getString("url", "");

                // Sends the current page size and static stake. pageSize may have been changed by
                // an earlier response.
                result = WebServices.getFixtures(url, activity.getApplicationContext(), gameId, user, pageSize, stake);

                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bet fixtures) {

            // A null reply or a reply without a status is reported as a network problem.
            if (fixtures != null && null != fixtures.getStatus()) {

                // A maintenance redirect returns before the final crossFade call, leaving the
                // progress layout in place.
                if (GameSelectionText.redirectIfMaintenance(activity, fixtures.getStatus().getMaintenance())) {
                    return;
                }

                // A page without fixtures shows the no-fixture message and leaves sharedFixtures
                // and the adapters untouched.
                if (fixtures.getFixtures() != null && fixtures.getFixtures().size() > 0) {
                    // Only the first non-empty reply is stored, and this happens before the status
                    // code is checked. Later pages reach the adapters through addFixtures instead.
                    if (null == sharedFixtures) {
                        sharedFixtures = fixtures;
                    }

                    switch (fixtures.getStatus().getStatusCode()) {
                        case 0:
                            // A successful page updates the global operators, channels and coupon
                            // flag. Operators are filtered by the user's operator id, or by null
                            // for a guest.
                            GlobalState.operators = fixtures.getOperators();
                            GlobalState.channelList = fixtures.getChannels();
                            OperatorFilter.filterOperators(user.isGuest() ? null : user.getOperatorId());
                            GlobalState.enabledCoupon = fixtures.getEnabledCoupon();

                            // Passes the operators, channels and deposit forms from this reply to
                            // the host activity.
                            callbacks.onListsReceived(fixtures.getOperators(), fixtures.getChannels(), fixtures.getDepositForms());
                            imageViewLogo.setVisibility(View.INVISIBLE);
                            // The stake-tax row follows GlobalState.stakeTaxEnable. Its value
                            // comes from state outside this reply.
                            layoutStakeTax.setVisibility(GlobalState.stakeTaxEnable == 1 ? View.VISIBLE : View.GONE);

                            Log.e("STAKE_ENABLED", String.valueOf(GlobalState.stakeTaxEnable));
                            Log.e("FixtureList", "Enable bonus with holding: " + GlobalState.bonusWithHoldingEnable);

                            // The bonus and total prize rows are shown only when bonusWithHoldingEnable is 1.
                            if (GlobalState.bonusWithHoldingEnable == 1) {

                                layoutBonusWithHolding.setVisibility(View.VISIBLE);
                                layoutTotalPrize.setVisibility(View.VISIBLE);

                            } else {
                                layoutBonusWithHolding.setVisibility(View.GONE);
                                layoutTotalPrize.setVisibility(View.GONE);
                            }

                            // There is no else branch, so once hidden the tax rows stay hidden for
                            // later pages.
                            if (fixtures.getTaxEnable() == 0) {

                                layoutTaxRow.setVisibility(View.GONE);
                                layoutWinnings.setVisibility(View.GONE);
                                textViewPossibleWinning.setTextColor(getResources().getColor(R.color.theme_text_dark));
                            }

                            textViewStakeLabel.setText(activity.getString(R.string.total_tax_before) + "(" + fixtures.getTaxPercentText() + "):");
                            textViewTaxLabel.setText(activity.getString(R.string.payout_tax) + "(20%):");

                            // The grid adapter is rebuilt on every successful page, and the same
                            // new instance is passed to addFixtures below.
                            gridAdapter = new FixtureListAdapter(activity, selectedFixtures != null ? selectedFixtures : sharedFixtures.getSelectedFixtures(), false, true, selfListener);
                            if (null != gridView) {
                                textViewGridLabel.setVisibility(View.VISIBLE);
                                layoutGrid.setVisibility(View.VISIBLE);
                                gridView.setAdapter(gridAdapter);
                            }
                            // The first page builds the matching list adapter around
                            // sharedFixtures. Later pages append the new reply through
                            // addFixtures.
                            if (GameSelectionText.getMaxSelections(gameId) == 3) {
                                if (null == singleAdapter) {
                                    singleAdapter = new ThreeWayFixtureAdapter(activity, layoutTicketFirst,
                                            layoutTicketSecond, editTextStake,
                                            textViewBetCount, textViewPossibleWinning, textViewTaxValue,
                                            textViewWinningsAfterTax, sharedFixtures, accountInfo, user.getRole(), gridAdapter,
                                            textViewBonusWithHolding, textViewTotalPrize);
                                    listView.setAdapter(singleAdapter);
                                } else {
                                    singleAdapter.addFixtures(fixtures, gridAdapter);
                                }
                            } else if (GameSelectionText.getMaxSelections(gameId) == 2) {
                                if (null == multipleAdapter) {
                                    multipleAdapter = new TwoWayFixtureAdapter(activity, layoutTicketFirst,
                                            layoutTicketSecond, editTextStake,
                                            textViewBetCount, textViewPossibleWinning, textViewTaxValue,
                                            textViewWinningsAfterTax, sharedFixtures, accountInfo, user.getRole(), gridAdapter,
                                            textViewBonusWithHolding, textViewTotalPrize);
                                    listView.setAdapter(multipleAdapter);
                                } else {
                                    multipleAdapter.addFixtures(fixtures, gridAdapter);
                                }
                            }

                            // Example with a server total of 250 and a page size of 100: after 100
                            // and after 200 loaded, the footer stays. After 250 it is removed. The
                            // checks on the footer count prevent adding the footer twice or
                            // removing it when it is absent.
                            loadedCount += fixtures.getFixtures().size();

                            if (loadedCount < fixtures.getTotalFixtures()) {
                                if (listView.getFooterViewsCount() == 0) {
                                    listView.addFooterView(footerLayout);
                                }
                            } else {
                                if (listView.getFooterViewsCount() > 0) {
                                    listView.removeFooterView(footerLayout);
                                }
                            }

                            // The next request uses the limit the server returned.
                            pageSize = fixtures.getParamLimit();
                            layoutBonus.setVisibility(GlobalState.enabledCoupon == 0 ? View.GONE : View.VISIBLE);

                            break;
                        // Codes 1 to 5 and -1 each map to an error dialog with the server's
                        // description appended. Any other code is ignored without a message.
                        case 1:
                            DialogHelper.showMessageDialog(activity, getString(R.string.server_error), (getString(R.string.error_10_msg) + fixtures.getStatus().getDescriptionMessage()));
                            break;
                        case 2:
                            DialogHelper.showMessageDialog(activity, getString(R.string.auth_error), (getString(R.string.error_10_msg) + fixtures.getStatus().getDescriptionMessage()));
                            break;
                        case 3:
                            DialogHelper.showMessageDialog(activity, getString(R.string.api_version_error), (getString(R.string.api_error_message) + fixtures.getStatus().getDescriptionMessage()));
                            break;
                        case 4:
                            DialogHelper.showMessageDialog(activity, getString(R.string.data_error), (getString(R.string.error_synch_msg) + fixtures.getStatus().getDescriptionMessage()));
                            break;
                        case 5:
                            DialogHelper.showMessageDialog(activity, getString(R.string.data_error), (getString(R.string.error_synch_msg) + fixtures.getStatus().getDescriptionMessage()));
                            break;
                        case -1:
                            DialogHelper.showMessageDialog(activity, getString(R.string.server_error), (getString(R.string.error_100_msg) + fixtures.getStatus().getDescriptionMessage()));
                            break;
                        default:
                            break;
                    }
                } else {
                    DialogHelper.showMessageDialog(activity, getString(R.string.invalid_ticket_data), getString(R.string.no_fixture_message));
                }
            } else {
                DialogHelper.showMessageDialog(activity, getString(R.string.api_error), getString(R.string.api_network_problem));
            }

            // Brings the content back after every outcome except the maintenance redirect.
            ViewCrossFader.crossFade(layoutProgress, 1.0f, layoutContent, 500);
        }
    }

    /**
     * Opens a full-screen translucent dialog listing operators through OperatorAdapter, which
     * receives the dialog and the views for the operator name and account field. The close area
     * dismisses the dialog through CancelDialogListener.
     */
    final void showAccountDialog(final TextView tvOperador, final LinearLayout relativeLayoutAccountUser, final EditText editTextAccount, final Account user) {

        final Dialog mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);

        LayoutInflater inflater = activity.getLayoutInflater();

        try {
            // Refreshes netStakeValue from the displayed net stake. It becomes null when that text
            // is not a number.
            netStakeValue = Double.parseDouble(textViewNetStake.getText().toString());
        } catch (NumberFormatException ex) {
            netStakeValue = null;
        }

        OperatorAdapter adapter = new OperatorAdapter(activity, accountInfo, tvOperador, mDialog, relativeLayoutAccountUser, editTextAccount, user);
        final View dialogView = inflater.inflate(R.layout.layout_operator_list, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.bet_list);

        listView.setAdapter(adapter);
        RelativeLayout relativeClose = (RelativeLayout) dialogView.findViewById(R.id.relative_exit);
        relativeClose.setOnClickListener(new CancelDialogListener(GameListScreen.this, mDialog));

        mDialog.addContentView(dialogView, new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog.show();
    }

    /**
     * Builds the confirmation dialog for a Bet. It picks a usable operator, fills in the stake,
     * tax, payout and bonus figures from the Bet's text getters, lists the selected fixtures, and
     * wires the operator, close and pay actions.
     */
    final void showTicketSummary(Bet fixtures) {

        Log.e(tag, "showTicketSummary");
        final Dialog mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);

        final View dialogView = View.inflate(activity, R.layout.screen_fixture_list_2, null);
        LinearLayout pay = (LinearLayout) dialogView.findViewById(R.id.layout_add);
        LinearLayout stakeTax = (LinearLayout) dialogView.findViewById(R.id.layout_tax);
        LinearLayout layoutSelectOperador = (LinearLayout) dialogView.findViewById(R.id.layout_select_operador);
        final TextView textViewOperator = (TextView) dialogView.findViewById(R.id.textview_select_operator);
        final LinearLayout relativeLayoutAccountUser = (LinearLayout) dialogView.findViewById(R.id.layout_account_user);
        final EditText editTextAccount = (EditText) dialogView.findViewById(R.id.edittext_account);

        stakeTax.setVisibility(GlobalState.stakeTaxEnable == 1 ? View.VISIBLE : View.GONE);

        // A registered user whose stake is out of range for the selected operator is reset to
        // operator "0", while guests keep their choice. The enabled check then runs on whatever is
        // now selected and falls back to the first entry of selectedOperators.
        if (!(fixtures.isStakeInRange(OperatorFilter.getSelectedOperator()) || user.isGuest())) {
            GlobalState.selectedOperatorId = "0";
        }
        if (!OperatorFilter.getSelectedOperator().isEnabled()) {
            GlobalState.selectedOperatorId = GlobalState.selectedOperators.get(0).getId();
        }

        textViewOperator.setText(OperatorFilter.getSelectedOperator().getName());

        try {
            // The account-user row is shown only when the selected operator id is "5" and that
            // operator's account form flag is "1". An exception here is logged, and the dialog is
            // still built.
            relativeLayoutAccountUser.setVisibility(GlobalState.selectedOperatorId.equals("5") && OperatorFilter.getSelectedOperator().getAccountFormTicket().equals("1") ? View.VISIBLE : View.GONE);

            // A registered user sees the account user stored on their Account, while a guest sees
            // the value kept in GlobalState.
            if (null != user && !user.getRole().toUpperCase().equals("GUEST")) {
                Log.e("ACCOUNTUSER", user.getAccountUser());
                editTextAccount.setText(user.getAccountUser());
            } else editTextAccount.setText(GlobalState.accountUser);
        } catch (Exception ex) {

            Log.e("EXCEPTION", ex.getMessage());
            Log.e("EXCEPTION", ex.getLocalizedMessage());
        }


        // The stake text must parse as a double. Otherwise NumberFormatException leaves the method
        // and no dialog appears. The parsed value is stored on the Bet before its text getters are
        // read.
        fixtures.setStake(Double.parseDouble(editTextStake.getText().toString()));
        // Hides the screen's own tax rows as well as the dialog's when tax is disabled.
        if (fixtures.getTaxEnable() == 0) {

            layoutTaxRow.setVisibility(View.GONE);
            layoutWinnings.setVisibility(View.GONE);
            textViewPossibleWinning.setTextColor(getResources().getColor(R.color.theme_text_dark));
        }

        TextView textViewStakeEarlier = (TextView) dialogView.findViewById(R.id.textview_stake_earlier);
        TextView textViewStake = (TextView) dialogView.findViewById(R.id.textview_net_stake);
        TextView textViewPosWinning = (TextView) dialogView.findViewById(R.id.textview_possible_winning);
        TextView textViewTax = (TextView) dialogView.findViewById(R.id.textview_tax_percent_label);
        TextView textViewTotalTax = (TextView) dialogView.findViewById(R.id.textview_total_tax);
        TextView textViewWinning = (TextView) dialogView.findViewById(R.id.textview_payout);
        TextView textViewBonusLabel = (TextView) dialogView.findViewById(R.id.textview_net_stake_label2);

        LinearLayout layoutExtraOne = (LinearLayout) dialogView.findViewById(R.id.textview_extra_stake_line);
        LinearLayout layoutExtraTwo = (LinearLayout) dialogView.findViewById(R.id.textview_extra_net_stake_line);
        LinearLayout linearLayoutBonusWithHolding = (LinearLayout) dialogView.findViewById(R.id.layout_bonus_with_holding);
        LinearLayout linearLayoutTotalPrize = (LinearLayout) dialogView.findViewById(R.id.layout_prize_total);
        TextView textViewBonusWithHoldingValue = (TextView) dialogView.findViewById(R.id.textview_bonus);
        TextView textViewTotalPrizeValue = (TextView) dialogView.findViewById(R.id.textview_prize_total);
        TextView textViewBonusWithHoldingLabel = (TextView) dialogView.findViewById(R.id.textview_net_bonus_label);

        // Gross and net stake are copied from the screen fields as they are shown, with the
        // currency added.
        textViewStakeEarlier.setText(editTextStake.getText().toString() + " " + currency);
        textViewStake.setText(textViewNetStake.getText().toString() + " " + currency);

        // With tax off, the extra stake lines are hidden, the payout goes straight into the
        // winning field, and both labels take the entered-stake text. With tax on, the payout, tax
        // percentage, tax amount and after-tax winnings are filled in.
        if (fixtures.getTaxEnable() == 0) {
            layoutExtraOne.setVisibility(View.GONE);
            layoutExtraTwo.setVisibility(View.GONE);
            textViewBonusLabel.setText(getResources().getString(R.string.entered_stake));
            textViewWinning.setText(fixtures.getPayoutText() + " " + currency);
            textViewBonusWithHoldingLabel.setText(getResources().getString(R.string.entered_stake));
        } else {
            textViewPosWinning.setText(fixtures.getPayoutText() + " " + currency);
            textViewTax.setText("(" + fixtures.getTaxPercentText() + "): ");
            textViewTotalTax.setText(fixtures.getTaxAmountText() + " " + currency);
            textViewWinning.setText(fixtures.getWinningsAfterTaxText() + " " + currency);
        }

        // When bonus withholding is on, the winning field is overwritten with the net withholding
        // text. The bonus row shows the payout, or the after-tax winnings when tax is on, and the
        // total row shows the withholding text.
        if (GlobalState.bonusWithHoldingEnable == 1) {
            textViewBonusLabel.setText(getResources().getString(R.string.bonus_lbl));
            linearLayoutBonusWithHolding.setVisibility(View.VISIBLE);
            linearLayoutTotalPrize.setVisibility(View.VISIBLE);
            textViewBonusWithHoldingValue.setText((fixtures.getTaxEnable() == 0 ? fixtures.getPayoutText() : fixtures.getWinningsAfterTaxText()) + " " + currency);
            textViewTotalPrizeValue.setText(fixtures.getWithholdingText() + " " + currency);
            textViewWinning.setText(fixtures.getNetWithholdingText() + " " + currency);
        } else {
            linearLayoutBonusWithHolding.setVisibility(View.GONE);
            linearLayoutTotalPrize.setVisibility(View.GONE);
        }

        GridView gridView = (GridView) dialogView.findViewById(R.id.grid_selected_fixtures);
        // The dialog's grid gets its own FixtureListAdapter with no ListCallback, so it never
        // calls onItemsReceived.
        gridView.setAdapter(new FixtureListAdapter(activity, fixtures.getSelectedFixtures(), false, false, null));

        RelativeLayout relativeClose = (RelativeLayout) dialogView.findViewById(R.id.relative_exit);
        relativeClose.setOnClickListener(new CancelDialogListener(GameListScreen.this, mDialog));

        ImageView close = (ImageView) dialogView.findViewById(R.id.imageview_exit);
        close.setOnClickListener(new CancelDialogListener(GameListScreen.this, mDialog));

        // The operator row and the pay button get listeners that receive this fragment and the
        // dialog's views. The pay listener also receives the Bet and the dialog.
        layoutSelectOperador.setOnClickListener(new OperatorSelectListener(GameListScreen.this, textViewOperator, relativeLayoutAccountUser, editTextAccount));
        pay.setOnClickListener(new ConfirmBetClickListener(GameListScreen.this, pay, editTextAccount, fixtures, mDialog));

        mDialog.addContentView(dialogView, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.show();
        // Brings the content layout back in front of the progress layout after the dialog is
        // shown.
        ViewCrossFader.crossFade(layoutProgress, 1.0f, layoutContent, 500);
    }
}
