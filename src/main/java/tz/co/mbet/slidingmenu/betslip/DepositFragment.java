/*
 * Deposit screen that inflates the deposit layout and shows the amount field and operator choice
 * only to the user and affiliate roles. It then runs the deposit request in DepositTask. Tapping
 * either operator layout sets selectedOperatorId, and DepositTask gets the account, amount and
 * operator id through its constructor. The task swaps the content for a progress layout and posts
 * the deposit to the server url saved in shared preferences. It then reports success with an
 * animated status image or a message dialog, and brings the content back. onPause cancels any task
 * held in depositTask.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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

public class DepositFragment extends Fragment {

	TextView messageView;
	ImageView statusImage;
	ImageView headerImage;
	TextView amountField;
	/**
	 * Request in flight, if any. onPause cancels it so that no result is applied after the screen
	 * pauses.
	 */
	DepositTask depositTask;
	/**
	 * Operator the deposit goes to. It starts as the account's own operator and changes when
	 * either operator layout is tapped.
	 */
	String selectedOperatorId;
	/**
	 * Account read from the arguments under "user". When it is null, nothing below is wired and
	 * only a toast appears.
	 */
	Account user;

	private RelativeLayout progressLayout;
	private RelativeLayout contentLayout;
	private RelativeLayout operatorLayout, otherOperatorLayout;
	private TextView operatorLabel, otherOperatorLabel;
	private LinearLayout operatorOptionLayout;

	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Changing orientation to portrait
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.mk_fragment_intouch_deposit, container, false);

        statusImage = theView.findViewById(R.id.imageView_status);
        headerImage   = theView.findViewById(R.id.imageViewback);
        amountField = (EditText) theView.findViewById(R.id.editText1);
        TextView textViewDeposit = theView.findViewById(R.id.textView4);
        messageView = theView.findViewById(R.id.textView1);
        progressLayout = theView.findViewById(R.id.progressLayout);
        contentLayout = theView.findViewById(R.id.contentLayout);
        Bundle bundle = getArguments();

        messageView.setText(R.string.message_refill);

	    operatorOptionLayout = theView.findViewById(R.id.linearLayout3);
	    operatorLayout = theView.findViewById(R.id.layoutOperator1);
	    otherOperatorLayout = theView.findViewById(R.id.layoutOperator2);
	    operatorLabel = theView.findViewById(R.id.textOperatorLabel1);
	    otherOperatorLabel = theView.findViewById(R.id.textOperatorLabel2);
	    // Every branch below needs arguments. Without them the view keeps its inflated defaults
	    // and a "NO DATA" toast is shown.
	    if (bundle != null) {
            user = bundle.getParcelable("user");

	        SharedPreferences preferences = getActivity().getSharedPreferences(getString(R.string.prefs_name), Context.MODE_PRIVATE);
	        // An empty default means that any country other than "uganda", including none saved,
	        // keeps the layout's header image.
	        String country = preferences.getString("country", "");

	        if ("uganda".equals(country)) {
		        ImageView imageView = theView.findViewById(R.id.imageView);
		        imageView.setImageResource(R.drawable.mk_header_ug);
	        }

            if (user != null) {
                if (user.getRole() != null) {
                    // Only these three roles get the amount field, the deposit button and operator
                    // switching. The role checks are separate ifs, so a role outside every check
                    // leaves the layout as inflated.
                    if (user.getRole().equals("user") || user.getRole().equals("affiliate") || user.getRole().equals("affiliated")) {
                        amountField.setVisibility(View.VISIBLE);
                        textViewDeposit.setVisibility(View.VISIBLE);

	                    // The operator choice row appears only when OperatorFilter reports option
	                    // 1 enabled. The first label shows the name of the account's own operator.
	                    operatorOptionLayout.setVisibility(OperatorFilter.isOptionEnabled(1) ? View.VISIBLE : View.GONE);

	                    operatorLabel.setText(OperatorFilter.findOperator(user.getOperatorId()).getName());
                        selectedOperatorId = user.getOperatorId();

	                    // Choosing the account's operator highlights its label and greys the
	                    // other. It also clears the amount, message and status image, so no
	                    // earlier result stays on screen.
	                    operatorLayout.setOnClickListener(v -> {
		                    operatorLabel.setTextColor(getActivity().getResources().getColor(R.color.white));
		                    otherOperatorLabel.setTextColor(getActivity().getResources().getColor(R.color.mk_light_grey));
		                    selectedOperatorId = user.getOperatorId();
		                    messageView.setText(R.string.message_refill);
		                    amountField.setText("");
		                    statusImage.setVisibility(View.GONE);
	                    });

	                    otherOperatorLayout.setOnClickListener(v -> {
		                    otherOperatorLabel.setTextColor(getActivity().getResources().getColor(R.color.white));
		                    operatorLabel.setTextColor(getActivity().getResources().getColor(R.color.mk_light_grey));
		                    // The second layout always selects the fixed operator id "5" rather
		                    // than one taken from the account.
		                    selectedOperatorId = "5";
		                    messageView.setText(R.string.message_refill);
		                    amountField.setText("");
		                    statusImage.setVisibility(View.GONE);
	                    });

                        // Submitting the amount is handed to SubmitAmountListener, which receives
                        // this fragment.
                        textViewDeposit.setOnClickListener(new SubmitAmountListener(this));
                    }
                    if (user.getRole().equals("agent_m")) {
                        System.out.print("DepositFragment: " + user.getRole());
                    }
                    // Guests get no amount field or button, only a message asking them to
                    // register.
                    if (user.getRole().equals("guest")) {
                        amountField.setVisibility(View.GONE);
                        textViewDeposit.setVisibility(View.GONE);
                        messageView.setText("You must be registered");
                    }
                } else {
                    Toast.makeText(getActivity(), "NO ROLE", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "NO USER", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "NO DATA", Toast.LENGTH_SHORT).show();
        }
        return theView;
    }

	@Override
	public void onPause() {
		// Null until a task has been assigned. cancel(true) may interrupt the running request, and
		// AsyncTask then skips onPostExecute.
		if (depositTask != null) {
			depositTask.cancel(true);
		}
		super.onPause();
	}

	/**
	 * Runs one deposit request off the main thread. Account, amount and operator id are fixed at
	 * construction, so later taps on the operator layouts do not change a request already started.
	 */
	class DepositTask extends AsyncTask<Void, Void, ResultCode> {
		// Outer fragment, reached by the animation and click listeners
		final DepositFragment fragment = DepositFragment.this;
		final Account user;
		private final String amount;
		final String operatorId;

		public DepositTask(Account user, String amount, String operatorId) {
			super();
			this.user = user;
			this.amount = amount;
			this.operatorId = operatorId;
		}

		@Override
		protected void onPreExecute() {
			// Shows the progress layout over the content while the request runs. onPostExecute
			// reverses the same pair of layouts.
			ViewCrossFader.crossFade(contentLayout, 0.6f, progressLayout, 50);
		}

		@Override
		protected ResultCode doInBackground(Void... params) {
			try {
				// The server url is read from shared preferences on every run, with an empty
				// string as the default.
				SharedPreferences sp = DepositFragment.this.getActivity().getSharedPreferences(getString(R.string.prefs_name), Context.MODE_PRIVATE);
				String url = sp.getString("url", "");
				return WebServices.setDeposit(getActivity(), url, user, amount, operatorId);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(final ResultCode result) {

			if(result != null) {
				// Status 0 is success. Status -1 shows the insufficient-funds message followed by
				// the server description. Any other code shows the server description alone in a
				// dialog.
				switch (result.getStatus().getStatusCode()) {
				case 0:
					// adding Status image
					statusImage.setImageDrawable(getResources().getDrawable(R.drawable.mk_icon_deposit_success));
					statusImage.setColorFilter(getResources().getColor(R.color.mk_dark_green));
					statusImage.setVisibility(View.VISIBLE);
					ViewAnimations.scaleAndFade(statusImage, 2000, 0f, 1f, 0.1f, 1f, new AmountAnimationListener(this, result));

					break;

				case -1:
					DialogHelper.showMessageDialog(getActivity(), getString(R.string.title_deposit), getString(R.string.message_deposit_insufficient_server_funds) + result.getStatus().getDescriptionMessage());
					break;

				default:
					DialogHelper.showMessageDialog(getActivity(), getString(R.string.title_deposit), result.getStatus().getDescriptionMessage());
				}
			} else {
				Toast.makeText(getActivity(), getString(R.string.generic_no_data), Toast.LENGTH_SHORT).show();
			}

			// Runs for every outcome, including a null result, so the content layout always comes
			// back after the request.
			ViewCrossFader.crossFade(progressLayout, 1, contentLayout, 500);
		}
	}
}
