/*
 * Withdraw screen for accounts with role user, affiliate or affiliated, with a message-only view
 * for guests. The cash and account options toggle useSavedAccount and the account field, which
 * WithdrawClickListener reads to choose the withdraw target. WithdrawTask cross-fades the two
 * layouts before the request and back after it. On success it plays an icon animation whose
 * AnimationEndListener writes the server message; otherwise it shows an error dialog or toast. The
 * package-private view fields are shared with those two listener classes.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.ViewAnimations;
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.ResultCode;
import tz.co.mbet.network.WebServices;

public class WithdrawFragment extends Fragment {

    Account user;
    /**
     * True after the account option is tapped and false after the cash option. It starts false, so
     * the form begins in cash mode.
     */
    boolean useSavedAccount;
    EditText accountInput;
    /**
     * Declared as TextView but bound to an EditText; WithdrawClickListener parses its text as the
     * amount.
     */
    TextView amountInput;
    ImageView statusIcon;
    TextView messageView;
    private RelativeLayout progressLayout;
    private RelativeLayout formLayout;
    /**
     * Only the most recently started request is referenced here.
     */
    WithdrawTask withdrawTask;
    private RelativeLayout cashOption;
    private RelativeLayout accountOption;
    private TextView cashLabel;
    private TextView accountLabel;
    private LinearLayout agentLayout;


    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.withdraw_fragment, container,
				false);

		accountInput = (EditText) rootView.findViewById(R.id.account);
		statusIcon = (ImageView) rootView.findViewById(R.id.statusIcon);
		amountInput = (EditText) rootView.findViewById(R.id.amount);

		TextView withDraw = (TextView) rootView.findViewById(R.id.depositButton);
		messageView = (TextView) rootView.findViewById(R.id.label_top);
		progressLayout = (RelativeLayout) rootView
				.findViewById(R.id.layoutContent);
		formLayout = (RelativeLayout) rootView
				.findViewById(R.id.loadingLayout);

		agentLayout = (LinearLayout) rootView.findViewById(R.id.agent_layout);
		cashOption = (RelativeLayout) rootView
				.findViewById(R.id.cash_type_option);
		accountOption = (RelativeLayout) rootView
				.findViewById(R.id.account_type_option);
		cashLabel = (TextView) rootView.findViewById(R.id.cash_label);
		accountLabel = (TextView) rootView.findViewById(R.id.account_label);

		Bundle bundle = getArguments();

		// Default prompt, replaced for guests below.
		messageView.setText(R.string.dialog_message_auth_user_message);

		if (bundle != null) {
			user = (Account) bundle.getParcelable("user");
			if (user != null) {
				if (user.getRole() != null) {
					// These role checks are case-sensitive and lowercase, unlike MainFragment's. A
					// role matching none of the checks leaves the views as the layout defines
					// them, with no click listeners.
					if (user.getRole().equals("user")
							|| user.getRole().equals("affiliate")
							|| user.getRole().equals("affiliated")) {
						amountInput.setVisibility(View.VISIBLE);
						withDraw.setVisibility(View.VISIBLE);
						// The agent layout shows only when OperatorFilter reports option 1
						// enabled.
						agentLayout.setVisibility(OperatorFilter
								.isOptionEnabled(Integer.valueOf(1)) ? View.VISIBLE
								: View.GONE);
						// The cash option is labelled with the name of the user's own operator.
						cashLabel.setText(OperatorFilter.findOperator(
								user.getOperatorId()).getName());

						// Cash mode clears and hides the account field, so the click listener sees
						// an empty account and withdraws through the user's operator.
						cashOption.setOnClickListener(v -> {
							useSavedAccount = false;
							accountInput.setText("");
							accountInput.setVisibility(View.GONE);
							cashLabel.setTextColor(getActivity()
									.getResources().getColor(
											R.color.green));
							accountLabel.setTextColor(getActivity()
									.getResources().getColor(
											R.color.gray));
						});

						// Account mode prefills the saved account number only when it is
						// non-empty; otherwise the field keeps its current text.
						accountOption.setOnClickListener(v -> {
							useSavedAccount = true;
							if (user.getAccountUser() != null
									&& !user.getAccountUser().equals("")) {
								accountInput.setText(user.getAccountUser());
							}
							accountInput.setVisibility(View.VISIBLE);
							accountLabel.setTextColor(getActivity().getResources().getColor(R.color.green));
							cashLabel.setTextColor(getActivity().getResources().getColor(R.color.gray));
						});

						withDraw.setOnClickListener(new WithdrawClickListener(this));
					}
					// agent_m only prints the role to standard output and gets no form listeners.
					if (user.getRole().equals("agent_m")) {
						System.out.print("WithDrawFragment :"
								+ user.getRole().toUpperCase());
					}
					// Guests get only the registration message, and the form controls are hidden.
					if (user.getRole().equals("guest")) {
						amountInput.setVisibility(View.GONE);
						withDraw.setVisibility(View.GONE);
						messageView.setText("You must be registered");
						accountInput.setVisibility(View.GONE);
					}
				} else
					Toast.makeText(getActivity(), "NO ROLE", Toast.LENGTH_SHORT)
							.show();
			} else
				Toast.makeText(getActivity(), "NO USER", Toast.LENGTH_SHORT)
						.show();
		} else
			Toast.makeText(getActivity(), "NO DATA", Toast.LENGTH_SHORT).show();
		return rootView;
	}


	@Override
	public void onDestroyView() {
		// A pause lets the request finish and show its result. Once the view is gone, a cancelled
		// task skips onPostExecute, so the old form is not faded back in for that request.
		if (withdrawTask != null) {
			withdrawTask.cancel(true);
		}
		super.onDestroyView();
	}

	class WithdrawTask extends AsyncTask<Void, Void, ResultCode> {

		// Enclosing fragment, read by AnimationEndListener
		final WithdrawFragment owner = WithdrawFragment.this;

		private final String token;
		private final String amount;
		private final String operatorId;
		private final String account;

		/**
		 * The amount arrives already parsed and turned back into a string by the caller. The
		 * account is null in cash mode.
		 */
		public WithdrawTask(String _token, String _amount, String _operator_id, String _account) {
			this.token = _token;
			this.amount = _amount;
			this.operatorId = _operator_id;
			this.account = _account;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground; onPostExecute cross-fades the same two
			// layouts the other way.
			ViewCrossFader.crossFade(formLayout, 0.6f, progressLayout, 50);
		}

		@Override
		protected ResultCode doInBackground(Void... params) {
			// Any exception in the lookup or the call is printed and becomes null, which
			// onPostExecute reports with a toast.
			try {
				SharedPreferences sp = getActivity().getSharedPreferences(
						getString(R.string.shared_pref), Context.MODE_PRIVATE);
				String url = sp.getString("url", "");
				return WebServices.setWithdraw(getActivity(), url, user, amount, operatorId, account);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ResultCode response) {
			if (response != null) {
				// 0 is success. -1 shows the unknown-error text with the server description
				// appended, and every other code shows just the server description.
				switch (response.getStatus().getStatusCode()) {
				case 0:
					statusIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.image_success));
					statusIcon.setColorFilter(getResources().getColor(
							R.color.valid));
					statusIcon.setVisibility(View.VISIBLE);
					// The success message is written only when this animation ends, through
					// AnimationEndListener.
					ViewAnimations.scaleAndFade(statusIcon, 2000, 0f, 1f,
							0.1f, 1f, new AnimationEndListener(this, response));
					break;

				default:
					DialogHelper.showMessageDialog(getActivity(),
							getString(R.string.dialog_title_error), response.getStatus().getDescriptionMessage());
					break;

				case -1:
					DialogHelper.showMessageDialog(getActivity(),
							getString(R.string.dialog_title_error),
							getString(R.string.dialog_message_unknown_error)
									+ response.getStatus().getDescriptionMessage());
					break;
				}
			} else {
				Toast.makeText(
						getActivity(),
						getString(R.string.dialog_message_fatal_error),
						Toast.LENGTH_SHORT).show();
			}
			// Reached after every branch above, including a null response, so the layouts are
			// always swapped back.
			ViewCrossFader.crossFade(progressLayout, 1f, formLayout, 500);
		}

	}
}
