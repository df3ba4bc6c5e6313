/*
 * Shows a classification table for the country and league passed as arguments. onCreateView either
 * starts ClassificationLoadTask or, when the fragment is recreated with saved state, rebuilds the
 * list from the static cachedClassifications. The task fetches a Category from WebServices on a
 * background thread, using the "url" stored in the app's SharedPreferences. onPostExecute then
 * checks maintenance and the status code, and either stores a non-empty result in the cache and
 * fills the ListView through ClassificationAdapter or shows a dialog. onDestroyView cancels a
 * running load.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GameSelectionText;
import tz.co.mbet.R;
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.model.Category;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.adapters.ClassificationAdapter;

public class ClassificationFragment extends Fragment {
	private Activity hostActivity;
	private String countryName, leagueName;
	private RelativeLayout loadingLayout;
	private LinearLayout contentLayout;
	private ListView classificationList;
	private ClassificationLoadTask loadTask;
	/**
	 * Static, so one cached Category is shared by every instance and outlives recreation; it is
	 * only ever assigned a result that had markets.
	 */
	private static Category cachedClassifications;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
		// Retaining the instance keeps countryName, leagueName and loadTask across a configuration
		// change, while onCreateView still runs again to build the new views.
		setRetainInstance(true);
		activity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR );
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.classification_fragment, null);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLayout);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadingLayout);
		classificationList = (ListView) rootView.findViewById(R.id.list);
		TextView title = (TextView) rootView.findViewById(R.id.main_title);
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			countryName = bundle.getString("country", "");
			leagueName = bundle.getString("league", "");
		}
		title.setText(countryName + " - " + leagueName);
		// A fresh start always reloads; only a recreation with saved state and a cached result
		// skips the network and shows the cache straight away.
		if(savedInstanceState==null || cachedClassifications==null)	{
		loadTask = new ClassificationLoadTask();
		loadTask.execute((Void[]) null);
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			
			ClassificationAdapter apadapter = new ClassificationAdapter(hostActivity, cachedClassifications.getMarkets());
			classificationList.setAdapter(apadapter);
		}
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// The load goes on while the screen is only paused. After cancel, when the view is gone,
		// AsyncTask skips onPostExecute, so nothing is drawn into the old views.
		if(loadTask!=null) loadTask.cancel(true);
		super.onDestroyView();
	}

	private class ClassificationLoadTask extends AsyncTask<Void, Void, Category> {
		@Override
		protected Category doInBackground(Void... params) {
			Category classificationsList = null;
			SharedPreferences settings = hostActivity.getSharedPreferences(getString(R.string.app_name), 0);
			String url = settings.getString("url","");
			classificationsList = WebServices.getClassifications(hostActivity.getApplicationContext(), url, countryName, leagueName);
			return classificationsList;
		}

		@Override
		protected void onPostExecute(Category classificationsList) {
			if (classificationsList != null) {
                // A maintenance redirect returns before the status switch and also before the
                // cross-fade at the end of this method.
                if (GameSelectionText.redirectIfMaintenance(hostActivity, classificationsList.getStatus().getMaintenance())) return;
				// Status 0 carries data; -1 reports an improper server response and any other code
				// an API version error, each with the server's description appended to the
				// message.
				switch (classificationsList.getStatus().getStatusCode()) {
				case 0:
					if (classificationsList.getMarkets() != null && !classificationsList.getMarkets().isEmpty()) {
						cachedClassifications = classificationsList;
						ClassificationAdapter apadapter = new ClassificationAdapter(hostActivity, classificationsList.getMarkets());
						classificationList.setAdapter(apadapter);
						} else {
						DialogHelper.showMessageDialog(hostActivity, getString(R.string.fixturesempty_title),getString(R.string.eno_results));
					}
					break;
				case -1:
					DialogHelper.showMessageDialog(hostActivity, getString(R.string.cannot_connect_check_data), getString(R.string.eimproper_server_response_with_code)+ classificationsList.getStatus().getDescriptionMessage());
					break;
					default:
					DialogHelper.showMessageDialog(hostActivity, getString(R.string.api_version_error), getString(R.string.api_error_status_message)+ classificationsList.getStatus().getDescriptionMessage());
					break;
				}
			} else {
				// A null Category is reported as a network problem, whatever made the fetch return
				// nothing.
				DialogHelper.showMessageDialog(hostActivity,
						getString(R.string.cannot_connect_title),
						getString(R.string.api_network_problem));
			}

			ViewCrossFader.crossFade(contentLayout, 1f, loadingLayout,500);
		}
	}
}
