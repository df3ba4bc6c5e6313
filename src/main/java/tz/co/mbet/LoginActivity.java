/*
 * Runs the login screen: it reads the stored country, language and URLs, sets country-specific
 * text and logos, and wires the form's links and buttons to listener classes. onCreate also builds
 * a guest Account and, when notifications are enabled, sends the stored GCM token with it in
 * GcmRegisterTask. LoginTask sends credentials and a token to WebServices.login and handles the
 * status code. On success it stores the access token, replaces GlobalState.channelList, filters
 * operators and opens MainActivity; on failure it shows a dialog. Progress is shown by
 * cross-fading formLayout and progressLayout.
 */
package tz.co.mbet;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import tz.co.mbet.model.Account;
import tz.co.mbet.model.ResponseStatus;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.slidingmenu.MainActivity;

public class LoginActivity extends Activity {

    /**
     * Taken from the runtime class name and used as the log tag in GcmRegisterTask.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Set on the first back press; a second press while it is still true finishes the activity.
     */
    boolean backPressedOnce = false;
    Button loginButton;
    /**
     * Guest account built in onCreate; it is sent with the GCM token and is separate from the
     * Account returned by a login.
     */
    Account user;

    /**
     * Cross-faded against each other in both directions by LoginTask.
     */
    private RelativeLayout formLayout, progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set up layout
        setContentView(R.layout.activity_login);

        //Retrieve UI elements
        EditText et_email = (EditText) findViewById(R.id.emailEditText);
        EditText et_pass = (EditText) findViewById(R.id.passEditText);
        TextView textViewForgotPass = (TextView) findViewById(R.id.textViewforgotPass);
        TextView textViewCountry = (TextView) findViewById(R.id.textViewcountryLogin);
        TextView textViewBCLB = (TextView) findViewById(R.id.textViewBCLB);

        //Manage Language
        SharedPreferences settings = getSharedPreferences(getString(R.string.app_data_store), Activity.MODE_PRIVATE);
        // default language according to the country
        String iso_Lng_default = "";
        // Only the country "rdc" defaults to French; any other value, including an empty or
        // missing country, defaults to English.
        if("rdc".equals(settings.getString("country",""))){
            iso_Lng_default = "fr";
        }else{
            iso_Lng_default = "en";
        }
        // get the language used (SharedPreferences)
        String iso_Lng = settings.getString("LanguageLoaded",iso_Lng_default);
        // Defaults to an empty string when not stored; it is passed with the language code to the
        // forgot-password listener.
        String url_web = settings.getString("url_web","");
        //SET TEXT
        textViewCountry.setText(settings.getString("country","").toUpperCase());
        //SHOW
        if( "kenya".equals(settings.getString("country",""))){
            // The BCLB text is made visible only for "kenya"; for other countries it keeps its
            // visibility from the layout.
            textViewBCLB.setVisibility(View.VISIBLE);
        }

        // Only "uganda" swaps in different images for the two logos.
        if( "uganda".equals(settings.getString("country",""))){
            ((ImageView) findViewById(R.id.logoULLeft)).setImageResource(R.drawable.login_logou_left);
            ((ImageView) findViewById(R.id.logoMBETLogin)).setImageResource(R.drawable.logo_mbet);
        }


        //forgotten password web link
        textViewForgotPass.setOnClickListener(
                new LanguageRestoreClickListener(this,url_web, iso_Lng));

        CheckBox checkViewPass = (CheckBox) findViewById(R.id.passCheck);
        checkViewPass.setOnCheckedChangeListener(
                new LoginPasswordVisibilityListener(this, checkViewPass, et_pass));

        formLayout = (RelativeLayout) findViewById( R.id.contentLayout );
        progressLayout = (RelativeLayout)findViewById(R.id.progressLayout);

        TextView tv_register = (TextView)findViewById(R.id.link_sign_up);
        tv_register.setOnClickListener(new RegisterClickListener(this));

        // The long click hands both input fields to CredentialsFillLongClickListener; a normal
        // click goes to RegisterClickListener.
        tv_register.setOnLongClickListener(new CredentialsFillLongClickListener(this, et_email, et_pass));

        TextView textViewGuest = (TextView)findViewById(R.id.textViewGuest);

        // Guest identity: role "guest", access token "GUEST", "--" placeholders for email,
        // username and first name, and null for ids, phone, password and wallet.
        user = new Account();
        user.setStatus(null);
        user.setId(null);
        user.setEmail("--");
        user.setUsername("--");
        user.setPhone(null);
        user.setRole("guest");
        user.setPassword(null);
        user.setFirstName("--");
        user.setLastName("");
        user.setOperatorId(null);
        user.setWallet(null);
        user.setAccessToken("GUEST");

        // Takes whatever GlobalState.channelList holds when this screen is created.
        user.setChannels(GlobalState.channelList);


        // The default of true means registration also runs when the "notificationsON" preference
        // was never written.
        if(settings.getBoolean("notificationsON", true)) {
            new GcmRegisterTask(user).execute();
        }

        textViewGuest.setOnClickListener(new OpenMainClickListener(this));


        //LOGIN
        loginButton = (Button) findViewById(R.id.loginButton);
        // loginButton is a field so that LoginTask.onPostExecute can enable it again after each
        // response.
        loginButton.setOnClickListener(new LoginButtonListener(this, et_email, et_pass));


        // Keeps the soft keyboard hidden when this screen opens, even though the email field may
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public void onBackPressed() {
        // Exit needs two presses: the first sets the flag and shows a toast, and
        // ResetLoginFlagRunnable is posted to run 2000 ms later.
        if(backPressedOnce) {
            finish();
        }else{
            backPressedOnce = true;
            Toast.makeText(this, getString(R.string.tap_to_close), Toast.LENGTH_SHORT ).show();
            new Handler().postDelayed(new ResetLoginFlagRunnable(this), 2000);
        }
    }


    /**
     * Runs the login request off the main thread and turns the returned Account's status code into
     * navigation or a dialog.
     */
    class LoginTask extends AsyncTask<Void, Void, Account> {
        private final String username;
        private final String password;
        private final String token;

        /**
         * The token is passed unchanged as the last argument to WebServices.login.
         */
        public LoginTask(String Username, String Pass, String Token) {
            username = Username;
            password = Pass;
            token = Token;
        }

        @Override
        protected void onPreExecute() {
            // Called here with progressLayout, 0.6f, formLayout and 50; onPostExecute calls it
            // with formLayout, 1f, progressLayout and 500, so the two calls swap the views back.
            ViewCrossFader.crossFade(progressLayout, 0.6f, formLayout, 50);
        }


        @Override
        protected Account doInBackground(Void... voids) {
            try {

                SharedPreferences settings = getSharedPreferences(getString(R.string.app_data_store), Activity.MODE_PRIVATE);
                // The service URL is read from preferences on each run and is empty when not
                // stored; any exception gives a null Account, shown as no server response.
                String url = settings.getString("url","");
                return WebServices.login(getApplicationContext(), url, username, password, token);
            } catch (Exception e) {

                e.printStackTrace();

            }
            return null;

        }

        @Override
        protected void onPostExecute(Account _user) {

            if (_user != null) {

                if (_user.getStatus() != null){

                    // Returning here skips re-enabling loginButton and the cross-fade back to the
                    // form.
                    if (GameSelectionText.redirectIfMaintenance(LoginActivity.this, _user.getStatus().getMaintenance())) return;

                    // Codes -1 and 1 to 5 show dialogs and 0 is success; a code not listed shows
                    // nothing but still reaches the restore steps after the switch.
                    switch (_user.getStatus().getStatusCode()){
                        case -1:{
                            //show dialog no connection
                            DialogHelper.showMessageDialog(LoginActivity.this,
                                    getString(R.string.not_connected),
                                    getString(R.string.not_connected_message)+ " " + _user.getStatus().getDescriptionMessage());

                            // Below Android M (API 23) the activity is recreated after the dialog;
                            // on M and later it stays as is.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                                recreate();
                            }
                            break;
                        }

                        case  0:{
                            //WIN

                            SharedPreferences settings = LoginActivity.this.getSharedPreferences(getString(R.string.app_data_store), Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            // commit writes synchronously, so the token is saved before
                            // MainActivity is started.
                            editor.putString("access_token", _user.getAccessToken());
                            editor.commit();

                            // The channel list from the login response replaces the global channel
                            // list before the main screen opens.
                            GlobalState.channelList = _user.getChannels();
                            // Called after the channel list is replaced, with the operator id from
                            // the login response.
                            OperatorFilter.filterOperators(_user.getOperatorId());

                            Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                            mainIntent.putExtra("user", _user);
                            startActivity(mainIntent);
                            // Finishing removes the login screen, so back from MainActivity does
                            // not return here.
                            finish();
                            break;
                        }

                        // Unlike code 2, this adds the server's description after the
                        // incorrect-credentials message.
                        case  1:{
                            DialogHelper.showMessageDialog(LoginActivity.this,
                                    getString(R.string.not_connected),
                                    getString(R.string.incorrect_credentials)+ " " + _user.getStatus().getDescriptionMessage());

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                                recreate();
                            }
                            break;
                        }

                        case 2: {
                            DialogHelper.showMessageDialog(LoginActivity.this,
                                    getString(R.string.invalid_login),
                                    getString(R.string.incorrect_credentials));

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                                recreate();
                            }
                            break;
                        }
                        case 3: {
                            DialogHelper.showMessageDialog(LoginActivity.this,
                                    getString(R.string.invalid),
                                    getString(R.string.invalid_cridential));

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                                recreate();
                            }
                            break;
                        }
                        // Codes 4 and 5 show the same suspended-account dialog with the server's
                        // description.
                        case 4: {
                            DialogHelper.showMessageDialog(LoginActivity.this,
                                    getString(R.string.suspended),
                                    getString(R.string.account_suspended)+ ". " + _user.getStatus().getDescriptionMessage());

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                                recreate();
                            }
                            break;
                        }
                        case 5: {
                            DialogHelper.showMessageDialog(LoginActivity.this,
                                    getString(R.string.suspended),
                                    getString(R.string.account_suspended)+ ". " + _user.getStatus().getDescriptionMessage());

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                                recreate();
                            }
                            break;
                        }
                    }


                }else {
                    //we cant get status
                    DialogHelper.showMessageDialog(LoginActivity.this,
                            getString(R.string.oops),
                            getString(R.string.refresh));

                }
            }else {
                //we cant reach server
                DialogHelper.showMessageDialog(LoginActivity.this,
                        getString(R.string.oops),
                        getString(R.string.no_server_respond));
            }

            // Also runs after success, on the already-finishing activity, because every case
            // breaks out of the switch.
            loginButton.setEnabled(true);
            ViewCrossFader.crossFade(formLayout, 1f, progressLayout, 500);


        }

    }

    /**
     * Sends the stored GCM token with the guest account to WebServices.updateGcm; the result is
     * only logged and nothing runs on the main thread afterwards.
     */
    private class GcmRegisterTask extends AsyncTask<Void, Void, Void> {
        private final Account user;

        public GcmRegisterTask(Account _user) {
            user = _user;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                SharedPreferences settings = getApplicationContext().getSharedPreferences(getString(R.string.app_data_store), Activity.MODE_PRIVATE);
                String url = settings.getString("url","");
                // A missing token is sent as an empty string.
                String gcm_token = settings.getString("gcm_token","");

                ResponseStatus status_info = WebServices.updateGcm(getApplicationContext(), url, gcm_token, user);

                // If updateGcm returns null, the call to getStatusCode throws a
                // NullPointerException, which the catch below prints.
                Log.e(TAG, "GCM DB register : " + status_info.getStatusCode() + " " + status_info.getDescriptionMessage());

            } catch (Exception e) {

                e.printStackTrace();

            }
            return null;

        }

    }
}
