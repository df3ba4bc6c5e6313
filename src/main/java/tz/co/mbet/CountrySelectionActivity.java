/*
 * Loads the country list in the background and shows it in a grid. onCreate binds the grid and the
 * two layouts, then starts CountriesTask. The task hides the content behind the progress layout,
 * calls WebServices.getCountries off the main thread, and back on the main thread either fills the
 * grid or shows a message dialog. The layouts are swapped back at the end of onPostExecute on
 * every path except a maintenance redirect.
 */
package tz.co.mbet;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import tz.co.mbet.adapters.CountryAdapter;
import tz.co.mbet.model.CountryResponse;
import tz.co.mbet.network.WebServices;

public class CountrySelectionActivity extends Activity {

    private GridView countryGrid;
    private RelativeLayout contentLayout, progressLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_selection);
        countryGrid = (GridView)findViewById(R.id.countryGrid);
        contentLayout = (RelativeLayout)findViewById(R.id.contentLayout);
        progressLayout = (RelativeLayout)findViewById(R.id.progressLayout);

        // The task needs the views bound above, because its onPreExecute and onPostExecute change
        // their visibility.
        new CountriesTask().execute();
    }


    private class CountriesTask extends AsyncTask<Void, Void, CountryResponse> {


        @Override
        protected void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        @Override
        protected CountryResponse doInBackground(Void... voids) {
            // The URL starts as prod_url and is replaced only when buildType equals one of the
            // three names below; with "release" no branch matches, so prod_url is used.
            String buildType = "release";
            String url_service= getResources().getString(R.string.prod_url);

            if("dev".equals(buildType)){
                url_service= getResources().getString(R.string.url_dev);
            }else if("preprod".equals(buildType)){
                url_service= getResources().getString(R.string.url_pre_prod);
            }else if("local".equals(buildType)){
                url_service= getResources().getString(R.string.url_localhost);
            }

            try {
                // Any exception from the call is printed and turned into a null result, which
                // onPostExecute reports as no server response.
                return WebServices.getCountries(getApplicationContext(),url_service);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(CountryResponse countryResponse) {

            if (countryResponse != null) {
                if (countryResponse.getStatus() != null) {

                    // When the redirect helper returns true, this returns early, so the progress
                    // layout stays visible and the content stays hidden.
                    if (GameSelectionText.redirectIfMaintenance(CountrySelectionActivity.this, countryResponse.getStatus().getMaintenance())){
                        return;
                    }

                    // Status code -1 means no connection and 0 means success; every other code
                    // falls to the generic error dialog, and the server's description is appended
                    // to both error messages.
                    switch (countryResponse.getStatus().getStatusCode()){
                        case -1:{
                            //show dialog no connection
                            DialogHelper.showMessageDialog(CountrySelectionActivity.this,
                                    getString(R.string.not_connected),
                                    getString(R.string.not_connected_message)+ countryResponse.getStatus().getDescriptionMessage());
                            break;
                        }

                        case  0:{
                            //WIN
                            CountryAdapter countryAdapter = new CountryAdapter(CountrySelectionActivity.this, countryResponse.getCountries());
                            // The grid is only filled on code 0; on every error path it keeps
                            // whatever adapter it had before.
                            countryGrid.setAdapter(countryAdapter);
                            break;
                        }

                        default:{
                            DialogHelper.showMessageDialog(CountrySelectionActivity.this,
                                    getString(R.string.oops),
                                    getString(R.string.no_server_respond)+ countryResponse.getStatus().getDescriptionMessage());

                        }
                    }


                }else {
                    //we cant get status
                    DialogHelper.showMessageDialog(CountrySelectionActivity.this,
                            getString(R.string.oops),
                            getString(R.string.refresh));

                }
            }else {
                //we cant reach server
                DialogHelper.showMessageDialog(CountrySelectionActivity.this,
                        getString(R.string.oops),
                        getString(R.string.no_server_respond));
            }


            // Runs after every dialog and after a successful load, so the content is shown again
            // even when the grid was left empty.
            progressLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

    }
}
