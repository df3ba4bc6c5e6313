/*
 * Shows the logged-in user's account header: name, phone, role, operator and wallet balances, with
 * rows that open bonus info, tickets, deposit, wallet and transfer screens. The user arrives as a
 * Parcelable in the fragment arguments. If the global operator list is already loaded,
 * onCreateView wires the tap handlers itself; otherwise an OperatorsLoadTask fetches operators and
 * wires them through separate listener classes. Each onResume starts a UserLoadTask for non-guest
 * users, which refreshes the balances and cross-fades to the content; onPause cancels it. Logging
 * out clears the stored access token, removes the GCM token in the background and restarts at the
 * splash screen.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GameSelectionText;
import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.Splash;
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.Operator;
import tz.co.mbet.model.Operators;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.slidingmenu.MainActivity;
import tz.co.mbet.slidingmenu.callbacks.TripleListCallback;

public class HomeFragment extends Fragment {

    /**
     * UserLoadTask cross-fades from the loading panel to the content panel, and guest users get
     * the content panel directly in onResume.
     */
    private RelativeLayout contentLayout;
    private RelativeLayout loadingLayout;

    /**
     * Tappable rows; their click listeners are set either in onCreateView or, when operators still
     * have to load, by OperatorsLoadTask.
     */
    private LinearLayout walletLayout;
    private LinearLayout walletHeaderLayout;
    private LinearLayout transferLayout;
    private LinearLayout bonusLayout;
    private LinearLayout depositLayout;
    private LinearLayout pointsLayout;
    private LinearLayout bonusInfoLayout;

    private TextView roleText;
    private TextView operatorText;
    private TextView walletBalanceText;
    private TextView bonusBalanceText;
    private TextView pendingBalanceText;
    private TextView commissionText;

    /**
     * Each currency label is filled in updateWalletViews with a space followed by the stored
     * currency.
     */
    private TextView walletCurrencyText;
    private TextView bonusCurrencyText;
    private TextView pendingCurrencyText;
    private TextView commissionCurrencyText;

    /**
     * Account taken from the arguments. It is package-visible so the listener classes can read it
     * through the owner fragment, and UserLoadTask updates its wallet fields in place.
     */
    Account user;
    /**
     * Host activity captured in onAttach and used by the listeners and the loading tasks for
     * preferences, dialogs and fragment changes.
     */
    Activity activity;
    /**
     * Receives the operator, channel and payment lists once operators load successfully.
     */
    private TripleListCallback callback;
    /**
     * Kept so onPause can cancel a profile refresh that is still running.
     */
    private UserLoadTask userLoadTask;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The host must implement TripleListCallback, or this cast throws ClassCastException when
        // the fragment attaches.
        callback = (TripleListCallback) activity;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Inflates the header, finds its views and wires logout, then fills in the user details from
     * the arguments. Without arguments, or without a user in them, only a toast is shown and the
     * detail views keep their layout defaults.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wallet_header_layout, container, false);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.contentLayout);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadingLayout);

        roleText = (TextView) rootView.findViewById(R.id.roleText);
        TextView textViewName = (TextView) rootView.findViewById(R.id.textViewName);
        TextView textViewSurname = (TextView) rootView.findViewById(R.id.textViewSurname);
        TextView textViewusername = (TextView) rootView.findViewById(R.id.textViewusername);
        operatorText = (TextView) rootView.findViewById(R.id.operatorText);
        TextView textViewPhone = (TextView) rootView.findViewById(R.id.textViewPhone);
        ImageView imageViewLogout = (ImageView) rootView.findViewById(R.id.imageViewLogout);

        walletLayout = (LinearLayout) rootView.findViewById(R.id.walletLayout);
        walletHeaderLayout = (LinearLayout) rootView.findViewById(R.id.walletHeaderLayout);
        bonusLayout = (LinearLayout) rootView.findViewById(R.id.bonusLayout);
        depositLayout = (LinearLayout) rootView.findViewById(R.id.depositLayout);
        pointsLayout = (LinearLayout) rootView.findViewById(R.id.pointsLayout);
        transferLayout = (LinearLayout) rootView.findViewById(R.id.transferLayout);
        bonusInfoLayout = (LinearLayout) rootView.findViewById(R.id.bonusInfoLayout);

        TextView logOut = (TextView) rootView.findViewById(R.id.logoutView);

        walletBalanceText = (TextView) rootView.findViewById(R.id.walletBalanceText);
        walletCurrencyText = (TextView) rootView.findViewById(R.id.walletCurrencyText);
        bonusBalanceText = (TextView) rootView.findViewById(R.id.bonusBalanceText);
        bonusCurrencyText = (TextView) rootView.findViewById(R.id.bonusCurrencyText);
        pendingBalanceText = (TextView) rootView.findViewById(R.id.pendingBalanceText);
        pendingCurrencyText = (TextView) rootView.findViewById(R.id.pendingCurrencyText);
        commissionText = (TextView) rootView.findViewById(R.id.commissionText);
        commissionCurrencyText = (TextView) rootView.findViewById(R.id.commissionCurrencyText);

        // Shared by the logout icon and the logout text, and does nothing when no user was loaded.
        // The server call is started in the background, and the local token is cleared right away
        // without waiting for it.
        View.OnClickListener logout = v -> {
            if (user != null) {
                new LogoutTask(user).execute();

                SharedPreferences settings = activity.getSharedPreferences(getString(R.string.preferencefilekey), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Blanks the stored access token, so later reads of it return an empty string.
                editor.putString("access_token", "");
                editor.apply();

                Toast.makeText(activity, "User logged out.", Toast.LENGTH_SHORT).show();
                Intent mainIntent = new Intent(activity, Splash.class);
                // The splash screen receives the logged-out account as an extra, and finish
                // removes this activity.
                mainIntent.putExtra("user", user);
                startActivity(mainIntent);
                activity.finish();
            }
        };
        imageViewLogout.setOnClickListener(logout);
        logOut.setOnClickListener(logout);

        Bundle bundle = getArguments();
        if (bundle != null) {

            user = bundle.getParcelable("user");
            SharedPreferences pref0 = activity.getSharedPreferences(getString(R.string.preferencefilekey), Context.MODE_PRIVATE);
            // Only the exact value uganda swaps the flag and logo images; any other country keeps
            // the layout's images.
            String countryB= pref0.getString("country", "");

            if ("uganda".equals(countryB)) {

                final ImageView image_user = (ImageView)rootView.findViewById(R.id.flag_image);
                image_user.setImageResource(R.drawable.i_flagug);

                ImageView ImgLogo = (ImageView) rootView.findViewById(R.id.imageViewwallet);
                ImgLogo.setImageResource(R.drawable.logoug);
            }

            if (user != null) {
                textViewusername.setText(user.getUsername());
                textViewName.setText(user.getFirstName());
                textViewSurname.setText(user.getLastName());
                textViewPhone.setText(user.getPhone());
                // Roles other than user and agent leave the role text as the layout set it.
                if ("user".equals(user.getRole())) {
                    roleText.setText(R.string.reg_user);
                }
                if ("agent".equals(user.getRole())) {
                    roleText.setText(R.string.reg_agent);
                }

                // With operators already loaded, the tap handlers are wired here as lambdas.
                // Otherwise OperatorsLoadTask wires equivalent listener classes when it finishes.
                if (GlobalState.operators != null) {
                    // Null when no operator matches the user's id; the operator text then shows
                    // Not exists, and the deposit error dialog uses the same text.
                    Operator operator = OperatorFilter.findOperator(user.getOperatorId());
                    bonusInfoLayout.setOnClickListener(v -> {
                        SharedPreferences settings = activity.getSharedPreferences(getString(R.string.preferencefilekey), Context.MODE_PRIVATE);
                        String iso_Lng = settings.getString("LanguageLoaded", "");
                        String iso_country = settings.getString("country_code", "");
                        String url_web = settings.getString("url_web", "");

                        Bundle bundle2 = new Bundle();
                        // For example: base address, /app/whatisbonus/language/, language,
                        // /country/, country code, /user_id/, then the user id.
                        bundle2.putString("url", url_web+"/app/whatisbonus/language/" + iso_Lng + "/country/" + iso_country + "/user_id/" + user.getId());
                        ((MainActivity) activity).replaceFragmentWithArgs(bundle2, new WebPageFragment());
                    });


                    // Opens the user's tickets, passing the account and the stored country name as
                    // arguments.
                    bonusLayout.setOnClickListener(v -> {
                        Bundle bundle1 = new Bundle();
                        bundle1.putParcelable("user", user);

                        // To country
                        SharedPreferences pref = activity.getSharedPreferences(getString(R.string.preferencefilekey), Context.MODE_PRIVATE);
                        String c = pref.getString("country", "");
                        bundle1.putString("country", c);

                        ((MainActivity) activity).replaceFragmentWithArgs(bundle1, new UserTicketsFragment());
                    });


                    depositLayout.setOnClickListener(v -> {

                        Log.e("SPLASH", "showOperator2: " + GlobalState.paymentList.get(0).getName());

                        // Code 1 opens the in-app deposit screen, code 0 a web page, and any other
                        // code an error dialog naming the operator's payment.
                        if(OperatorFilter.getPaymentCode(Integer.parseInt(user.getOperatorId())) == 1){
                            Bundle bundle1 = new Bundle();
                            bundle1.putParcelable("user", user);
                            ((MainActivity) activity).replaceFragmentWithArgs(bundle1, new DepositFragment());
                        }else if(OperatorFilter.getPaymentCode(Integer.parseInt(user.getOperatorId())) == 0){

                            Bundle bundle2 = new Bundle();
                            SharedPreferences settings = activity.getSharedPreferences(getString(R.string.preferencefilekey), Context.MODE_PRIVATE);

                            String url_web = settings.getString("url_web", "");
                            String iso_Lng = settings.getString("LanguageLoaded", "");
                            String iso_country = settings.getString("country_code", "");

                            // Unlike the address built in DepositClickListener, this one ends at
                            // the country code, with no operator id segment.
                            bundle2.putString("url", url_web+"/app/howtomakedeposit/language/" + iso_Lng + "/country/" + iso_country );
                            ((MainActivity) activity).replaceFragmentWithArgs(bundle2, new WebPageFragment());
                        }else{
                            DialogHelper.showMessageDialog(activity
                                    , getString(R.string.error)
                                    , getString(R.string.message_dialog_operator_version_error, operator != null?operator.getPaymentName():"Not exists"));
                        }

                    });


                    // Set once here because this branch does not start OperatorsLoadTask, which
                    // would otherwise fill it.
                    operatorText.setText(operator != null?operator.getPaymentName():"Not exists");
                }
                else {
                    // Operators are fetched first; on success the task wires the three rows, sets
                    // the operator text and calls updateWalletViews.
                    new OperatorsLoadTask().execute();
                }
            }
            else {
                Toast.makeText(activity, "NO USER", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(activity, "NO DATA", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    /**
     * cancel(true) makes AsyncTask skip onPostExecute, so a late profile result is not applied
     * after the fragment pauses.
     */
    @Override
    public void onPause() {
        if (userLoadTask != null) {
            userLoadTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Non-guest users get a fresh profile load with their access token every time the fragment
        // resumes.
        if (!user.isGuest()) {
            userLoadTask = new UserLoadTask(user.getAccessToken());
            userLoadTask.execute();
        }
        else {
            // Guests get no profile load, so the panels are switched here directly instead of by
            // the cross-fade.
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        // Clears UserTicketsFragment's static ticket list on every resume.
        UserTicketsFragment.tickets = null;

        super.onResume();
    }

    /**
     * Refreshes the role, balances and wallet taps from the current user. It is called after a
     * successful profile refresh and after operators load, and does nothing while the user or its
     * role is null.
     */
    private void updateWalletViews() {
        if (user != null && user.getRole() != null) {
            // To role
            if ("user".equals(user.getRole())) {
                roleText.setText(R.string.reg_user);
            }
            if ("agent".equals(user.getRole())) {
                roleText.setText(R.string.reg_agent);
            }


           // To wallet
            if (user.getWallet() != null && !user.getWallet().toUpperCase().equals("NULL")) {

                // Reached only when the wallet is non-null and is not the text NULL in any letter
                // case.
                SharedPreferences pref = activity.getSharedPreferences(activity.getString(R.string.preferencefilekey), Context.MODE_PRIVATE);
                String c = pref.getString("currency", "");

                // Every currency label shows the stored currency after a single space.
                walletCurrencyText.setText(" " + c);
                bonusCurrencyText.setText(" " + c);
                pendingCurrencyText.setText(" " + c);
                commissionCurrencyText.setText(" " + c);

                // The four value rows show, in order, the formatted total, withdrawable amount,
                // withdrawals and bonus.
                walletBalanceText.setText(user.getFormattedTotal());
                bonusBalanceText.setText(user.getFormattedWithdrawable());
                pendingBalanceText.setText(user.getFormattedWithdrawals());
                commissionText.setText(user.getFormattedBonus());

                // Only the exact text 0.00 hides the points and bonus-info rows, and this method
                // never shows them again.
                if ("0.00".equals(user.getFormattedBonus())) {
                    pointsLayout.setVisibility(View.GONE);
                    bonusInfoLayout.setVisibility(View.GONE);
                }

                // The wallet area and the wallet header open the same wallet screen.
                View.OnClickListener wallet_listener = new OpenWalletClickListener(HomeFragment.this);

                // Both views share one listener instance.
                walletLayout.setOnClickListener(wallet_listener);
                walletHeaderLayout.setOnClickListener(wallet_listener);

              // To wallet balance
                if (!user.getWallet().isEmpty()) {
                    // A non-empty wallet string shows the transfer row with a balance listener; an
                    // empty one hides it.
                    transferLayout.setOnClickListener(new BalanceClickListener(HomeFragment.this));
                    transferLayout.setVisibility(View.VISIBLE);
                }
                else {
                    transferLayout.setVisibility(View.GONE);
                }
            }
            else {
                // Shown when the wallet is null or the text NULL.
                Toast.makeText(activity, "NO ROLE", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * On RESULT_OK it shows the returned scan format followed by a colon; on RESULT_CANCELED it
     * shows a cancel notice. Other result codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String format = data.getStringExtra("SCAN_RESULT_FORMAT");
            Toast.makeText(activity, format + ": ", Toast.LENGTH_LONG).show();
        }
        else if(resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(activity, " - CANCELLED - ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the operator list in the background with the stored base url and the user. On success
     * it filters the operators, hands the lists to the callback, wires the three tap rows with
     * listener classes and refreshes the wallet views. Status -1, any unlisted status, an empty
     * operator list or a null result each show a dialog instead.
     */
    class OperatorsLoadTask extends AsyncTask<Void, Void, Operators> {

        // Outer fragment, reached by the click listeners set on its views
        final HomeFragment owner = HomeFragment.this;

        /**
         * Private, but still reachable by the enclosing fragment, which is the only place it is
         * created.
         */
        private OperatorsLoadTask() {}

        @Override
        protected Operators doInBackground(Void... params) {
            // Mode 0 is Context.MODE_PRIVATE, the same mode the rest of the fragment uses for this
            // file.
            String url = activity.getSharedPreferences(getString(R.string.preferencefilekey), 0).getString("url", "");
            return WebServices.getOperators(activity.getApplicationContext(), url, user);
        }

        @Override
        protected void onPostExecute(Operators operatorsList) {
            if (operatorsList != null) {
                // When redirectIfMaintenance returns true, nothing else is done with the result.
                if(GameSelectionText.redirectIfMaintenance(activity, GlobalState.session.getMaintenance())) {
                    return;
                }
                // The status comes from the global session, not from the returned list.
                switch (GlobalState.session.getStatusCode()) {
                    case -1:
                        DialogHelper.showMessageDialog(activity
                                , getString(R.string.error_bad_request)
                                , getString(R.string.message_dialog_bad_request) + GlobalState.session.getDescriptionMessage());
                        break;
                    case 0:
                        if (GlobalState.operators != null && GlobalState.operators.size() > 0) {
                            // Guests filter with a null operator id; other users filter by their
                            // own operator id.
                            OperatorFilter.filterOperatorsByPayment(!user.isGuest() ? user.getOperatorId() : null);
                            callback.onListsReceived(GlobalState.operators, GlobalState.channelList, GlobalState.paymentList);

                            // These listener classes reach the fragment's user and activity
                            // through this task's owner field.
                            bonusInfoLayout.setOnClickListener(new BonusInfoClickListener(this));
                            bonusLayout.setOnClickListener(new OpenTicketsClickListener(this));
                            depositLayout.setOnClickListener(new DepositClickListener(this));

                            Operator operator = OperatorFilter.findOperator(user.getOperatorId());
                            operatorText.setText(operator != null ? operator.getPaymentName() : "Not exists");


                            // The wallet views are refreshed only on this success path.
                            updateWalletViews();
                        }
                        else {
                            // A status of 0 with a null or empty global operator list counts as an
                            // empty response.
                            DialogHelper.showMessageDialog(activity
                                    , getString(R.string.info_bad_request)
                                    , getString(R.string.message_dialog_empty_request) + GlobalState.session.getDescriptionMessage());
                        }
                        break;
                    default:
                        DialogHelper.showMessageDialog(activity
                                , getString(R.string.error)
                                , getString(R.string.message_dialog_unknown) + GlobalState.session.getDescriptionMessage());
                        break;
                }
            }
            else {
                DialogHelper.showMessageDialog(activity
                        , getString(R.string.warning_connection)
                        , getString(R.string.warning_connection_better));
            }
        }
    }

    /**
     * Fetches the profile with the given access token. On status 0 it hands the fresh account to
     * the activity, then copies wallet, role and balances into the fragment's own user before
     * refreshing the views. Every outcome ends with the cross-fade to the content panel.
     */
    class UserLoadTask extends AsyncTask<Void, Void, Account> {

        // Outer fragment, reached by LogoutRunnable
        final HomeFragment owner = HomeFragment.this;

        /**
         * Access token captured when onResume creates the task.
         */
        private final String token;

        public UserLoadTask(String token) {
            this.token = token;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Account doInBackground(Void... params) {
            String url = activity.getSharedPreferences(getString(R.string.preferencefilekey), 0).getString("url", "");
            Account user;
            try {
                // Any exception from the fetch is treated the same as a null result.
                user = WebServices.getProfile(activity, url, token);
            }
            catch (Exception e) {
                user = null;
            }
            return user;
        }

        @Override
        protected void onPostExecute(Account user) {
            if (user != null) {
                if (user.getStatus() != null) {

                    // Codes -1 and 1 to 5 show dialogs, with 4 and 5 showing the same message; any
                    // other code only falls through to the final cross-fade.
                    switch (user.getStatus().getStatusCode()) {

                        case -1:
                            DialogHelper.showMessageDialog(activity
                                    , getString(R.string.error_bad_request)
                                    , getString(R.string.message_dialog_bad_request) + user.getStatus().getDescriptionMessage());
                            break;
                        case 0:
                            ((MainActivity) activity).updateUser(user);
                            // Fields not copied here keep their original values in the fragment's
                            // user.
                            HomeFragment.this.user.setWallet(user.getWallet());
                            HomeFragment.this.user.setRole(user.getRole());
                            HomeFragment.this.user.setTotal(user.getFormattedTotal());
                            HomeFragment.this.user.setWithdrawable(user.getFormattedWithdrawable());
                            HomeFragment.this.user.setWithdrawals(user.getFormattedWithdrawals());
                            HomeFragment.this.user.setBonus(user.getFormattedBonus());

                            updateWalletViews();
                            break;
                        case 1:
                            DialogHelper.showMessageDialog(activity
                                    , getString(R.string.error_bad_request)
                                    , getString(R.string.message_error) + user.getStatus().getDescriptionMessage());
                            break;
                        case 2:

                            DialogHelper.showMessageDialog(activity
                                    , getString(R.string.error_session)
                                    , getString(R.string.message_error) + user.getStatus().getDescriptionMessage());

                            break;
                        case 3:
                            DialogHelper.showMessageDialog(activity
                                    , getString(R.string.error)
                                    , getString(R.string.message_dialog_not_valid) + user.getStatus().getDescriptionMessage());
                            break;
                        case 4:
                            DialogHelper.showMessageDialog(activity
                                    , getString(R.string.info_bad_request)
                                    , getString(R.string.error_empty_request) + user.getStatus().getDescriptionMessage());
                            break;
                        case 5:
                            DialogHelper.showMessageDialog(activity
                                    , getString(R.string.info_bad_request)
                                    , getString(R.string.error_empty_request) + user.getStatus().getDescriptionMessage());
                            break;
                        default:
                            break;
                    }
                }
                else {
                    // A profile with no status object is reported as an internet error.
                    DialogHelper.showMessageDialog(activity
                            , getString(R.string.warning_connection)
                            , getString(R.string.error_internet));
                }
            }
            else {
                DialogHelper.showMessageDialog(activity
                        , getString(R.string.warning_connection)
                        , getString(R.string.warning_connection_better));

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    }
                }, 500);
            }
            // Runs on every path, including after an error dialog, so the loading panel is always
            // replaced.
            ViewCrossFader.crossFade(contentLayout, 1.0f, loadingLayout, 500);
        }
    }

    /**
     * Sends the removal of the stored GCM token for the logged-out user in the background; any
     * exception is printed and otherwise ignored.
     */
    private class LogoutTask extends AsyncTask<Void, Void, Void> {

        /**
         * Own reference to the account passed at logout.
         */
        private final Account user;

        public LogoutTask(Account user) {
            this.user = user;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Reads the base url and GCM token from the same preference file the rest of the
                // fragment uses.
                SharedPreferences settings = getActivity().getSharedPreferences(getString(R.string.preferencefilekey), Context.MODE_PRIVATE);
                String url = settings.getString("url", "");
                String gcm_token = settings.getString("gcm_token", "");
                WebServices.deleteGcm(getActivity(), url, gcm_token, user);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
