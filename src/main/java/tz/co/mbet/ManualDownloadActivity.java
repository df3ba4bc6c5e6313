/*
 * Shows the manual download screen and fetches the app download URLs from a web service in the
 * background. The service URL is the saved preference or, when none is saved, a string resource
 * chosen by the app_name resource. Once URLs arrive and the package's own version code can be
 * read, they are kept in the urls field. The download button then gets a
 * ManualDownloadLinkListener that receives the task and that version code. Until then the button
 * has no listener.
 */
package tz.co.mbet;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import tz.co.mbet.network.WebServices;

/**
 * Activity that handles app manual downloads and installation.
 */
public class ManualDownloadActivity extends Activity {

    /**
     * Stays null until onPostExecute stores a non-null fetch result, which happens before the
     * button listener is attached.
     */
    String[] urls;

    private Button downloadButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_download);

        downloadButton = (Button) findViewById(R.id.download);

        // Fetch the download urls
        UrlFetchTask urlFetchTask = new UrlFetchTask();
        // execute() runs doInBackground off the main thread and onPostExecute back on it, which is
        // where downloadButton may be touched.
        urlFetchTask.execute();
    }

    /**
     * AsyncTask to fetch latest app url in the background.
     */
    class UrlFetchTask extends AsyncTask<Void, Void, String[]> {

        // Outer activity, reached by ManualDownloadLinkListener
        final ManualDownloadActivity activity = ManualDownloadActivity.this;

        private UrlFetchTask() {
        }

        /**
         * Fetch the urls from the web service
         */
        @Override
        protected String[] doInBackground(Void... params) {
            // An absent or empty saved "url" triggers the resource-based selection below. A saved
            // value is used as it is.
            String urlWS = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE).getString("url", "");
            String[] urls = null;
            if ("".equals(urlWS)) {
                // The app name is looked up by resource name in this package. The production base
                // URL is chosen only on an exact match with one literal name; any other name
                // selects the trial URL.
                CharSequence appName = getResources().getText(getResources().getIdentifier("app_name", "string", getPackageName()));
                String buildType = "release";
                if ("M-Bet".equals(appName)) {
                    urlWS = getResources().getString(R.string.string_base_url_production_version);
                } else {
                    urlWS = getResources().getString(R.string.string_base_url_trial_version);
                }

                // buildType is compared against three names. A match replaces urlWS with the dev,
                // local or preprod resource, again chosen by app name.
                if ("dev".equals(buildType)) {
                    if ("M-Bet DEV".equals(appName)) {
                        urlWS = getResources().getString(R.string.string_base_url_dev_version);
                    } else {
                        urlWS = getResources().getString(R.string.string_base_url_dev_ke_version);
                    }
                } else if ("local".equals(buildType)) {
                    if ("M-Bet LOCAL".equals(appName)) {
                        urlWS = getResources().getString(R.string.string_base_url_local_version);
                    } else {
                        urlWS = getResources().getString(R.string.string_base_url_local_ke_version);
                    }
                } else if ("preprod".equals(buildType)) {
                    if ("M-Bet Preprod".equals(appName)) {
                        urlWS = getResources().getString(R.string.string_base_url_preprod_version);
                    } else {
                        urlWS = getResources().getString(R.string.string_base_url_preprod_ke_version);
                    }
                }
            }
            try {
                urls = WebServices.getDownloadAppUrls(ManualDownloadActivity.this, urlWS);
            } catch (Exception e) {
                // Any exception from the service leaves urls null, which onPostExecute treats as
                // nothing to install.
                Log.e(getCallingPackage(), "exceptions " + e);
            }
            return urls;
        }

        /**
         * When loading is finished, a listener is added to the download button.
         */
        @Override
        protected void onPostExecute(String[] urls) {
            // The URLs are stored and the listener installed only when the fetch returned urls and
            // the package lookup succeeds. Otherwise the button keeps no listener.
            if (urls == null)
                return;
            PackageInfo pInfo = null;
            try {
                pInfo = ManualDownloadActivity.this.getPackageManager().getPackageInfo(ManualDownloadActivity.this.getPackageName(), 0);
                int currentVersionCode = pInfo.versionCode;
                ManualDownloadActivity.this.urls = urls;
                downloadButton.setOnClickListener(new ManualDownloadLinkListener(this, currentVersionCode));
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

}
