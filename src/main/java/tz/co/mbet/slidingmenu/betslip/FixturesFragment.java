/*
 * Shows the fixtures of one game, lets the user pick odds and enter a stake, works out the
 * possible winnings, tax and bonus, and submits the selections as a ticket. onCreateView wires the
 * views and then either rebuilds the screen from the static currentFixtures or starts
 * FixturesLoadTask. That task stores the server's lists in GlobalState, builds the list and
 * selection adapters, and keeps a load-more footer while fewer fixtures are loaded than the server
 * reports. The selection adapter gets this fragment as its ListCallback, and onItemsReceived
 * recomputes the summary from the stake field and the selected odds. showPaymentDialog fills a
 * confirmation dialog from the MultiBet, and TicketSubmitTask sends the ticket and opens
 * TicketFragment on success.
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
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.Operators;
import tz.co.mbet.model.Game;
import tz.co.mbet.model.MultiBet;
import tz.co.mbet.model.Odd;
import tz.co.mbet.model.TicketDetail;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.slidingmenu.MainActivity;
import tz.co.mbet.slidingmenu.callbacks.ListCallback;
import tz.co.mbet.slidingmenu.callbacks.TripleListCallback;
import tz.co.mbet.adapters.FixtureListAdapter;
import tz.co.mbet.adapters.MultipleFixturesAdapter;
import tz.co.mbet.adapters.OperatorAdapter;
import tz.co.mbet.R;

/**
 * Must be attached to an activity that implements TripleListCallback. The first four fields are
 * static, so every instance shares them and they outlive a recreated view.
 */
public class FixturesFragment extends Fragment implements ListCallback {
    /**
     * Static, so it survives the fragment being recreated: onCreateView rebuilds the screen from
     * it when there is saved state, and sets it to null before a fresh load. FixturesLoadTask sets
     * it only from the first page that arrives, so later pages are appended through the list
     * adapter instead of replacing it.
     */
    static MultiBet         currentFixtures;
    /**
     * Page number sent with every fixtures request; onCreateView resets it to 1.
     */
    static Integer          pageIndex;
    /**
     * Running total of fixtures received across pages. It is reset to 0 in onCreateView and
     * compared with the server's total to decide whether the load-more footer stays.
     */
    private static Integer  loadedCount;
    /**
     * Value sent with the first request. After each successful load it takes the server's
     * getParamLimit, and onCreateView does not reset it, so a new instance starts from the value
     * stored by the last load.
     */
    private static Integer  nextOffset = 100;
    private TextView        taxLabel;
    TextView                taxView;
    TextView                winningsView;
    TextView                extraInfoText;
    private TextView        countFixtures;
    private TextView        gridLabel;
    TextView                stakeView;
    private TextView        taxPercentLabel;
    private TextView        currencyLabel;
    TextView                bonusView;
    TextView                totalPrizeView;
    private ImageView       loadingIcon;
    Operators               bettingMode;
    RelativeLayout          loadingPanel;
    RelativeLayout          contentPanel;
    /**
     * Read from preferences in onCreateView and appended to the amounts shown in the payment
     * dialog.
     */
    String                  currency;
    private MultipleFixturesAdapter listAdapter;
    private FixtureListAdapter gridAdapter;
    private TripleListCallback hostCallback;
    EditText                couponEditText;
    private String          countryCode;
    private LinearLayout    loadMoreFooter;
    Activity                activity;
    private ListView        listView;
    private GridView        gridView;
    private String          gameName;
    String                  gameId;
    private RelativeLayout  listPanel;
    private RelativeLayout  hintPanel;
    private Button          actionButton;
    private LinearLayout    gridPanel;
    EditText                stakeInput;
    private EditText        accountInput;
    /**
     * Stake after stake tax, read back from stakeView; null when showAccountDialog cannot parse
     * that view.
     */
    private Double          stakeValue;
    /**
     * Stake as typed, checked against OperatorFilter's minimum and maximum in onItemsReceived.
     */
    private Double          stakeAmount;
    private LinearLayout    winningsRow;
    private LinearLayout    taxRow;
    private LinearLayout    stakeTaxRow;
    private LinearLayout    bonusRow;
    private LinearLayout    totalRow;
    private LinearLayout    winningsRow2;
    private LinearLayout    accountRow;
    TextView                winningsTextView;
    String                  simpleName      = this.getClass().getSimpleName();
    /**
     * Filled from the arguments in onCreateView and passed to the loader, the adapters and the
     * ticket request.
     */
    Account                 user            = null;
    /**
     * This fragment as a ListCallback, handed to each FixtureListAdapter built on the main screen
     * so the adapter can call onItemsReceived.
     */
    private final ListCallback selfListener = this;

    /**
     * Keeps the host both as the activity and as a TripleListCallback. The cast throws
     * ClassCastException when the host does not implement that interface. Screen orientation is
     * left to the sensor.
     */
    @Override
    public void onAttach(Activity ctx) {
        super.onAttach(ctx);
        activity = ctx;

        hostCallback = (TripleListCallback) ctx;

        ctx.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Runs after onCreateView, so the winnings rows already exist. When the loaded fixtures carry
     * no tax, the two tax rows are hidden and the winnings text is given the dark theme colour, as
     * the loader does after a fresh load.
     */
    @Override
    public void onResume() {
        super.onResume();
        MultiBet current = currentFixtures;
        if (current != null && current.getTaxEnable() == 0) {
            winningsRow.setVisibility(View.GONE);
            winningsRow2.setVisibility(View.GONE);
            winningsTextView.setTextColor(getResources().getColor(R.color.theme_text_dark));
        }
    }

    /**
     * Looks up every view and wires the listeners, then either restores the screen from the static
     * fixtures or starts a fresh load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fixtures_multiple, null);
        // Each new view starts paging again at page 1 with nothing counted yet.
        pageIndex = 1;
        loadedCount = 0;
        TextView textViewTitulo = (TextView) rootView.findViewById(R.id.textViewTitulo);
        // Currency and country code come from the preferences file named after the app. The
        // country code later decides in onItemsReceived whether winnings tax applies.
        SharedPreferences settings = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE);
        currency = settings.getString("currency", "");
        countryCode = settings.getString("country_code", "");
        TextView textViewCurrency = (TextView) rootView.findViewById(R.id.textViewCurrency);
        textViewCurrency.setText(currency);
        currencyLabel = (TextView) rootView.findViewById(R.id.textViewCurrencyTax);
        listView = (ListView) rootView.findViewById(R.id.gridView);
        gridView = (GridView) rootView.findViewById(R.id.gridViewBets);
        TextView date = (TextView) rootView.findViewById(R.id.textViewDate);
        winningsTextView = (TextView) rootView.findViewById(R.id.textViewPosWinning);
        stakeTaxRow = (LinearLayout) rootView.findViewById(R.id.linearLayoutStakeAfter);
        winningsRow = (LinearLayout) rootView.findViewById(R.id.linearLayoutTaxOnWinnings);
        winningsRow2 = (LinearLayout) rootView.findViewById(R.id.linearLayout20);
        taxLabel = (TextView) rootView.findViewById(R.id.textViewEtiqTaxOnWinnings);
        taxView = (TextView) rootView.findViewById(R.id.textViewTaxOnWinnings);
        winningsView = (TextView) rootView.findViewById(R.id.textViewPW);
        countFixtures = (TextView) rootView.findViewById(R.id.textViewNBets);
        extraInfoText = (TextView) rootView.findViewById(R.id.tv_warningMinAmount);
        loadingIcon = (ImageView) rootView.findViewById(R.id.imageViewNoMatches);
        loadingIcon.setVisibility(View.VISIBLE);
        gridPanel = (LinearLayout) rootView.findViewById(R.id.linearLayoutTitleBets);
        gridLabel = (TextView) rootView.findViewById(R.id.textViewTitleBets);
        contentPanel = (RelativeLayout) rootView.findViewById(R.id.not_loading);
        loadingPanel = (RelativeLayout) rootView.findViewById(R.id.loading);
        taxPercentLabel = (TextView) rootView.findViewById(R.id.textViewStakeTaxShare);
        stakeView = (TextView) rootView.findViewById(R.id.textViewStakeTax);
        stakeInput = (EditText) rootView.findViewById(R.id.editTextStake);
        couponEditText = (EditText) rootView.findViewById(R.id.editTextCoupon);
        taxRow = (LinearLayout) rootView.findViewById(R.id.linearLayoutCoupon);
        bonusRow = (LinearLayout) rootView.findViewById(R.id.linearLayoutBonusWithHolding);
        totalRow = (LinearLayout) rootView.findViewById(R.id.linearLayoutTotalPrize);
        bonusView = (TextView) rootView.findViewById(R.id.textViewBonusWithHoldingValue);
        totalPrizeView = (TextView) rootView.findViewById(R.id.textViewTotalPrizeValue);
        ImageView imageViewGenerateTicket = (ImageView) rootView.findViewById(R.id.imageButton5);
        actionButton = (Button) rootView.findViewById(R.id.imageButtonFlip);
        accountRow = (LinearLayout) rootView.findViewById(R.id.relativeLayoutAccountUser);
        accountInput = (EditText) rootView.findViewById(R.id.editTextAccount);
        currencyLabel.setText(currency);

        // Layouts that include the separate selection grid hide the action button. Layouts without
        // it show the button so the single list can be switched between fixtures and selections,
        // as toggleGridView does.
        if (gridView != null) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new GenerateClickListener(this));
        }

        stakeInput.setFilters(new InputFilter[]{new DecimalInputFilter(20, 4)});
        listPanel = (RelativeLayout) rootView.findViewById(R.id.linearLayoutTicket);
        hintPanel = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutTiketResume);
        imageViewGenerateTicket.setOnClickListener(new TicketClickListener(this));
        stakeInput.addTextChangedListener(new StakeTextWatcher(this));
        // The load-more footer is built once here; FixturesLoadTask attaches it to the list only
        // while more fixtures remain.
        loadMoreFooter = (LinearLayout) View.inflate(getActivity(), R.layout.loader_loadmore, null);
        loadMoreFooter.setOnClickListener(new RetryClickListener(this));

        Bundle bundle = getArguments();
        // The game name, game id and user all come from the arguments. Without arguments nothing
        // is loaded and only a toast is shown.
        if (bundle != null) {
            gameName = bundle.getString("game", "");
            gameId = bundle.getString("gameid", "");
            user = (Account) bundle.getParcelable("user");
            // user is read without a null check, so the arguments must carry a parcelable user. A
            // guest whose selected operator has id "0" is moved to the first operator
            // OperatorFilter offers. The USER and AGENT_M branches only print the role.
            if (user.getRole() != null) {
                if (user.getRole().toUpperCase().equals("USER")) {
                    System.out.print("FixtureMultipleList : " + user.getRole());
                }
                if (user.getRole().toUpperCase().equals("AGENT_M")) {
                    System.out.print("FixtureMultipleList : " + user.getRole());
                }
                if (user.getRole().toUpperCase().equals("GUEST")
                        && "0".equals(OperatorFilter.getSelectedOperator().getId())) {
                    GlobalState.selectedOperatorId = OperatorFilter.firstOperatorId();
                }
            } else {
                Toast.makeText(activity, "NO USER", Toast.LENGTH_SHORT).show();
            }

            textViewTitulo.setText(gameName);
            // The header shows the current weekday, month name and day in the language stored
            // under LanguageLoaded, or in English when none is stored.
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, MMMM dd",
                    new Locale(settings.getString("LanguageLoaded", "en")));
            Calendar calendar = Calendar.getInstance();
            String weekDay = dayFormat.format(calendar.getTime());
            date.setText(weekDay);

            // Only a recreated fragment whose fixtures are still held in the static field skips
            // the network. The adapters are rebuilt from that MultiBet without a new request.
            if (savedInstanceState != null && currentFixtures != null) {
                // Rebuild the screen from the fixtures that were already loaded
                loadingIcon.setVisibility(View.INVISIBLE);
                contentPanel.setVisibility(View.VISIBLE);
                loadingPanel.setVisibility(View.GONE);
                taxLabel.setText(activity.getString(R.string.total_tax_before) + "(" + currentFixtures.getTaxPercentText() + "):");
                taxPercentLabel.setText(activity.getString(R.string.payout_tax) + "(20%):");
                gridAdapter = new FixtureListAdapter(activity, currentFixtures.getSelectedFixtures(), true, true, selfListener);
                if (gridView != null) {
                    gridLabel.setVisibility(View.VISIBLE);
                    gridPanel.setVisibility(View.VISIBLE);
                    gridView.setAdapter(gridAdapter);
                }
                listAdapter = new MultipleFixturesAdapter(activity, listPanel, hintPanel, stakeInput, countFixtures, winningsTextView,
                        taxView, winningsView, currentFixtures, bettingMode, user.getRole(), gridAdapter, bonusView, totalPrizeView);
                listView.setAdapter(listAdapter);
                // Called by hand so the stake, count, winnings and tax views match the restored
                // selection and whatever stake text is in the field.
                onItemsReceived(currentFixtures.getSelectedFixtures());
            } else {
                // Clearing the static copy makes the loader treat the first page it receives as
                // the new current MultiBet.
                currentFixtures = null;
                new FixturesLoadTask().execute();
            }
            // The coupon row follows the global coupon flag, which may still hold the value from
            // an earlier load. FixturesLoadTask sets the row again from the fresh response.
            taxRow.setVisibility(GlobalState.enabledCoupon == 0 ? View.GONE : View.VISIBLE);
        } else {
            Toast.makeText(activity, "NO DATA", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    /**
     * Recomputes the bet summary from the stake field and the given fixtures. The calculation runs
     * only when the selection adapter exists, that is after a load or a restore. Any exception
     * during it is swallowed, so views updated before the failure keep their new text and the rest
     * keep their old text.
     */
    @Override
    public void onItemsReceived(ArrayList<Game> fixtures) {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

        if( gridAdapter != null )
        {
            // Hands the received list to the selection adapter before the numbers are worked out.
            gridAdapter.setFixtures( ( ArrayList ) fixtures );

            try
            {
                if( !stakeInput.getText( ).toString( ).isEmpty( ) )
                {
                    // With stake tax enabled, the stake is reduced by stakeTaxValue percent: a
                    // stake of 1000 at 10 gives 1000 - 100 = 900.0 in stakeView. stakeValue is
                    // then parsed back from that text. An empty field sets both stake values to 0.
                    stakeView.setText( String.valueOf( Double.valueOf( stakeInput.getText( ).toString( ) ).doubleValue( ) -
                            ( GlobalState.stakeTaxEnable.intValue( ) == 1
                                    ? Double.valueOf( stakeInput.getText( ).toString( ) ).doubleValue( ) * GlobalState.stakeTaxValue.doubleValue( ) / 100.0
                                    : 0.0 ) ) );
                    stakeValue = Double.valueOf( stakeView.getText( ).toString( ) );
                    stakeAmount = Double.valueOf( stakeInput.getText( ).toString( ) );
                } else
                {
                    stakeValue = 0.0d;
                    stakeAmount = 0.0d;
                }

                // The combined odds start at 1 and are multiplied by the value of every odd whose
                // status is 1 across all fixtures, so selections of 1.5 and 2.0 give 3.0. If no
                // odd has status 1, the product stays 1 and the possible winnings equal the stake.
                Double value = 1.0d;
                // count is the number of fixtures, not the number of selected odds.
                int count = fixtures.size( );
                for( Game bet : fixtures )
                {
                    for( int k = 0; k < bet.getOdds( ).size( ); k++ )
                    {
                        try
                        {
                            if( ( ( Odd ) bet.getOdds( ).get( k ) ).getStatus( ) == 1 )
                            {
                                value = ( ( Odd ) bet.getOdds( ).get( k ) ).getValue( ) * value;
                            }
                        } catch( Exception ex )
                        {
                            // skip odds that cannot be read
                        }
                    }
                }

                //get currency
                SharedPreferences preferences = activity.getSharedPreferences( activity.getString( R.string.app_name ), Context.MODE_PRIVATE );
                // A local copy read again from preferences, shadowing the field set in
                // onCreateView.
                String currency = preferences.getString( "currency", "" );

                if( count > 0 )
                {
                    // Worked case: combined odds of 3.0 on an after-tax stake of 900 give 2700.
                    double possibleWinnings = value * stakeValue;

                    // the stake is taken off the winnings before tax when the fixtures ask for it
                    Double zeroBwh = currentFixtures.isSubtractAmountToCalculateTaxes( ) ? stakeValue.doubleValue( ) : 0.0;

                    //Set Possible winnings
                    DecimalFormat formatter = new DecimalFormat( "###,###,###.##" );
                    countFixtures.setText( Integer.toString( count ) );
                    winningsTextView.setText( formatter.format( possibleWinnings ) + " " + currency );

                    //calculate net winnings
                    double postTaxWinnings = possibleWinnings;
                    // With tax disabled, the net and tax rows are hidden and postTaxWinnings stays
                    // equal to the possible winnings, so the bonus below comes out as 0.
                    if( currentFixtures.getTaxEnable( ) == 0 )
                    {
                        winningsRow.setVisibility(View.GONE);
                        winningsRow2.setVisibility(View.GONE);
                    }
                    else
                    {
                        double taxAmount;
                        // For country code zm the tax is 0, so net winnings equal possible
                        // winnings.
                        if( "zm".equals( countryCode ) )
                        {
                            taxAmount = 0.0;
                        }else
                        {
                            float taxPercentage = currentFixtures.getTax( );
                            // Continuing the example with a tax of 20: (2700 - 900) * 0.2 = 360
                            // tax and 2340 net. The percentage is divided as a float before the
                            // product is widened to double.
                            taxAmount = ( possibleWinnings - zeroBwh ) * ( taxPercentage / 100.0F );
                        }
                        postTaxWinnings = possibleWinnings - taxAmount;

                        //set net winnings
                        winningsView.setText( formatter.format( postTaxWinnings ) + " " + currency );

                        //set taxed winnings
                        taxView.setText( formatter.format( taxAmount ) + " " + currency );
                    }

                    // The bonus is the bonus rate as a percentage of the tax. For example, a rate
                    // of 10 on a tax of 160 gives 16, and the total prize is then 2256.
                    double bwh = ( possibleWinnings - postTaxWinnings ) * GlobalState.bonusWithHoldingValue / 100.0;
                    double tp = postTaxWinnings + bwh;
                    bonusView.setText( String.format( "%s %s", formatter.format( bwh ), currency ) );
                    totalPrizeView.setText( String.format( "%s %s", formatter.format( tp ), currency ) );
                }
                else
                {
                    // With no fixtures, every total shows 0 in the current currency.
                    winningsView.setText( String.format( "0 %s", currency ) );
                    winningsTextView.setText( String.format( "0 %s", currency ) );
                    taxView.setText( String.format( "0 %s", currency ) );
                    bonusView.setText( String.format( "0 %s", currency ) );
                    totalPrizeView.setText( String.format( "0 %s", currency ) );
                    countFixtures.setText( "0" );
                }

                // The range check uses the typed stake, not the after-tax one, and an empty field
                // counts as 0. Outside the bounds OperatorFilter gives, the winnings text is
                // replaced with the no-winnings message; with tax on, the possible-winnings and
                // tax fields are also blanked.
                if( stakeAmount < OperatorFilter.getMinStake( ) || stakeAmount > OperatorFilter.getMaxStake( ) )
                {
                    if( currentFixtures.getTaxEnable( ) == 0 )
                    {
                        winningsTextView.setText( getResources( ).getString( R.string.noo_winnings ) );
                    } else
                    {
                        winningsView.setText( getResources( ).getString( R.string.noo_winnings ) );
                        winningsTextView.setText( "" );
                        taxView.setText( "" );
                    }
                }

                //Hide keyboard
                InputMethodManager imm = ( InputMethodManager ) activity.getSystemService( Context.INPUT_METHOD_SERVICE );
                // Hidden at the end of each recalculation that reaches this point.
                imm.hideSoftInputFromWindow( stakeInput.getWindowToken( ), 0 );
            }catch(Exception ex)
            {
                // calculation errors leave the views as they are
            }
        }
    }

    /**
     * Swaps the single list between the fixtures adapter and the selection adapter. The selection
     * header shows only while the selections are listed, and the button label names the other
     * view. Does nothing before the first load, when the list has no adapter.
     */
    final void toggleGridView()
    {
        if( listView.getAdapter( ) != null )
        {
            if( listView.getAdapter( ) instanceof FixtureListAdapter )
            {
                listView.setAdapter( listAdapter );
                gridPanel.setVisibility( View.GONE );
                actionButton.setText( R.string.toggle_ticket_label );
            } else
            {
                gridPanel.setVisibility( View.VISIBLE );
                actionButton.setText( R.string.toggle_fixture_label );
                listView.setAdapter( gridAdapter );
            }
        }
    }

    /**
     * Opens a translucent dialog listing operators through OperatorAdapter, which receives the
     * dialog, the operator label, the account row and the account field. The accountInput
     * parameter shadows the field of the same name. stakeValue is refreshed from stakeView first
     * and becomes null when that text is not a number.
     */
    final void showAccountDialog(TextView tvOperador, LinearLayout relativeLayoutAccountUser, EditText accountInput, Account user) {
        final Dialog mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater i = activity.getLayoutInflater( );

        try
        {
            stakeValue = Double.parseDouble( stakeView.getText( ).toString( ) );
        } catch ( NumberFormatException e )
        {
            stakeValue = null;
        }

        final OperatorAdapter operatorAdapter = new OperatorAdapter(activity, bettingMode, tvOperador, mDialog, relativeLayoutAccountUser, accountInput, user);
        View dialog = i.inflate(R.layout.dialog_operator_list, null);

        ListView lstIncomeAndExpense = ( ListView ) dialog.findViewById( R.id.gridView );
        lstIncomeAndExpense.setAdapter( operatorAdapter );

        RelativeLayout relative_close = ( RelativeLayout ) dialog.findViewById( R.id.RelativeLayoutOutDialog );
        // Taps on RelativeLayoutOutDialog go to DialogCancelListener along with this dialog.
        relative_close.setOnClickListener( new DialogCancelListener( this, mDialog ) );

        mDialog.addContentView( dialog, new AbsListView.LayoutParams( AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT ) );
        mDialog.show( );
    }

    /**
     * Builds the confirmation dialog for the given MultiBet. It picks a usable operator, fills the
     * account field, stores the stake on the MultiBet and copies the MultiBet's formatted
     * winnings, tax and bonus texts into the dialog. Pay goes to ConfirmClickListener with the
     * dialog and the account field.
     */
    final void showPaymentDialog(MultiBet fixtures) {
        final Dialog mDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        View view_dialog = View.inflate(activity, R.layout.dialog_payment_multiple, null);
        final LinearLayout pay = (LinearLayout) view_dialog.findViewById(R.id.linearLayoutPay);
        final LinearLayout stakeTax = (LinearLayout) view_dialog.findViewById(R.id.linearLayoutStakeTax);
        final LinearLayout layoutSelectOperador = (LinearLayout) view_dialog.findViewById(R.id.linearLayoutOperadora);
        final TextView textViewOperator = (TextView) view_dialog.findViewById(R.id.textViewOperador);
        final LinearLayout relativeLayoutAccountUser = (LinearLayout) view_dialog.findViewById(R.id.relativeLayoutAccountUser);
        final EditText editTextAccount = (EditText) view_dialog.findViewById(R.id.editTextAccount);

        // The stake-tax line appears only when stake tax is enabled globally.
        stakeTax.setVisibility(GlobalState.stakeTaxEnable.intValue() == 1 ? View.VISIBLE : View.GONE);

        // Order matters here. A non-guest whose stake is out of range for the chosen operator is
        // moved to operator "0" first. Only then is a disabled selection replaced by the first
        // entry of GlobalState.selectedOperators, which must not be empty at that point.
        if( !fixtures.isStakeInRange( OperatorFilter.getSelectedOperator( ) ) && !user.isGuest( ) )
        {
            GlobalState.selectedOperatorId = "0";
        }

        if( !OperatorFilter.getSelectedOperator( ).isEnabled( ) )
        {
            GlobalState.selectedOperatorId = GlobalState.selectedOperators.get( 0 ).getId( );
        }

        textViewOperator.setText( OperatorFilter.getSelectedOperator( ).getName( ) );
        // The account row is shown only when the selected operator id is "5" and that operator's
        // getAccountFormTicket is "1".
        relativeLayoutAccountUser.setVisibility( GlobalState.selectedOperatorId.equals( "5" ) && OperatorFilter.getSelectedOperator( ).getAccountFormTicket( ).equals( "1" ) ? View.VISIBLE : View.GONE );

        try
        {
            // Registered users get their own account; guests and a null user get the shared
            // GlobalState.accountUser. Exceptions such as a null role are logged, and the field
            // keeps its previous text.
            if( user != null && !user.getRole( ).toUpperCase( ).equals( "GUEST" ) )
            {
                Log.e("ACCOUNTUSER", user.getAccountUser( ) );
                editTextAccount.setText( user.getAccountUser( ) );
            } else
            {
                editTextAccount.setText( GlobalState.accountUser );
            }
        } catch( Exception e )
        {
            Log.e("EXCEPTION", e.getMessage( ) );
            Log.e("EXCEPTION", e.getLocalizedMessage( ) );
        }

        try
        {
            // The stake is parsed as an integer first and as a double only when that fails, so
            // "150" gives 150.0 and "150.5" gives 150.5. An empty field makes the second parse
            // throw out of this method before the dialog is shown.
            double stakeNumber = Integer.valueOf( stakeInput.getText().toString() ).intValue();
            fixtures.setStake( stakeNumber );
        } catch (Exception ex)
        {
            double stakeNumber = Double.parseDouble( stakeInput.getText().toString() );
            fixtures.setStake( stakeNumber );
        }

        // Hides the main screen's tax rows again, matching onResume and the loader.
        if (fixtures.getTaxEnable() == 0 )
        {
            winningsRow.setVisibility(View.GONE);
            winningsRow2.setVisibility(View.GONE);
            winningsTextView.setTextColor(getResources().getColor(R.color.theme_text_dark));
        }
        TextView textViewStakeEarlier = ( TextView ) view_dialog.findViewById( R.id.textViewStake );
        TextView textViewStake = ( TextView ) view_dialog.findViewById( R.id.textViewStakeTax );
        TextView textViewPosWinning = ( TextView ) view_dialog.findViewById( R.id.textViewPosWinning );
        TextView textViewTax = ( TextView ) view_dialog.findViewById( R.id.textViewTax );
        TextView textViewTotalTax = ( TextView ) view_dialog.findViewById( R.id.textViewTotalTax );
        TextView textViewWinning = ( TextView ) view_dialog.findViewById( R.id.textViewWinning );
        TextView textViewPayoutLabel = ( TextView ) view_dialog.findViewById( R.id.textView60 );
        LinearLayout layoutTaxLine = ( LinearLayout ) view_dialog.findViewById( R.id.linearLayout45 );
        LinearLayout layoutTaxLine2 = ( LinearLayout ) view_dialog.findViewById( R.id.linearLayout46 );
        LinearLayout linearLayoutBonusWithHolding = ( LinearLayout ) view_dialog.findViewById( R.id.linearLayoutBonusWithHolding );
        LinearLayout linearLayoutTotalPrize = ( LinearLayout ) view_dialog.findViewById( R.id.linearLayoutTotalPrize );
        TextView bonusWithHolding = ( TextView ) view_dialog.findViewById( R.id.textViewBonusWithHoldingValue );
        TextView totalPrize = ( TextView ) view_dialog.findViewById( R.id.textViewTotalPrizeValue );
        TextView bonusWithHoldingView = ( TextView ) view_dialog.findViewById( R.id.textViewBonusWithHolding );

        // The entered stake and the after-tax stake are copied as text from the main screen, not
        // recomputed.
        textViewStakeEarlier.setText( stakeInput.getText( ).toString( ) + " " + currency );
        textViewStake.setText( stakeView.getText( ).toString( ) + " " + currency );

        // Without tax, the tax lines are hidden and the payout shows the potential winnings. With
        // tax, it shows the net winnings next to the tax percentage and amount, all as texts
        // formatted by MultiBet.
        if (fixtures.getTaxEnable() == 0) {
            layoutTaxLine.setVisibility(View.GONE);
            layoutTaxLine2.setVisibility(View.GONE);
            textViewPayoutLabel.setText(getResources().getString(R.string.entered_stake));
            textViewWinning.setText(fixtures.getPotentialWinningsText() + " " + currency);
            bonusWithHoldingView.setText(getResources().getString(R.string.entered_stake));
        }
        else
        {
            textViewPosWinning.setText( fixtures.getPotentialWinningsText( ) + " " + currency );
            textViewTax.setText( "(" + fixtures.getTaxPercentText( ) + "): " );
            textViewTotalTax.setText( fixtures.getTaxAmountText( ) + " " + currency );
            textViewWinning.setText( fixtures.getNetWinningsText( ) + " " + currency );
        }

        // With the bonus feature on, the bonus and total rows appear and the payout line shows
        // getNetWithholdingText, overriding either value set above.
        if( GlobalState.bonusWithHoldingEnable.intValue( ) == 1 )
        {
            textViewPayoutLabel.setText( getResources( ).getString( R.string.bonus_lbl ) );
            linearLayoutBonusWithHolding.setVisibility( View.VISIBLE );
            linearLayoutTotalPrize.setVisibility( View.VISIBLE );
            bonusWithHolding.setText( fixtures.getTaxEnable() == 0 ? fixtures.getPotentialWinningsText() : fixtures.getNetWinningsText( ) + " " + currency );
            totalPrize.setText( fixtures.getWithholdingText( ) + " " + currency );
            textViewWinning.setText( fixtures.getNetWithholdingText( ) + " " + currency );
        } else
        {
            linearLayoutBonusWithHolding.setVisibility( View.GONE );
            linearLayoutTotalPrize.setVisibility( View.GONE );
        }

        GridView grid_selected_fixtures = ( GridView ) view_dialog.findViewById( R.id.gridViewSelectedFixtures );
        // This adapter gets a null listener, unlike the one on the main screen, so it has no route
        // back into onItemsReceived.
        grid_selected_fixtures.setAdapter( new FixtureListAdapter( activity, fixtures.getSelectedFixtures( ), true, false, null ) );

        RelativeLayout relative_close = ( RelativeLayout ) view_dialog.findViewById( R.id.RelativeLayoutOutDialog );
        relative_close.setOnClickListener( new DialogCancelListener( this, mDialog ) );

        ImageView close = ( ImageView ) view_dialog.findViewById( R.id.imageViewClose );
        close.setOnClickListener( new DialogCancelListener( this, mDialog ) );

        // Tapping the operator row goes to WalletFormClickListener with the operator label and the
        // account row and field, so the choice can be changed from inside this dialog.
        layoutSelectOperador.setOnClickListener( new WalletFormClickListener( this, textViewOperator, relativeLayoutAccountUser, editTextAccount ) );

        pay.setOnClickListener( new ConfirmClickListener( this, pay, editTextAccount, fixtures, mDialog ) );

        mDialog.addContentView( view_dialog, new TableLayout.LayoutParams( TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT ) );
        mDialog.show( );

        // Fades the content panel back in once the dialog is up.
        ViewCrossFader.crossFade( contentPanel, 1.0f, loadingPanel, 500 );
    }

    /**
     * Fetches one page of fixtures for the game on a background thread and applies it on the UI
     * thread. The static pageIndex and nextOffset go into the request, and loadedCount and
     * nextOffset are updated from the reply.
     */
    class FixturesLoadTask extends AsyncTask<Void, Void, MultiBet> {
        private MultiBet fixtures = null;

        @Override
        protected void onPreExecute() {
            // Fades the loading panel in over the content while the request runs.
            ViewCrossFader.crossFade( loadingPanel, 0.6f, contentPanel, 50 );
        }

        @Override
        protected MultiBet doInBackground(Void... v) {
            try {
                // The server address comes from the url preference. Any exception ends in null,
                // which shows the network-problem dialog.
                String url = activity.getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).getString("url", "");
                fixtures = WebServices.getFixturesMultiple(url, activity.getApplicationContext( ), gameId, gameName, user, nextOffset, pageIndex);
                return fixtures;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(MultiBet fixtures) {
            if (fixtures != null && fixtures.getStatus( ) != null) {
                // When the maintenance check redirects, the method returns before the final
                // cross-fade, so the loading panel stays over the content.
                if( GameSelectionText.redirectIfMaintenance( activity, fixtures.getStatus( ).getMaintenance( ) ) )
                {
                    return;
                }

                // A reply with no fixtures shows the no-fixture dialog whatever its status code.
                if (fixtures.getFixtures( ) != null && fixtures.getFixtures().size() > 0) {
                    // Only the first page becomes currentFixtures, and this happens before the
                    // status code is checked.
                    if (currentFixtures == null) {
                        currentFixtures = fixtures;
                    }
                    switch (fixtures.getStatus( ).getStatusCode( )) {
                        case -1:
                            DialogHelper.showMessageDialog(activity, getString(R.string.server_error),
                                    getString(R.string.error_100_msg) + fixtures.getStatus( ).getDescriptionMessage());
                            break;
                        case 0:
                            // Status 0 is the only success case. Operators, channels and deposit
                            // forms go into GlobalState and to the host activity, and the
                            // operators are filtered by the user's operator id, or by null for a
                            // guest.
                            GlobalState.operators = fixtures.getOperators();
                            GlobalState.channelList = fixtures.getChannels();
                            GlobalState.paymentList = fixtures.getDepositForms();
                            OperatorFilter.filterOperators( user.isGuest( ) ? null : user.getOperatorId( ) );
                            GlobalState.enabledCoupon = fixtures.getEnabledCoupon();

                            hostCallback.onListsReceived(fixtures.getOperators(), fixtures.getChannels(), fixtures.getDepositForms());

                            loadingIcon.setVisibility(View.INVISIBLE);
                            stakeTaxRow.setVisibility( GlobalState.stakeTaxEnable == 1 ? View.VISIBLE : View.GONE);

                            if( fixtures.getTaxEnable( ) == 0 )
                            {
                                winningsRow.setVisibility(View.GONE);
                                winningsRow2.setVisibility(View.GONE);
                                winningsTextView.setTextColor(getResources().getColor(R.color.theme_text_dark));
                            }

                            if (GlobalState.bonusWithHoldingEnable.intValue() == 1) {
                                bonusRow.setVisibility(View.VISIBLE);
                                totalRow.setVisibility(View.VISIBLE);
                            } else {
                                bonusRow.setVisibility(View.GONE);
                                totalRow.setVisibility(View.GONE);
                            }

                            taxLabel.setText(activity.getString(R.string.total_tax_before) + "(" + fixtures.getTaxPercentText( ) + "):");
                            taxPercentLabel.setText(activity.getString(R.string.payout_tax) + "(20%):");

                            // The selection adapter is rebuilt from currentFixtures on every page.
                            // The list adapter is either created with it or, on later pages, given
                            // both the new page and the new selection adapter.
                            gridAdapter = new FixtureListAdapter(activity, currentFixtures.getSelectedFixtures( ), true, true, selfListener);

                            if( listAdapter == null )
                            {
                                listAdapter =
                                        new MultipleFixturesAdapter(activity, listPanel, hintPanel, stakeInput, countFixtures, winningsTextView, taxView, winningsView, currentFixtures, bettingMode, user.getRole(), gridAdapter, bonusView, totalPrizeView);
                                listView.setAdapter(listAdapter);
                            }else {
                                listAdapter.addFixtures(fixtures, gridAdapter);
                            }
                            if (gridView != null) {
                                gridLabel.setVisibility(View.VISIBLE);
                                gridPanel.setVisibility(View.VISIBLE);
                                gridView.setAdapter(gridAdapter);
                            }

                            // Paging example: with a total of 250 and 100 per page, the footer is
                            // added after 100, kept after 200 and removed once 250 are counted.
                            // The footer count check keeps the footer from being added twice.
                            loadedCount = loadedCount.intValue() + fixtures.getFixtures( ).size( );
                            if( loadedCount.intValue() < fixtures.getTotalFixtures( ).intValue() )
                            {
                                if( listView.getFooterViewsCount( ) == 0 )
                                {
                                    listView.addFooterView( loadMoreFooter );
                                }
                            }
                            else
                            {
                                if( listView.getFooterViewsCount( ) > 0 )
                                {
                                    listView.removeFooterView( loadMoreFooter );
                                }
                            }

                            // The next request uses the server's limit rather than the initial
                            // 100.
                            nextOffset = fixtures.getParamLimit( );
                            taxRow.setVisibility( fixtures.getEnabledCoupon( ) == 0 ? View.GONE : View.VISIBLE );
                            break;
                        // Non-zero codes only show a dialog with the server's description. Codes 4
                        // and 5 share one message, and unknown codes do nothing.
                        case 1:
                            DialogHelper.showMessageDialog(activity, getString(R.string.server_error),
                                    getString(R.string.error_10_msg) + fixtures.getStatus( ).getDescriptionMessage());
                            break;
                        case 2:
                            DialogHelper.showMessageDialog(activity, getString(R.string.auth_error),
                                    getString(R.string.error_10_msg) + fixtures.getStatus( ).getDescriptionMessage());
                            break;
                        case 3:
                            DialogHelper.showMessageDialog(activity, getString(R.string.api_version_error),
                                    getString(R.string.api_error_message) + fixtures.getStatus( ).getDescriptionMessage());
                            break;
                        case 4:
                            DialogHelper.showMessageDialog(activity, getString(R.string.data_error),
                                    getString(R.string.error_synch_msg) + fixtures.getStatus( ).getDescriptionMessage());
                            break;
                        case 5:
                            DialogHelper.showMessageDialog(activity, getString(R.string.data_error),
                                    getString(R.string.error_synch_msg) + fixtures.getStatus( ).getDescriptionMessage());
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

            // Every path except the maintenance redirect brings the content back.
            ViewCrossFader.crossFade( contentPanel, 1.0f, loadingPanel, 500 );
        }
    }

    /**
     * Sends the selected fixtures, stake, payment form, coupon and account as a new ticket and, on
     * success, replaces this screen with TicketFragment. The constructor takes the payment method
     * before the game id, which is kept as eventId. Its user field hides the fragment's user.
     */
    class TicketSubmitTask extends AsyncTask<Void, Void, TicketDetail> {
        private TicketDetail                            ticket = null;
        private final String                    stake;
        private final Account                   user;
        private final String                    eventId;
        private final ArrayList<Game>           fixtures;
        private final String                    paymentForm;
        private final String                    coupon;
        private final String                    accountUser;

        public TicketSubmitTask(String stake, Account user, String paymentMethod, String gameId, ArrayList<Game> fixtures, String coupon, String accountUser ) {
            this.stake = stake;
            this.user = user;
            this.eventId = gameId;
            this.fixtures = fixtures;
            this.paymentForm = paymentMethod;
            this.coupon = coupon;
            this.accountUser = accountUser;
        }

        @Override
        protected void onPreExecute() {
            ViewCrossFader.crossFade( loadingPanel, 0.6f, contentPanel, 50 );
        }

        @Override
        protected TicketDetail doInBackground(Void... v) {
            try {
                String url = activity.getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).getString("url", "");

                ticket = new TicketDetail();
                // Any exception from the request returns null, which shows the network-problem
                // dialog.
                ticket = WebServices.createTicket(url, activity.getApplicationContext(), eventId, user, paymentForm, stake, fixtures, coupon, accountUser);
                return ticket;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(TicketDetail ticket) {
            if (ticket != null) {
                // Status 0 also needs a non-empty fixture list on the returned ticket; otherwise a
                // data or no-response dialog shows the server's description.
                switch (ticket.getStatus().getStatusCode()) {
                    case -1:
                        DialogHelper.showMessageDialog( activity, getString( R.string.server_error ), getString( R.string.error_100_msg ) +
                                ticket.getStatus().getDescriptionMessage( ) );
                        break;
                    case 0:
                        if (ticket.getFixtures() != null) {
                            if (ticket.getFixtures().size() > 0) {
                                //Hide keyboard
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(stakeInput.getWindowToken(), 0);
                                Bundle bld = new Bundle();
                                bld.putParcelable("ticket", ticket);

                                // Both static ticket caches are set to null once a ticket has been
                                // created.
                                UserTicketsFragment.tickets = null;
                                GuestTicketsFragment.cachedTickets = null;
                                try {
                                    // The wallet of the ticket's user is copied onto the
                                    // submitting user. If this throws, for example when either
                                    // user is missing, a new guest Account with a guest role is
                                    // passed to TicketFragment instead.
                                    user.setWallet( ticket.getUser( ).getWallet( ) );
                                    bld.putParcelable("user", user);
                                }catch (Exception ex)
                                {
                                    Account guestUser = new Account(  );
                                    guestUser.setStatus(null );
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
                                    guestUser.setAccessToken( "" );
                                    bld.putParcelable("user", guestUser);
                                }
                                ( ( MainActivity ) activity ).replaceFragmentWithArgs( bld, new TicketFragment( ) );
                            } else {
                                DialogHelper.showMessageDialog(activity, getString(R.string.invalid_ticket_data),
                                        getString(R.string.error_data_message) + ticket.getStatus().getDescriptionMessage());
                            }
                        } else {
                            DialogHelper.showMessageDialog(activity, getString(R.string.api_problem),
                                    getString(R.string.api_no_response) + ticket.getStatus().getDescriptionMessage());
                        }
                        break;
                    // Any status other than -1 and 0 shows only the server's description under the
                    // API version title.
                    default:
                        DialogHelper.showMessageDialog(activity, getString(R.string.api_version_error),
                                ticket.getStatus().getDescriptionMessage());
                        break;
                }
            } else {
                DialogHelper.showMessageDialog(activity, getString(R.string.api_error), getString(R.string.api_network_problem));
            }
            // The content fades back in whatever the outcome.
            ViewCrossFader.crossFade( contentPanel, 1.0f, loadingPanel, 500 );
        }
    }
}
