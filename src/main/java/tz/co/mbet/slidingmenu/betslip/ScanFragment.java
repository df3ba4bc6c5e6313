/*
 * Shows the list of push messages fetched from the server in a grid. Attaching locks the activity
 * to portrait. Each view creation picks the background image from the stored country and starts a
 * LoadScanTask. That task cross-fades the progress panel in and fetches the list off the UI thread
 * from the URL kept in the preferences. It then fills the grid, or shows a toast or dialog, and
 * fades the grid back.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.R;
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.model.PushMessages;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.adapters.MessageAdapter;

public class ScanFragment extends Fragment {

    private Activity activity;
    private GridView gridView;
    private RelativeLayout progressPanel;
    private RelativeLayout gridPanel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Locks the host activity, not just this fragment, to portrait.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_scan, container, false);

        gridView = (GridView) rootView.findViewById(R.id.GridScan);
        progressPanel = (RelativeLayout) rootView.findViewById(R.id.mainProgressPanel);
        gridPanel = (RelativeLayout) rootView.findViewById(R.id.mainGridPanel);

        // Only "uganda" changes the image; a missing key gives an empty string and keeps the
        // layout's default.
        SharedPreferences prefs = activity.getSharedPreferences(getString(R.string.preferences_name), Activity.MODE_PRIVATE);
        String country = prefs.getString("country","");
        if ("uganda".equals(country)) {
            ImageView backgroundImage = (ImageView) rootView.findViewById(R.id.iv_staff);
            backgroundImage.setImageResource(R.drawable.staff_uganda);
        }
        // A fresh request is made every time the view is recreated; nothing is cached.
        new LoadScanTask().execute();

        return rootView;
    }

    public class LoadScanTask extends AsyncTask<Void, Void, PushMessages> {
        protected void onPreExecute() {
            super.onPreExecute();
            ViewCrossFader.crossFade(progressPanel, 0.6f, gridPanel, 50);
        }

        @Override
        protected PushMessages doInBackground(Void[]params ) {
            String URL = activity.getSharedPreferences(getString(R.string.preferences_name), Activity.MODE_PRIVATE).getString("url", "");
            return WebServices.getGcmList(activity.getApplicationContext(), URL);
        }

        @Override
        protected void onPostExecute(PushMessages pushMessages) {

            if(pushMessages != null){

                // Status codes 0 and 4 are both treated as success. -1 and every other code show a
                // failure dialog with the server's description appended.
                switch(pushMessages.getStatus().getStatusCode()){

                    case 0:
                    case 4:
                        // An empty or absent list leaves the grid's previous adapter in place and
                        // only shows a toast.
                        if(pushMessages.getNotifications() != null && pushMessages.getNotifications().size() > 0){
                            MessageAdapter adapter = new MessageAdapter(activity.getApplicationContext(),pushMessages);
                            gridView.setAdapter(adapter);
                        }else{
                            Toast.makeText(activity,R.string.no_data,Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case -1:
                        DialogHelper.showMessageDialog(activity,getString(R.string.staff_update_failed),getString(R.string.error_message)+ pushMessages.getStatus().getDescriptionMessage());
                        break;
                    default:
                        DialogHelper.showMessageDialog(activity,getString(R.string.news_update_failed),getString(R.string.message)+ pushMessages.getStatus().getDescriptionMessage());
                        break;
                }
            }else{
                // A null result means no parsed reply arrived at all.
                DialogHelper.showMessageDialog(activity,getString(R.string.connection_failed),getString(R.string.connection_error));
            }

            // Runs on every path, so the grid panel returns even after an error.
            ViewCrossFader.crossFade(gridPanel, 1.0f, progressPanel, 500);
        }
    }
}
