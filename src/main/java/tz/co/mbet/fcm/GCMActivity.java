/*
 * Shows the push messages fetched from the web service. onCreate binds the loading and content
 * layouts, switches the header logo when the saved country is "uganda", and starts
 * FetchResultTask. The task hides the content, fetches on a background thread with the saved "url"
 * preference, and then, back on the main thread, fills the grid or shows an error dialog chosen by
 * the status code. Tapping any message opens Splash and closes this screen.
 */
package tz.co.mbet.fcm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.R;
import tz.co.mbet.Splash;
import tz.co.mbet.adapters.MessageAdapter;
import tz.co.mbet.model.PushMessages;
import tz.co.mbet.network.WebServices;

public class GCMActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top5_selected_list);
        
        // These have to be set before the task starts, because onPreExecute runs on the main
        // thread right after execute and changes their visibility.
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);

        // Mode 0 is MODE_PRIVATE. Any country other than "uganda" keeps the default logo.
        SharedPreferences settings = getSharedPreferences(getString(R.string.prefs_name), 0);
        if ("uganda".equals(settings.getString("country", ""))) {
            ((ImageView) findViewById(R.id.topHead)).setImageResource(R.drawable.logo_ug);
        }
        FetchResultTask fetchResultTask = new FetchResultTask();
        fetchResultTask.execute();
    }

    private RelativeLayout loadingLayout;
    private RelativeLayout contentLayout;


    // Loads the push messages in the background and shows them in a grid
    public class FetchResultTask extends AsyncTask<Void, Void, PushMessages> {
        @Override
        protected void onPreExecute() {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        @Override
        protected PushMessages doInBackground(Void... arg) {
            // This runs off the main thread, so it only reads preferences and makes the network
            // call and touches no views.
            SharedPreferences settings = getSharedPreferences(getString(R.string.prefs_name), 0);
            String url = settings.getString("url", "");
            PushMessages gcm = WebServices.getGcmList(getApplicationContext(), url);

            return gcm;
        }

        @Override
        protected void onPostExecute(PushMessages gcm) {
            // A null result counts as no connectivity and gets the no-internet dialog.
            if (gcm != null) {
                // Status 0 means success, -1 gets the invalid-bet message and any other code the
                // web-service error. Each message has the server's description appended.
                switch (gcm.getStatus().getStatusCode()) {
                    case 0:
                        // A success with a null or empty notification list is reported as an empty
                        // result rather than shown as an empty grid.
                        if (gcm.getNotifications() != null && gcm.getNotifications().size() > 0) {
                            final GridView grid_selected_fixtures = (GridView) findViewById(R.id.grid_selected_fixtures);
                            MessageAdapter adapterscan_selected_fixtures = new MessageAdapter(getApplicationContext(), gcm);
                            grid_selected_fixtures.setAdapter(adapterscan_selected_fixtures);

                            // The position is ignored, so every item starts Splash, and finish
                            // removes this screen from the back stack.
                            grid_selected_fixtures.setOnItemClickListener((parent, view, position, id) -> {
                                Intent intent = new Intent(getApplication().getApplicationContext(), Splash.class);
                                startActivity(intent);
                                finish();
                            });
                        } else {
                            DialogHelper.showMessageDialog(
                                    GCMActivity.this,
                                    getString(R.string.errorempty),
                                    getString(R.string.erroremptymessage) + gcm.getStatus().getDescriptionMessage());
                        }
                        break;
                    case -1:
                        DialogHelper.showMessageDialog(
                                GCMActivity.this,
                                getString(R.string.errorstrange),
                                getString(R.string.errorinvalidbet) + gcm.getStatus().getDescriptionMessage());
                        break;
                    default:
                        DialogHelper.showMessageDialog(
                                GCMActivity.this,
                                getString(R.string.errorfetchingresults),
                                getString(R.string.errorwebservice) + gcm.getStatus().getDescriptionMessage());
                }
            } else {
                DialogHelper.showMessageDialog(
                        GCMActivity.this,
                        getString(R.string.nointernettitle),
                        getString(R.string.nointernetmessage));
            }
            // This runs for every outcome, so the loading view is hidden even when a dialog is
            // shown.
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }
}
