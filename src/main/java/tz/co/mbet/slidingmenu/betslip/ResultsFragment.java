/*
 * Shows jackpot results for the game named in the arguments in two grids, one of results and one
 * of prizes, which ToggleClickListener switches between. onCreateView sets the title and today's
 * date, then either starts ResultsLoadTask or, on recreation with saved state, rebinds the grids
 * from the static cachedResults. ResultsLoadTask fetches a PoolInfo for the passed user on a
 * background thread. It caches and shows the pool only when both its results and draws are
 * non-empty.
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
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tz.co.mbet.R;
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.PoolInfo;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.adapters.GameResultAdapter;
import tz.co.mbet.adapters.PrizeAdapter;

public class ResultsFragment extends Fragment {
	private TextView titleText;
	private View contentLayout, loadingLayout;
	private ImageView statusImage;
	GridView superDrawGrid, resultsGrid;
	private String gameName,gameId;
	/**
	 * Static, so it survives the fragment being destroyed and recreated and is shared by all
	 * instances, whatever game they show.
	 */
	private static PoolInfo cachedResults;
	private Account user;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		activity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR );
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.results_fragment, null);
		titleText = (TextView) rootView.findViewById(R.id.main_title);
		contentLayout = rootView.findViewById(R.id.contentLayout);
		loadingLayout = rootView.findViewById(R.id.loadingLayout);
		superDrawGrid = (GridView) rootView.findViewById(R.id.grid_super_draw);
		resultsGrid = (GridView) rootView.findViewById(R.id.grid_results);
		TextView date = (TextView) rootView.findViewById(R.id.date);
		SharedPreferences settings = getActivity().getSharedPreferences(
				getActivity().getString(R.string.app_name), 0);
		// Weekday and month names follow the language code stored under "LanguageLoaded",
		// defaulting to "en".
		SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, MMMM dd",new Locale(
                settings.getString("LanguageLoaded", "en")));
        date.setText(dayFormat.format(new Date()));
		statusImage = (ImageView) rootView.findViewById(R.id.empty_image);
		// The empty-state image stays visible until results are bound, either after a load or on
		// restore.
		statusImage.setVisibility(View.VISIBLE);
		ImageView imageButtonFlip = (ImageView) rootView.findViewById(R.id.imageButtonFlip);
		if (imageButtonFlip != null) {
			imageButtonFlip.setOnClickListener(new ToggleClickListener(this));
		}
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			gameName = bundle.getString("game","");
			gameId = bundle.getString("gameid","");
			user=bundle.getParcelable("user");
			titleText.setText(gameName);
		// results kept from an earlier load are shown again after recreation
		if(savedInstanceState==null || cachedResults==null)	{
			// Clearing the cache first means a failed load leaves nothing to restore, so the next
			// recreation loads again instead of showing an older or another game's result.
			cachedResults = null;
			ResultsLoadTask resultsLoadTask = new ResultsLoadTask();
			resultsLoadTask.execute((Void[]) null);
		} else {
			statusImage.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			// The title gains the cached pool id; for example, game "X" with id 12 shows "X (12)".
			titleText.setText(gameName + " (" + cachedResults.getId() + ")");

				GameResultAdapter adapterscan_grid_results = new GameResultAdapter(
						getActivity().getApplicationContext(),
						cachedResults.getResults(), gameId);
				resultsGrid.setAdapter(adapterscan_grid_results);
				PrizeAdapter adapterscan_grid_super_draw = new PrizeAdapter(getActivity(),
						cachedResults.getDraws());
				superDrawGrid.setAdapter(adapterscan_grid_super_draw);
			}
		} else {
			// Without arguments there is no game or user, so no load starts and the date reads
			// ERROR.
			date.setText("ERROR");
		}
		return rootView;
	}

	private class ResultsLoadTask extends AsyncTask<Void, Void, PoolInfo> {

		@Override
		protected void onPreExecute() {
			ViewCrossFader.crossFade(loadingLayout,0.6f, contentLayout, 50);
		}

		@Override
		protected PoolInfo doInBackground(Void... params) {
			PoolInfo _response_result_jackpot = null;
			try {
				SharedPreferences settings = ResultsFragment.this
						.getActivity().getSharedPreferences(
								getString(R.string.app_name), 0);
				final String url = settings.getString("url",
						"");

				// Any exception leaves the result null, which is reported below as "Failed to get
				// data.".
				_response_result_jackpot = WebServices.getJackpotResults(
						url, ResultsFragment.this.getActivity()
								.getApplicationContext(),user);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return _response_result_jackpot;
		}

		@Override
		protected void onPostExecute(PoolInfo _response_result_jackpot) {
			// A fragment left while loading has no screen to show the results on.
			if (!isAdded())
				return;
			if (null != _response_result_jackpot) {
				// Both lists must be non-empty; a pool with results but no draws is shown as "NO
				// ELEMENTS" and is not cached.
				if (_response_result_jackpot.getResults() != null
						&& _response_result_jackpot.getResults().size() > 0
						&& _response_result_jackpot.getDraws() != null
						&& _response_result_jackpot.getDraws().size() > 0) {
					cachedResults = _response_result_jackpot;
					titleText.setText(gameName + " (" + cachedResults.getId() + ")");
					statusImage.setVisibility(View.INVISIBLE);

						GameResultAdapter adapterscan_grid_results = new GameResultAdapter(
								getActivity().getApplicationContext(),
								cachedResults.getResults(), gameId);
						resultsGrid.setAdapter(adapterscan_grid_results);
						PrizeAdapter adapterscan_grid_super_draw = new PrizeAdapter(getActivity(),
								cachedResults.getDraws());
						superDrawGrid.setAdapter(adapterscan_grid_super_draw);

				} else {
					Toast.makeText(
							ResultsFragment.this.getActivity(),
							"NO ELEMENTS", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(
						ResultsFragment.this.getActivity(),
						"Failed to get data.", Toast.LENGTH_SHORT).show();
			}
			// Runs after success and after both error toasts alike.
			ViewCrossFader.crossFade(contentLayout, 1f, loadingLayout,500);
		}

	}

}
