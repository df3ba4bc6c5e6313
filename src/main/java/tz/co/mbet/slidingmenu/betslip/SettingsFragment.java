/*
 * Builds the settings screen: a language spinner, a notification switch, a row that clears
 * preferences and restarts, and the app version. onCreateView sets up the state the listeners
 * share: it assigns editor, user and notificationSwitch and fills languageMap, so no listener may
 * run before it. The languages shown come from a JSON string array stored under "languages" in
 * preferences. Two inner AsyncTasks send the stored GCM token to WebServices on a background
 * thread, reading the server URL from the same preferences.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tz.co.mbet.R;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.LanguageCountry;
import tz.co.mbet.model.ResponseStatus;
import tz.co.mbet.network.WebServices;

public class SettingsFragment extends Fragment {

    private final String tag = getClass().getSimpleName();
    /**
     * One editor shared by the listeners; each listener commits its own changes.
     */
    SharedPreferences.Editor editor;
    /**
     * Replaced by the parsed preference list in onCreateView. The size logged on entry is
     * therefore zero on first creation and the earlier list's size on later calls.
     */
    private ArrayList<String> languages = new ArrayList<String>();
    /**
     * Account taken from the "user" argument. It stays null when there are no arguments, and is
     * passed on to Splash and the GCM tasks.
     */
    Account user;

    Switch notificationSwitch;
    /**
     * Maps display labels to language and country codes. Only the three labels put in onCreateView
     * resolve, and running onCreateView again overwrites the same keys.
     */
    Map<String, LanguageCountry> languageMap = new HashMap<String, LanguageCountry>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e(tag, "size: "+languages.size());
        LanguageCountry fr = new LanguageCountry("fr","FR");
        LanguageCountry en = new LanguageCountry("en","EN");
        LanguageCountry sw = new LanguageCountry("sw","TZ");

        languageMap.put("Français", fr);
        languageMap.put("English", en);
        languageMap.put("Swahili", sw);

        // The role checks only print; they do not change what the screen shows.
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            user = (Account) bundle.getParcelable("user");
            if (user != null && user.getRole() != null) {
                if (user.getRole().toUpperCase().equals("USER"))
                    System.out.print("SettingFragment : " + user.getRole().toUpperCase());

                if (user.getRole().toUpperCase().equals("AGENT_M"))
                    System.out.print("SettingFragment : " + user.getRole().toUpperCase());

                if (user.getRole().toUpperCase().equals("GUEST"))
                    System.out.print("SettingFragment : " + user.getRole().toUpperCase());
            } else {
                System.out.print("SettingFragment : NO USER");
            }
        } else {
            System.out.print("SettingFragment : NO DATA");
        }



        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        final SharedPreferences settings = getActivity().getSharedPreferences(getString(R.string.preference_file_key),
                Context.MODE_PRIVATE);

        editor = settings.edit();
        // Expects a JSON array of labels such as ["English","Swahili"]; StringListTypeToken
        // supplies the ArrayList<String> type that Gson needs.
        String langList = settings.getString("languages", "");

        Gson googleJson = new Gson();
         languages = googleJson.fromJson(langList, new StringListTypeToken(this).getType());
        String[] select = getResources().getStringArray(R.array.language_array);
        // The size is the resource array's length plus the number of stored labels, but only index
        // 0 of the resource array is copied. For example, one prompt and two stored labels give
        // [prompt, "English", "Swahili"].
        String[] langs = new String[getResources().getStringArray(R.array.language_array).length +
                languages.size()];
        langs[0] = select[0];
        int i = 1;
        for (String item : languages) {
            langs[i] = item;
            i++;
        }


        Spinner spinner = (Spinner) rootView.findViewById(R.id.spinner1);
        LinearLayout linearLayoutChangeCountry = (LinearLayout) rootView.findViewById(R.id.linearLayoutChangeCountry);
        // Notifications count as on when the flag was never stored.
        final boolean enableSwith = settings.getBoolean("notificationsON",true);
        linearLayoutChangeCountry.setOnClickListener(new LogoutClickListener(this));

        notificationSwitch = (Switch) rootView.findViewById(R.id.switchNotification);
        // The switch mirrors the stored flag; NotificationToggleListener later writes the flag to
        // match the switch.
        if(enableSwith) {
            notificationSwitch.setChecked(true);
            notificationSwitch.setText(getString(R.string.on_notification));
        } else {
            notificationSwitch.setChecked(false);
            notificationSwitch.setText(getString(R.string.off_notification));
        }
        notificationSwitch.setOnClickListener(new NotificationToggleListener(this));


        String versionName = "";
        // If the package lookup fails, the version shows as just "v".
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView textViewVersion = (TextView) rootView.findViewById(R.id.textViewVersion);
        textViewVersion.setText("v"+versionName);


        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, langs);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(spinnerArrayAdapter);
        // The live Resources, its metrics and its configuration go to the listener, which changes
        // this Configuration object in place before calling updateConfiguration.
        final Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        spinner.setOnItemSelectedListener(new LanguageSelectedListener(this, langs, spinnerArrayAdapter, conf, res, dm));
        return rootView;
    }




    /**
     * Started when the switch is turned off: it calls WebServices.deleteGcm with the stored URL
     * and token on a background thread. Any failure, including a null activity after detach, is
     * caught and only printed.
     */
    class GcmRegisterTask extends AsyncTask<Void, Void, Void> {

        private final Account user;

        public GcmRegisterTask(Account user) {
            this.user = user;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SharedPreferences settings = getActivity().getSharedPreferences(getString(R.string.preference_file_key),
                        Context.MODE_PRIVATE);
                String url = settings.getString("url","");
                String gcm_token = settings.getString("gcm_token", "");
                ResponseStatus status_info = WebServices.deleteGcm(getActivity(),url, gcm_token, user);
                Log.e(tag, "GCM DB register : "+status_info.getStatusCode() + " "+status_info.getDescriptionMessage());

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }


    /**
     * Started when the switch is turned on: it sends the same URL and token through
     * WebServices.updateGcm, with the same catch-all handling.
     */
    class GcmUnregisterTask extends AsyncTask<Void, Void, Void> {

        private final Account user;

        public GcmUnregisterTask(Account user) {
            this.user = user;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                SharedPreferences settings = getActivity().getSharedPreferences(getString(R.string.preference_file_key),
                        Context.MODE_PRIVATE);
                String url = settings.getString("url","");
                String gcm_token = settings.getString("gcm_token", "");
                ResponseStatus status_info = WebServices.updateGcm(getActivity(),url, gcm_token, user);
                Log.e(tag, "GCM DB register : "+status_info.getStatusCode() + " "+status_info.getDescriptionMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
