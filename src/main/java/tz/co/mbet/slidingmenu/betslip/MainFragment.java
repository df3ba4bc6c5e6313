/*
 * Menu rows, the guest-ticket entry and the share shortcut hand this fragment to small listener
 * classes. Those listeners read user and activity back through package-private fields.
 * onCreateView reads the account from the "user" argument and starts a UrlsTask that fetches the
 * app download strings. shareViaWhatsapp does nothing until that task has stored them in urls.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import tz.co.mbet.GlobalState;
import tz.co.mbet.R;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.BetRule;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.slidingmenu.MainActivity;

/**
 * Menu with one row per entry in GlobalState.gameList, plus the guest-ticket and WhatsApp
 * shortcuts.
 */
public class MainFragment extends Fragment {

    /**
     * Set from the "user" argument in onCreateView, and null when no arguments were given.
     * GameClickListener and ProfileClickListener pass it on to the next screen.
     */
    Account user;
    /**
     * Null until UrlsTask finishes, and stays null if its call throws. Index 0 goes into the share
     * text as is, while index 1 is joined with the version code and ".apk".
     */
    private String[] urls;
    private SharedPreferences prefs;
    /**
     * Cast in onAttach, so a host that is not a MainActivity makes attaching throw
     * ClassCastException.
     */
    MainActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Must be assigned before UrlsTask starts on the next line, because its background work
        // reads prefs.
        prefs = activity.getSharedPreferences(getString(R.string.shared_pref), 0);
        new UrlsTask().execute();
        View rootView = inflater.inflate(R.layout.menu_frame, container, false);
        String country = prefs.getString("country", "");
        // Only the country value "uganda" swaps the header logo. Any other or missing value keeps
        // the layout's default.
        if ("uganda".equals(country)) {
            ImageView logo = (ImageView) rootView.findViewById(R.id.logo);
            logo.setImageResource(R.drawable.header_uganda);
        }


        Bundle bundle = getArguments();
        if (bundle != null) {
            user = (Account) bundle.getParcelable("user");
            TextView CheckGuestTicket = (TextView) rootView.findViewById(R.id.check_guest_ticket);
            // Roles are compared after toUpperCase. USER and AGENT_M hide the guest-ticket entry,
            // while GUEST shows it and wires the click. Any other role leaves the layout's own
            // visibility and no listener.
            if (user != null && user.getRole() != null) {
                if (user.getRole().toUpperCase().equals("USER")) {
                    //Opcion de ver ticket solo para Guestos
                    CheckGuestTicket.setVisibility(View.GONE);
                }
                if (user.getRole().toUpperCase().equals(
                        "AGENT_M")) {
                    //Opcion de ver ticket solo para Guestos
                    CheckGuestTicket.setVisibility(View.GONE);
                }
                // next works if user's role = guest
                if (user.getRole().toUpperCase().equals("GUEST")) {
                    CheckGuestTicket.setVisibility(View.VISIBLE);
                    CheckGuestTicket.setOnClickListener(new ProfileClickListener(this));
                }
            } else
                Toast.makeText(getActivity(), "NO USER", Toast.LENGTH_SHORT)
                        .show();

        } else
            Toast.makeText(getActivity(), "NO DATA", Toast.LENGTH_SHORT).show();

        LinearLayout layoutGames = (LinearLayout) rootView
                .findViewById(R.id.gameLayout);

        int menuTextColor = getResources().getColor(R.color.gray);
        int padding = 10;

        // Rows are rebuilt on every onCreateView from whatever GlobalState.gameList holds at that
        // moment. Labels come from MainActivity.gameTypes, keyed by the game's name id.
        for (final BetRule game : GlobalState.gameList) {
            TextView tv = new TextView(activity);
            tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setTextSize(25);
            tv.setTextColor(menuTextColor);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            // Left, top and bottom padding are 10, and the right is half that, 5.
            tv.setPadding(padding, padding, padding / 2, padding);
            tv.setText(MainActivity.gameTypes.get(game.getNameId()));
            tv.setOnClickListener(new GameClickListener(this, game));
            layoutGames.addView(tv);
        }
        // Add Whatsapp shortcut
        TextView textViewwhatsapp = (TextView) rootView.findViewById(R.id.whatsappIcon);
        textViewwhatsapp.setOnClickListener(new WhatsappClickListener(this));
        return rootView;
    }

    /**
     * The shared link is urls[1] + versionCode + ".apk". For example, a prefix "app-" with version
     * code 12 gives "app-12.apk".
     */
    final void shareViaWhatsapp() {
        // Nothing to share until the download link has arrived.
        if (urls == null)
            return;
        PackageManager pm = getActivity().getPackageManager();

        try {
            // The installed build's versionCode becomes part of the shared file name.
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            int versionNumber = pInfo.versionCode;

            Log.e("PACKAGE_NAME", String.valueOf(versionNumber));
            Log.e("MainFragment", "name: " + urls[0] + " url: " + urls[1] + versionNumber + ".apk");

            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");

            //Check if package exists or not. If not then code
            //in catch block will be called
            final PackageInfo info = pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

            Log.e(activity.getPackageName(), "PackageInfo: " + info);

            // Limits the send intent to WhatsApp, so the chooser offers only that app.
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.whatsapp_share, urls[0], urls[1] + versionNumber + ".apk"));
            startActivity(Intent.createChooser(waIntent, getString(R.string.share_dialog_title)));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getActivity(), getString(R.string.whatsapp_not_found), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Started once per onCreateView. Its onPostExecute runs on the UI thread and stores the
     * result, null included, in urls.
     */
    private class UrlsTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String[] doInBackground(Void... params) {
            String url = prefs.getString("url", "");
            try {
                // Any exception from the service call becomes null, which leaves the share
                // shortcut inert.
                return WebServices.getDownloadAppUrls(activity, url);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String[] responseStrings) {
            urls = responseStrings;
        }
    }
}
