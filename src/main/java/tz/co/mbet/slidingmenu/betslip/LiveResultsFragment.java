/*
 * Fetches live match results off the UI thread and shows them in a list. onCreateView inflates the
 * layout, binds the list and the two layouts, and starts a LoadTask. The task reads the server URL
 * from private preferences and calls the web service. On the UI thread it then fills the list
 * through a LiveMatchAdapter or shows a dialog, and cross-fades the content and loading layouts.
 * The task reference is shared with onDestroyView so the running load can be cancelled.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GameSelectionText;
import tz.co.mbet.R;
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.model.ResultSet;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.adapters.LiveMatchAdapter;

public class LiveResultsFragment extends Fragment
{

	private ListView resultsList;

	private LinearLayout contentLayout;
	private RelativeLayout loadingLayout;
	private Activity activity;
	/**
	 * Holds only the task started by the latest onCreateView.
	 */
	private LoadTask loadTask;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		this.activity = activity;

		// The fragment is retained across configuration changes but its view is not, so each
		// rotation runs onCreateView again and starts a fresh load.
		setRetainInstance(true);
		this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		// Inflated with a null parent, so the root's layout params are not resolved against a
		// container.
		View rootView = inflater.inflate(R.layout.live_results,
				null);

		contentLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutContent);
		loadingLayout = (RelativeLayout) rootView
				.findViewById(R.id.loadingLayout);
		resultsList = (ListView) rootView
				.findViewById(R.id.listToken);

		loadTask = new LoadTask();
		loadTask.execute();

		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// The load goes on while the screen is only paused. Once the view is gone a cancelled
		// AsyncTask skips onPostExecute, and the next onCreateView starts a new task.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		super.onDestroyView();
	}

	private class LoadTask extends AsyncTask<Void, Void, ResultSet>
	{

		@Override
		protected ResultSet doInBackground(Void... params)
		{

			// Runs on the background thread and reads the fragment's activity field, which
			// onAttach sets before any view exists.
			SharedPreferences sp = activity
					.getSharedPreferences(getString(R.string.shared_pref),
							Context.MODE_PRIVATE);
			String url = sp.getString("url", "");
			return WebServices.getLiveResults(activity.getApplicationContext(),
					url);
		}

		@Override
		protected void onPostExecute(ResultSet responseLiveResults)
		{
			if (responseLiveResults!=null) {
				
				// If the status reports maintenance and the redirect happens, the method returns
				// before any dialog and before the cross-fade at the end.
				if(GameSelectionText.redirectIfMaintenance(activity, responseLiveResults.getStatus().getMaintenance())) {
					return;
				}
				
				// Status 0 is success and -1 shows the unknown-error dialog. Any other code shows
				// the generic failure dialog, and both error dialogs append the server
				// description. The default label sits before case -1, but -1 still matches its own
				// case.
				switch (responseLiveResults.getStatus().getStatusCode())
				{
				case 0:
					// A success with a null or empty results list shows a no-results dialog
					// instead of an empty list.
					if (responseLiveResults.getResults() != null
							&& !responseLiveResults.getResults().isEmpty()) {
						LiveMatchAdapter adapter = new LiveMatchAdapter(
								activity, responseLiveResults.getResults());
						resultsList
								.setAdapter(adapter);
					} else {
						DialogHelper.showMessageDialog(
								activity,
								getString(R.string.dialog_title_no_results),
								getString(R.string.dialog_message_results_no_bets));
					}
					break;

				default:
					DialogHelper.showMessageDialog(
							activity,
							getString(R.string.dialog_title_info),
							getString(R.string.dialog_message_results_fail)
									+ responseLiveResults.getStatus().getDescriptionMessage());
					break;

				case -1:
					DialogHelper.showMessageDialog(
							activity,
							getString(R.string.dialog_title_error),
							getString(R.string.dialog_message_unknown_error)
									+ responseLiveResults.getStatus().getDescriptionMessage());
					break;
				}
			} else {
				// A null result from getLiveResults gets its own results-error dialog.
				DialogHelper.showMessageDialog(activity, getString(R.string.dialog_title_results_error), getString(R.string.dialog_message_results_error));
			}
			// Reached for every outcome except the maintenance redirect, so the layouts swap
			// whether the load succeeded or failed.
			ViewCrossFader.crossFade(contentLayout, 1f, loadingLayout, 500);
		}

	}

}
