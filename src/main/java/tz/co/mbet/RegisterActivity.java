/*
 * Runs the registration screen. onCreate fills two spinners and several fields from GlobalState
 * and saved preferences, shows or hides optional inputs according to GlobalState flags, and
 * attaches the listener classes that handle terms, toggles, password visibility and submission.
 * RegistrationTask sends the form values to WebServices.registerUser off the main thread,
 * cross-fading the form out first and back in afterwards. On status 0 it saves the access token,
 * updates GlobalState and OperatorFilter and moves to MainActivity; every other outcome shows a
 * DialogHelper message. Back navigation returns to MainActivity or LoginActivity depending on the
 * caller extra.
 */
package tz.co.mbet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Pattern;

import tz.co.mbet.adapters2.ImageLoader;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.Language;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.slidingmenu.MainActivity;
import tz.co.mbet.slidingmenu.betslip.WebPageFragment;

public class RegisterActivity extends Activity {

	/**
	 * While a registration runs, the form and the fragment area swap roles through ViewCrossFader.
	 * The fragment area also receives a WebPageFragment through openFragment.
	 */
	private RelativeLayout contentLayout;
	private RelativeLayout fragmentContainer;
	/**
	 * Comes from the "classActivity" extra. Only the value "main" sends back navigation to
	 * MainActivity.
	 */
	private String callerActivity;
	/**
	 * Package-visible so that TermsClickListener can put it into the fragment bundle. It is null
	 * when the intent has no extras or no "user" entry.
	 */
	Account currentUser;
	private Spinner operatorSpinner;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		EditText etPhone = (EditText) findViewById(R.id.et_register_phone);
		findViewById(R.id.et_register_name);
		findViewById(R.id.et_register_lastname);
		findViewById(R.id.et_register_email);
		EditText etUserName= (EditText) findViewById(R.id.et_register_username);
		EditText etPassword = (EditText) findViewById(R.id.et_register_password);
		ImageButton ibRegister = (ImageButton) findViewById(R.id.ib_register);
		CheckBox cbTerms = (CheckBox) findViewById(R.id.cb_terms);
		CheckBox cbPassword = (CheckBox) findViewById(R.id.cb_register_password);
		Spinner spinner = (Spinner) findViewById(R.id.sp_how_to_find_us);
		ImageView imagePromotion = (ImageView) findViewById(R.id.iv_register_promotion_image);
		TextView textViewTermsHeader = (TextView) findViewById(R.id.tv_terms);
		LinearLayout termsLayoutHeader = (LinearLayout) findViewById(R.id.ll_layout_terms_header);
		TextView textViewTermsOperator = (TextView) findViewById(R.id.tv_detail_terms);
		LinearLayout termsLayoutOperator = (LinearLayout) findViewById(R.id.ll_layout_terms);
		LinearLayout layoutTermsDetail = (LinearLayout) findViewById(R.id.ll_layout_terms_detail);
		TextView textDetailTerms = (TextView) findViewById(R.id.tv_detail_terms_header);
		LinearLayout optionalLayout = (LinearLayout) findViewById(R.id.ll_optional_fields);
		EditText etRafiki = (EditText) findViewById(R.id.et_register_rafiki);
		EditText etAffiliate = (EditText) findViewById(R.id.et_register_affiliate);
		Button btRafikiToggle = (Button) findViewById(R.id.iv_rafiki_toggle);

		fragmentContainer = (RelativeLayout) findViewById(R.id.fragment_container);
		contentLayout = (RelativeLayout) findViewById(R.id.second_container);

		final SharedPreferences settings = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		// Only the exact value "uganda" swaps both logos. An empty or different country keeps the
		// layout's images.
		String COUNTRY = settings.getString("country", "");

		if ("uganda".equals(COUNTRY)) {
			ImageView logoImageBack = (ImageView) findViewById(R.id.Logo_image_back);
			logoImageBack.setImageResource(R.drawable.back_logo_uganda);
			ImageView logoImage = (ImageView) findViewById(R.id.Logo_image);
			logoImage.setImageResource(R.drawable.logo_uganda);
		}


		//Receive caller activity
		Bundle extras = getIntent().getExtras();
		// Without extras, callerActivity and currentUser stay null, so back navigation goes to
		// LoginActivity.
		if (extras != null) {
			Log.e("BUNDLE", "entra en el bundle");
			callerActivity = extras.getString("classActivity");
			currentUser = (Account) extras.getParcelable("user");
		}

		if (GlobalState.languageList!=null){
			Log.e("BUNDLE", "NO NULL");
			Log.e("BUNDLE", "NUMBER: " + GlobalState.languageList.size());
		}else{
			Log.e("BUNDLE", "NULL");
		}

		// This loop and the spinner loop below iterate GlobalState.languageList, so it must be
		// non-null before this activity is created.
		for (Language aux : GlobalState.languageList) {
			Log.e("BUNDLE", "RegisterActivity: " + aux.getName());
		}

    	/* --- Spinner how to find us ---- */
		final ArrayList<String> howToFindUs = new ArrayList<>();
		// Index 0 is a placeholder, so a spinner position n above 0 maps to languageList entry
		// n-1.
		howToFindUs.add(" - Select - ");
		for (Language origin : GlobalState.languageList) {
			howToFindUs.add(origin.getName());
		}
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, howToFindUs);

		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);




		// The literal text "null" means there is no pending image. Any other value is passed to
		// ImageLoader as the source for the promotion view.
		if (!"null".equals(GlobalState.pendingOperatorId)) {
			ImageLoader imageLoader = new ImageLoader(getApplicationContext());
			imageLoader.displayImage(GlobalState.pendingOperatorId, imagePromotion);
		} else {
			imagePromotion.setVisibility(View.GONE);
		}



		// A termsAndConditions of 0 hides the terms header; any other value leaves the layout's own
		// visibility.
		if (0 == GlobalState.termsAndConditions) {
			termsLayoutHeader.setVisibility(View.GONE);
		}

		// The same "null" text sentinel applies here: only a real value makes the operator terms
		// row visible and fills its detail text.
		if (!"null".equals(GlobalState.termsAndConditionsPromotion)) {

			termsLayoutOperator.setVisibility(View.VISIBLE);
			textDetailTerms.setText(GlobalState.termsAndConditionsPromotion);
		}
		// Each of these flags shows its view only when it equals 1. A value of 0 or any other
		// number hides the view with GONE.
		optionalLayout.setVisibility(1 == GlobalState.bonusRafiki ? View.VISIBLE : View.GONE);
		btRafikiToggle.setOnClickListener(new RafikiToggleListener(this, etRafiki));
		etUserName.setVisibility(1 == GlobalState.enabledUsername ? View.VISIBLE : View.GONE);
		etAffiliate.setVisibility(1 == GlobalState.enabledAffiliate ? View.VISIBLE : View.GONE);

		textViewTermsOperator.setOnClickListener(new LayoutToggleListener(this, layoutTermsDetail));



		 /* --- Spinner Operator ---- */

		operatorSpinner = (Spinner) findViewById(R.id.sp_name_operator);

		ArrayList<String> nameOperator = new ArrayList<>();
		// Spinner Drop down elements

		nameOperator.add(" - Select - ");
		// Operator entry 0 is always skipped and disabled entries are left out, so spinner
		// positions do not line up with indices in operators. Example: operators [A, B enabled, C
		// disabled, D enabled] gives [placeholder, B, D], where position 2 is D at index 3.
		int numOper = GlobalState.operators.size();
		for (int i = 1; i < numOper; i++) {
			if (GlobalState.operators.get(i).isEnabled()) {
				nameOperator.add(GlobalState.operators.get(i).getName());
			}
		}

		textViewTermsHeader.setOnClickListener(new TermsClickListener(this ));

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapterOperator = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, nameOperator);

		// Drop down layout style - list view with radio button
		dataAdapterOperator.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		operatorSpinner.setAdapter(dataAdapterOperator);
		operatorSpinner.setOnItemSelectedListener(new OperatorSelectedListener(this));

		cbPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(this, cbPassword, etPassword));
		cbTerms.setOnCheckedChangeListener(new CheckBoxToggleListener(this, cbTerms, ibRegister));
		// The submit listener receives the terms checkbox, the button itself and every input it
		// reads. The checkbox listener above is given the same button.
		ibRegister.setOnClickListener(new RegisterSubmitListener(this, cbTerms, etPhone, etPassword, ibRegister, spinner, etRafiki, etUserName ,etAffiliate));

		//Do not show keyboard
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/*
	 *  Open a different fragment
	 */
	final void openFragment(Bundle bundle, WebPageFragment webPageFragment) {
		// Arguments are set before the transaction, because a Fragment rejects setArguments once
		// it is added and its state is saved. replace drops any fragment already in
		// fragment_container.
		webPageFragment.setArguments(bundle);
		getFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, webPageFragment)
				.commit();
	}

	/*
	 * Validate a valid Phone
	 */
	static boolean isValidPhone(CharSequence phone) {
		// Accepts exactly ten digits starting with 0, because matches() must consume the whole
		// input. Example: "0712345678" passes, while the nine-digit "712345678" and "+0712345678"
		// fail. Null or empty input returns false before the pattern runs.
		Pattern PHONE = Pattern.compile("(0)(\\d{9})");
		return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
	}

	/*
	 * Go back to caller activity if not called from Main
	 */
	@Override
	public void onBackPressed() {
		// Any other value, including null, goes to LoginActivity without the user. Both paths call
		// finish(), so this activity leaves the back stack.
		if ("main".equals(callerActivity)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("user", currentUser);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}

	}

	/*
	 * Asynchronous registration task
	 */
	public class RegistrationTask extends AsyncTask<Void, Void, Account> {

		/**
		 * All values are captured once at construction and passed to registerUser in
		 * doInBackground. None of them changes while the task runs.
		 */
		private final String operatorId;
		private final String firstName;
		private final String phone;
		private final String email;
		private final String username;
		private final String lastName;
		private final String password;
		private final String poll;
		private final String rafiki;
		private final String usernameEnabled;
		private final String affiliateEnabled;

		/**
		 * Constructor.
		 */
		public RegistrationTask(String firstName, String lastName, String phone,String operatorId, String email, String username, String password, String poll, String rafiki, String usernameEnabled, String affiliateEnabled) {
			this.firstName = firstName;
			this.lastName = lastName;
			this.phone = phone;
			this.operatorId = operatorId;
			this.email = email;
			this.username = username;
			this.password = password;
			this.poll = poll;
			this.rafiki = rafiki;
			this.usernameEnabled = usernameEnabled;
			this.affiliateEnabled = affiliateEnabled;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();


			// Runs on the main thread before the request. onPostExecute calls crossFade with the
			// two layouts swapped and a longer duration.
			ViewCrossFader.crossFade(contentLayout, 0.6f, fragmentContainer, 50);
		}

		@Override
		protected Account doInBackground(Void... params) {
			String urlWS;
			// A missing saved url yields the empty string, which is passed to registerUser
			// unchanged.
			urlWS = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE).getString("url", "");

			return WebServices.registerUser(getApplicationContext(), urlWS, firstName, lastName, phone, operatorId, email, username, password, poll, rafiki, usernameEnabled, affiliateEnabled);
		}

		/*
		 * Call the second activity
		 */
		@Override
		protected void onPostExecute(Account user) {
			// There are five outcomes. A null account shows the login_error text, and an account
			// without a status shows register_error_neg. Status 0 completes sign-in. Status -1
			// shows register_invalid_loc followed by the server's description, and any other code
			// shows register_message_neg followed by that description.
			if (user != null) {
				if (user.getStatus() != null) {
					switch (user.getStatus().getStatusCode()) {
						case 0:
							final SharedPreferences settings = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putString("access_token", user.getAccessToken());
							// commit() writes synchronously, so the token is stored before
							// MainActivity starts.
							editor.commit();
							// GlobalState and OperatorFilter are updated before the intent is
							// built, so they already hold this user's data when MainActivity
							// starts.
							GlobalState.channelList = user.getChannels();
							OperatorFilter.filterOperators(user.getOperatorId());

							Intent intentMainActivity = new Intent(RegisterActivity.this, MainActivity.class);
							intentMainActivity.putExtra("user", user);
							intentMainActivity.putExtra("title_banner_bonus_alta", user.getStatus().getTitleBonusAlta());
							intentMainActivity.putExtra("text_banner_bonus_alta", user.getStatus().getTextBonusAlta());
							startActivity(intentMainActivity);
							finish();
							break;
						case -1:
							DialogHelper.showMessageDialog(RegisterActivity.this, getString(R.string.register_invalid), getString(R.string.register_invalid_loc) + user.getStatus().getDescriptionMessage());
							break;
						default:
							DialogHelper.showMessageDialog(RegisterActivity.this, getString(R.string.register_message), getString(R.string.register_message_neg) + user.getStatus().getDescriptionMessage());
							break;
					}
				} else {
					DialogHelper.showMessageDialog(RegisterActivity.this, getString(R.string.register_error), getString(R.string.register_error_neg));
				}
			} else {
				DialogHelper.showMessageDialog(RegisterActivity.this, getString(R.string.register_error), getString(R.string.login_error));
			}
			// Runs on every path, including after a successful sign-in that has already called
			// finish().
			ViewCrossFader.crossFade(fragmentContainer, 1f, contentLayout, 500);
		}
	}

}
