/*
 * Shows a jackpot's fixtures in a grid with the accumulated pot and the earliest close date, and
 * builds the payment and operator dialogs that lead to placing a ticket. onCreateView reads the
 * game title, game id and user from the arguments. It then either reuses the static fixtures cache
 * on state restore or starts FixturesTask. A successful load is cached in that static field and
 * its operators, channels and payment forms are published to GlobalState and to the host activity.
 * PlaceBetTask sends the chosen fixtures and, on success, opens TicketFragment. Each request
 * cross-fades a loading layout over the content layout and back.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import java.util.ArrayList;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GameSelectionText;
import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.ViewAnimations;
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.adapters.JackpotPickAdapter;
import tz.co.mbet.adapters.JackpotFixtureAdapter;
import tz.co.mbet.adapters.OperatorAdapter;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.TicketDetail;
import tz.co.mbet.model.JackpotFixture;
import tz.co.mbet.model.Operators;
import tz.co.mbet.model.Response;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.slidingmenu.MainActivity;
import tz.co.mbet.slidingmenu.callbacks.TripleListCallback;

public class FixtureListFragment extends Fragment {
	/**
	 * Shows the pot with the currency suffix. It is package-visible, bounces when tapped, and is
	 * also handed to JackpotFixtureAdapter in the payment dialog.
	 */
	TextView amountText;

	private TextView closeDateText;
	private ImageView statusIcon;
	private RelativeLayout loadingLayout;
	private RelativeLayout contentLayout;
	private GridView gridView;
	/**
	 * The host activity, cast in onAttach, which is given the operator, channel and payment lists
	 * after a successful load.
	 */
	private TripleListCallback listener;
	/**
	 * Taken from the "gameid" argument and sent with every ticket PlaceBetTask creates.
	 */
	private String gameId;
	/**
	 * The phone-entry row of the payment dialog. It is null until showPaymentDialog runs and is
	 * then passed to OperatorAdapter.
	 */
	private LinearLayout operatorLayout;
	Account user = null;
	private Operators operators;
	/**
	 * Account field of the payment dialog. It is prefilled from the logged-in user, or from
	 * GlobalState.accountUser for guests.
	 */
	EditText accountInput;

	/**
	 * Static, so it outlives this fragment instance. onCreateView reuses it only when
	 * savedInstanceState is non-null, and clears it before each fresh load.
	 */
	static Response fixtures;

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// The cast throws ClassCastException if the host activity does not implement
			// TripleListCallback.
			listener = (TripleListCallback) activity;
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}


		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			final View rootView = inflater.inflate(R.layout.fragment_fixture_list, null);
			TextView textViewTitulo = (TextView) rootView.findViewById(R.id.textViewTitulo);
			loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_carregar);
			contentLayout = (RelativeLayout) rootView.findViewById(R.id.gerar_ticket_content);

			gridView = (GridView) rootView.findViewById(R.id.grid_result);
			closeDateText = (TextView) rootView.findViewById(R.id.textViewFechaTicket);
amountText = (TextView) rootView.findViewById(R.id.textViewPremio);
			statusIcon = (ImageView) rootView.findViewById(R.id.status_icon);
statusIcon.setVisibility(View.VISIBLE);
			// Read from the app's private preferences. It falls back to an empty string, which
			// leaves amounts with a trailing space and no unit.
			String currency = getActivity().getSharedPreferences(getActivity().getString(R.string.preferencias), Context.MODE_PRIVATE).getString("currency","");

			LinearLayout linearLayoutGenerateTicket = (LinearLayout) rootView
					.findViewById(R.id.button_list_scan);
			linearLayoutGenerateTicket
					.setOnClickListener(new ActionClickListener(this, currency));
			amountText.setOnClickListener(new BounceClickListener(this));

			Bundle bundle = getArguments();
			if (bundle != null) {

				String game = bundle.getString("game", "");
				gameId = bundle.getString("gameid", "");
				user = bundle.getParcelable("user");
				if(user.getRole() != null) {
				    if (user.getRole().toUpperCase().equals("USER"))
					    	System.out.print("Super1x2List :"+user.getRole().toUpperCase());
				    if (user.getRole().toUpperCase().equals("AGENT_M"))
					    	System.out.print("Super1x2List :"+user.getRole().toUpperCase());
				    // A guest whose selected operator has id "0" gets the first operator from
				    // OperatorFilter as the global selection.
				    if (user.getRole().toUpperCase().equals("GUEST") && "0".equals(OperatorFilter.getSelectedOperator().getId()))
				    {
				        GlobalState.selectedOperatorId = OperatorFilter.firstOperatorId();
				    }
				}
				else
					Toast.makeText(getActivity(), "NO USER", Toast.LENGTH_SHORT).show();
				textViewTitulo.setText(game);

					if (savedInstanceState != null && fixtures != null) {
statusIcon.setVisibility(View.INVISIBLE);
						contentLayout.setVisibility(View.VISIBLE);
						loadingLayout.setVisibility(View.GONE);

						JackpotPickAdapter adapterscan_grid = new JackpotPickAdapter(
								getActivity(), fixtures);
						gridView.setAdapter(adapterscan_grid);
						try {
							DecimalFormat formatter = new DecimalFormat(
									"###,###,###.##");
							// DecimalFormat with "###,###,###.##" drops trailing zeros, so
							// 1234567.5 shows as "1,234,567.5". A non-numeric pot makes
							// Double.valueOf throw, and the whole-number text is shown instead.
							amountText.setText(formatter.format(Double.valueOf(fixtures.getAccumulatedPot()))+" "+currency);
						} catch (Exception ex) {
							amountText.setText(fixtures.getAccumulatedPotWhole()+" "+currency);
						}
						// Keeps the smallest close date by String.compareTo, which is lexical.
						// FixturesTask caches only non-empty element lists, so get(0) has an
						// element here.
						String closeDate = fixtures.getElements()
								.get(0).getCloseDate();
						for (JackpotFixture elem : fixtures.getElements()) {
							if (closeDate.compareTo(elem.getCloseDate()) > 0) {
								closeDate = elem.getCloseDate();
							}
						}
						closeDateText.setText(getString(R.string.close_date)
								+ " " + closeDate);
					} else {

						// Cleared before loading, so a failed load cannot leave a previous
						// jackpot's data to be reused later.
						fixtures = null;
						new FixturesTask().execute();
					}
			} else {
				Toast.makeText(getActivity(), "NO DATA", Toast.LENGTH_SHORT)
						.show();
			}

			return rootView;

		}
		/**
		 * Builds a full-screen translucent payment dialog: operator choice, account field, stake
		 * before and after tax, possible winning and the selected fixtures. The pay button is
		 * wired to SubmitClickListener with this response and dialog.
		 */
		final void showPaymentDialog(final Response fixtures, String currency) {

			final Dialog mDialog = new Dialog(getActivity(),
					android.R.style.Theme_Translucent_NoTitleBar);
			View view_dialog = View.inflate(getActivity(),
					R.layout.dialog_payment_jackpot, null);

			LinearLayout pay = (LinearLayout) view_dialog
					.findViewById(R.id.button_acept_dialog_pay);
			LinearLayout stakeTax = (LinearLayout) view_dialog
					.findViewById(R.id.layout_stake_tax);
			LinearLayout layoutSelectOperador = (LinearLayout) view_dialog.findViewById(R.id.layout_select_operador);
			final TextView textViewOperator = (TextView) view_dialog.findViewById(R.id.textview_select_operador);
			operatorLayout = (LinearLayout) view_dialog
					.findViewById(R.id.layout_phone);
			accountInput = (EditText) view_dialog.findViewById(R.id.edittext_phone_input_jp);

			// The tax row is shown only when stakeTaxEnable is 1. The same flag decides whether tax is
			// added back into the pre-tax stake below.
			stakeTax.setVisibility(GlobalState.stakeTaxEnable==1 ?  View.VISIBLE : View.GONE);
            // If the current operator's payment is not active, the selection falls back to the
            // first entry of GlobalState.selectedOperators.
            if(!OperatorFilter.getSelectedOperator().isPaymentOperatorActive())
                GlobalState.selectedOperatorId = GlobalState.selectedOperators.get(0).getId();
            textViewOperator.setText(OperatorFilter.getSelectedOperator().getPaymentName());
			// The phone row is visible only when the selected operator id is "5" and that
			// operator's account-form flag is "1".
			operatorLayout.setVisibility(GlobalState.selectedOperatorId.equals("5")
                    && OperatorFilter.getSelectedOperator().getAccountFormTicket().equals("1") ? View.VISIBLE : View.GONE);
            // Any exception here, such as a user with a null role, is logged and leaves the field
            // empty.
            try{
                if(user!=null&&!user.getRole().toUpperCase().equals("GUEST")){
                    Log.e("ACCOUNTUSER",user.getAccountUser());
                    accountInput.setText(user.getAccountUser());
                }else{
                    accountInput.setText(GlobalState.accountUser);
                }
            }
            catch(Exception ex){
                Log.e("EXCEPTION",ex.getMessage());
                Log.e("EXCEPTION",ex.getLocalizedMessage());
                }
			TextView textViewStake = (TextView) view_dialog
					.findViewById(R.id.textViewStake);
			TextView textViewStakeEarlier = (TextView) view_dialog
					.findViewById(R.id.textViewStakeEarlier);
			// Grouping commas are stripped so parseDouble accepts the amount. For example, a stake
			// of "1,000" with stakeTaxValue 20 gives 1000 * 100 / 80 = 1,250.00 before tax. Without
			// the tax flag the divisor is 100 and the stake is unchanged.
			String amount = fixtures.getAmount().replace(",", "");
			// Stake before tax was deducted, when tax applies
			Double amountWithoutTax = (Double.parseDouble(amount) * 100) / (100 - (GlobalState.stakeTaxEnable==1?GlobalState.stakeTaxValue : 0));
			DecimalFormat formatterAmount = new DecimalFormat("###,###,##0.00");
			textViewStakeEarlier.setText(formatterAmount.format(amountWithoutTax)+" "+ currency);
			textViewStake.setText(amount+" " +currency);

			TextView textViewWinning = (TextView) view_dialog
					.findViewById(R.id.textViewPossibleWinning);

			try {
				DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
				// Unlike the main screen, the winning uses the "0.00" pattern, so it always shows
				// two decimals and no currency: 1250 shows as "1,250.00".
				textViewWinning.setText(formatter.format(Double.valueOf(fixtures.getAccumulatedPot())));
			} catch (Exception ex) {
				textViewWinning.setText(fixtures.getAccumulatedPotWhole());
			}

			GridView grid_selected_fixtures = (GridView) view_dialog
					.findViewById(R.id.grid_selected_fixtures);
			// The application context is passed here, while the main grid's adapter gets the
			// activity.
			JackpotFixtureAdapter adapterscan_selected_fixtures = new JackpotFixtureAdapter(
					getActivity().getApplicationContext(), amountText, fixtures.getElements());
			grid_selected_fixtures.setAdapter(adapterscan_selected_fixtures);

			RelativeLayout relative_close = (RelativeLayout) view_dialog
					.findViewById(R.id.cerrar);
			relative_close
					.setOnClickListener(new CloseDialogListener(this, mDialog));

			ImageView close = (ImageView) view_dialog
					.findViewById(R.id.close_dialog_pay);
			close.setOnClickListener(new CloseDialogListener(this, mDialog));

            // Tapping the operator row hands the operator label to ShowViewClickListener.
            layoutSelectOperador.setOnClickListener(new ShowViewClickListener(this, textViewOperator));
			pay.setOnClickListener(new SubmitClickListener(this, pay, fixtures,  mDialog));

			mDialog.addContentView(view_dialog, new TableLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

			mDialog.show();

			// Fades the content back in, as a load may still show the loading layout when the
			// dialog opens.
			ViewCrossFader.crossFade(contentLayout, 1.0F,
					loadingLayout, 500);

		}

	/**
	 * Places a jackpot ticket in the background for the given account, payment method, fixtures
	 * and account number. It reads the service base URL from preferences under "url". Any
	 * exception in the request yields null, which onPostExecute reports as a server error.
	 */
	class PlaceBetTask extends AsyncTask<Void, Void, TicketDetail> {

		private TicketDetail ticketResult = null;
		private final Account account;
		private final ArrayList<JackpotFixture> selectedFixtures;
		private final String paymentMethod;
		private final String accountUser;

		public PlaceBetTask(Account account, String paymentMethod,
				ArrayList<JackpotFixture> selectedElements,String accountUser) {
			this.account = account;
			selectedFixtures = selectedElements;
			this.paymentMethod = paymentMethod;
			this.accountUser = accountUser;


		}

		@Override
		protected void onPreExecute() {

			// Start progress
			ViewCrossFader.crossFade(loadingLayout,
					0.6F, contentLayout, 50);
		}

		@Override
		protected TicketDetail doInBackground(Void... arg0) {
			try {
				String url = getActivity().getSharedPreferences(getString(R.string.preferencias), Context.MODE_PRIVATE).getString("url","");
				ticketResult = new TicketDetail();
				ticketResult = WebServices.createJackpotTicket(url,
						getActivity().getApplicationContext(),gameId, account,  paymentMethod , "", selectedFixtures, accountUser);
				return ticketResult;

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(TicketDetail ticket) {

			super.onPostExecute(ticket);
			// Status -1 shows the logout message, 0 is success, and any other code shows the
			// server's description under the no-such-user title.
			if (ticket != null) {
				int statusCode = ticket.getStatus().getStatusCode();
				if (statusCode == -1) {
						DialogHelper.showMessageDialog(getActivity(),
								getString(R.string.message_logout), getString(R.string.loging_error_message)+ticket.getStatus().getDescriptionMessage());
				} else if (statusCode == 0) {
						if (ticket.getFixtures() != null) {
							if (ticket.getFixtures().size() > 0) {
								Bundle bndl = new Bundle();
								bndl.putParcelable("ticket", ticket);
								// The cached ticket lists are cleared only once a ticket with at
								// least one fixture comes back.
								UserTicketsFragment.tickets = null;
								GuestTicketsFragment.cachedTickets = null;
								try {
                                    // If the ticket carries no user or wallet, the exception
                                    // branch passes a placeholder guest account with role "guest"
                                    // to TicketFragment instead.
                                    account.setWallet(ticket.getUser().getWallet());

                                    bndl.putParcelable("user", account);
								}catch (Exception ex){

									Account _user = new Account();
									_user.setStatus(null);
									_user.setId(null);
									_user.setEmail("Guest user");
									_user.setUsername("Guest");
									_user.setPhone(null);
									_user.setRole("guest");
									_user.setPassword(null);
									_user.setFirstName("guest");
									_user.setLastName("");
									_user.setOperatorId(null);

									_user.setWallet(null);
									_user.setAccessToken("");
									bndl.putParcelable("user", _user);
								}
									((MainActivity) getActivity()).replaceFragmentWithArgs(bndl, new TicketFragment());
							} else {
								DialogHelper.showMessageDialog(
										getActivity(),
										getString(R.string.no_events_title),
										getString(R.string.no_events_message)
										+ ticket.getStatus()
										.getDescriptionMessage());

							}
						} else {
							DialogHelper.showMessageDialog(getActivity(),
									getString(R.string.no_events_selected_title),
									getString(R.string.no_events_selected_message)+ ticket.getStatus()
											.getDescriptionMessage());

						}
				} else {
						DialogHelper.showMessageDialog(getActivity(),
								getString(R.string.no_such_user_title),
								ticket.getStatus().getDescriptionMessage());
				}
			} else {

				DialogHelper.showMessageDialog(getActivity(),
						getString(R.string.server_error_title),
						getString(R.string.server_error_message));
			}
			// Runs for every outcome, so the content returns after any message dialog.
			ViewCrossFader.crossFade(contentLayout, 1.0F,
					loadingLayout, 500);
		}

	}



	/**
	 * Loads the jackpot fixtures for the current user and either caches and displays them or shows
	 * a message matched to the failure or status code.
	 */
	private class FixturesTask extends AsyncTask<Void, Void, Response> {

		@Override
		protected void onPreExecute() {
			ViewCrossFader.crossFade(loadingLayout, 0.6F,
					contentLayout, 50);

		}

		@Override
		protected Response doInBackground(Void... arg0) {
			try {
				String url = getActivity().getSharedPreferences(getString(R.string.preferencias), Context.MODE_PRIVATE).getString("url","");
				return WebServices.getFixturesJp(url,
						getActivity().getApplicationContext(), user);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Response _fixtures) {
			// A fragment left while loading (or replaced on rotation, which loads anew) has no
			// screen to show the fixtures on.
			if (!isAdded())
				return;

			// A null response or a response without a status both count as a server error.
			if ((_fixtures == null || _fixtures.getStatus() == null)) {
				DialogHelper.showMessageDialog(
						getActivity(),
						getString(R.string.server_error_title),
						getString(R.string.server_error_message));

			}else if (GameSelectionText.redirectIfMaintenance(getActivity(),_fixtures.getStatus().getMaintenance()))   {
				return;
			} else if (_fixtures.getElements() == null
					|| _fixtures.getElements().size() <= 0) {
				DialogHelper.showMessageDialog(getActivity(),
						getString(R.string.no_events_title),
						getString(R.string.close_date_message_list));
			} else {
				// Stored before the status code is checked, so a response with a non-zero code
				// also becomes the cache reused on restore.
				fixtures = _fixtures;
				switch (fixtures.getStatus().getStatusCode()) {
				case -1:
					DialogHelper.showMessageDialog(getActivity(),
							getString(R.string.message_logout), getString(R.string.loging_error_message)+fixtures.getStatus().getDescriptionMessage());
				break;
				case 0:
					GlobalState.operators = fixtures.getOperators();
					GlobalState.channelList = fixtures.getChannels();
					GlobalState.paymentList = fixtures.getDepositForms();
					// Guests are filtered with a null operator id, and other users with their own
					// operator id. This runs before the lists go to the listener.
					OperatorFilter.filterOperators(user.isGuest() ? null : user.getOperatorId());
					listener.onListsReceived(fixtures.getOperators(), GlobalState.channelList, GlobalState.paymentList);
					statusIcon.setVisibility(View.INVISIBLE);
				// Formatted as in onCreateView. A non-numeric pot falls back to the whole-number
				// text.
				String currency = getActivity().getSharedPreferences(getActivity().getString(R.string.preferencias), Context.MODE_PRIVATE).getString("currency","");
				try {
					DecimalFormat formatter = new DecimalFormat("###,###,###.##");
					
					amountText.setText(formatter.format(Double.valueOf(fixtures.getAccumulatedPot()))+" "+currency);
				} catch (Exception ex) {
					amountText.setText(fixtures.getAccumulatedPotWhole()+" "+currency);
				}
				ViewAnimations.bounceTranslationY(amountText,300,-20f,10f,5);	
					String closeDate = fixtures.getElements().get(0)
							.getCloseDate();
					for (JackpotFixture elem : fixtures.getElements()) {
						if (closeDate.compareTo(elem.getCloseDate()) > 0) {
							closeDate = elem.getCloseDate();
						}
					}
					closeDateText.setText(getString(R.string.close_date) + " "
							+ closeDate);
					JackpotPickAdapter adapterscan_grid = new JackpotPickAdapter(
							getActivity(), fixtures);
					gridView.setAdapter(adapterscan_grid);
					break;
				case 1:
					DialogHelper.showMessageDialog(getActivity(),
							getString(R.string.message_logout),
							getString(R.string.no_user_wallet_message)+fixtures.getStatus().getDescriptionMessage());
					break;
				case 2:
					DialogHelper.showMessageDialog(getActivity(),
							"No Post request Error",
							"Could not login. An unknown error occurred. " + fixtures.getStatus().getDescriptionMessage());
						break;
				case 3:
					DialogHelper.showMessageDialog(getActivity(),
							getString(R.string.no_such_user_title),
							getString(R.string.no_such_user_message)+fixtures.getStatus().getDescriptionMessage());
					break;
				// Codes 4 and 5 show the same insufficient-balance message. Codes not listed here
				// show no dialog.
				case 4:
					DialogHelper.showMessageDialog(getActivity(),
							getString(R.string.no_balance_title),
							getString(R.string.insufficient_balanc_message)+fixtures.getStatus().getDescriptionMessage());
					break;
				case 5:
				DialogHelper.showMessageDialog(getActivity(),
						getString(R.string.no_balance_title),
						getString(R.string.insufficient_balanc_message)+fixtures.getStatus().getDescriptionMessage());
				break;

				}
			}
			// Reached on every path except an early return for a detached fragment or a
			// maintenance redirect.
			ViewCrossFader.crossFade(contentLayout, 1.0F,
					loadingLayout, 500);

		}

	}
	/**
	 * Opens a list of operators in its own dialog. OperatorAdapter receives the label to update,
	 * the dialog, the payment dialog's phone row and account field, and the user. operatorLayout
	 * and accountInput are set only by showPaymentDialog, so they are null if this runs first.
	 */
	final void showOperatorDialog(TextView tvOperador) {
		final Dialog mDialog = new Dialog(getActivity(),
				android.R.style.Theme_Translucent_NoTitleBar);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		OperatorAdapter adapter = new OperatorAdapter(getActivity(),
                operators, tvOperador, mDialog, operatorLayout,accountInput,user);
		View view_dialog = inflater.inflate(R.layout.dialog_operator_selector, null);
		ListView listView = (ListView) view_dialog.findViewById(R.id.grid_result);

		listView.setAdapter(adapter);
		RelativeLayout closeDialog = (RelativeLayout) view_dialog.findViewById(R.id.cerrar);

		closeDialog.setOnClickListener(new CloseDialogListener(this, mDialog));

		mDialog.addContentView(view_dialog, new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		mDialog.show();
	}
}
