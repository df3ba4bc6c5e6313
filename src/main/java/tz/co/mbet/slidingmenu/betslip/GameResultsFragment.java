/*
 * Shows the results of one game. The fragment retains itself and locks portrait on attach,
 * inflates its views with both date headers hidden, and then starts FixturesLoadTask when the
 * "game" and "gameid" arguments are present. The task fetches results on a background thread from
 * the address stored under "url", and on the UI thread splits the fixtures into two date groups,
 * each shown with a GameResultAdapter, or shows a toast on failure. On every outcome it fades the
 * content in and the progress view out. FadeInListener and FadeOutListener receive the task and
 * use its owner field to reach this fragment's views.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tz.co.mbet.R;
import tz.co.mbet.model.Game;
import tz.co.mbet.model.GameInfo;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.adapters.GameResultAdapter;

/**
 * Fragment that loads one game's fixtures when its view is created and splits them into two dated
 * grids. When the load ends, the content fades in and the progress view fades out.
 */
public class GameResultsFragment extends Fragment {
	/**
	 * Package-private so the fade listeners can reach these views through the task's owner.
	 */
	View contentView;
    View progressView;
	private GridView todayGrid,yesterdayGrid;
	private TextView todayTitle,yesterdayTitle;
	/**
	 * Set before the task starts. It is read on the background thread and passed to both adapters.
	 */
	private String gameId;
	/**
	 * Becomes visible only when the service returns no fixtures.
	 */
	private ImageView emptyImage; 
	
	/**
	 * Suppresses lint's warning about locking the orientation in code.
	 */
	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The instance is retained across configuration changes, so the fields and any running
		// task's target survive rotation. Orientation is also locked to portrait below.
		setRetainInstance(true);
		activity.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the root's own layout parameters from the XML are not applied.
		View rootView = inflater.inflate(
				R.layout.fixtures_fragment2, null);
		TextView textViewTitulo = (TextView) rootView.findViewById(R.id.main_title); 
		contentView = (View) rootView.findViewById(R.id.content);
		progressView = (View) rootView.findViewById(R.id.progressLayout);
		yesterdayGrid = (GridView) rootView.findViewById(R.id.yesterdayGrid);
		yesterdayTitle = (TextView) rootView.findViewById(R.id.yesterdayTitle);
		todayGrid = (GridView) rootView.findViewById(R.id.todayGrid);
		todayTitle = (TextView) rootView.findViewById(R.id.todayTitle);			
		emptyImage = (ImageView) rootView.findViewById(R.id.empty_image);
		((LinearLayout) todayTitle.getParent()).setVisibility(View.GONE);
		((LinearLayout) yesterdayTitle.getParent()).setVisibility(View.GONE);
		
		// Without arguments no load starts, so the progress view is never faded out and the
		// earlier header shows "ERROR".
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// Bundle.getString with a default returns "" for a missing key, so gameId is never
			// null when it is sent.
			String game = bundle.getString("game", "");
			gameId = bundle.getString("gameid", "");
			textViewTitulo.setText(game);
			// Every call of onCreateView starts a fresh load, and the task stores its result in
			// the views created by that call.
			FixturesLoadTask fixturesLoadTask = new FixturesLoadTask();
			// Runs on AsyncTask's default executor, with a null parameter array because
			// doInBackground ignores it.
			fixturesLoadTask.execute((Void[]) null);
		} else {
			yesterdayTitle.setText("ERROR");
		}
		return rootView;
	}
	/**
	 * Not static, so it holds the fragment and can use getActivity, getString and the view fields
	 * directly.
	 */
	class FixturesLoadTask extends AsyncTask<Void, Void, GameInfo> {
		// Outer fragment, reached by the fade listeners
		final GameResultsFragment owner = GameResultsFragment.this;
		/**
		 * Keeps the fetched result. It is written on the background thread.
		 */
		private GameInfo fixtures = null;

		/**
		 * Private, so only this fragment creates the task.
		 */
		private FixturesLoadTask() {
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected GameInfo doInBackground(Void... params) {
			// Any exception, including one thrown when the fragment has already been detached,
			// leaves this null. The user is then told they cannot connect.
			GameInfo allFixtures = null;
			try {
				SharedPreferences settings = getActivity()
						.getSharedPreferences(
								getString(R.string.app_name) , 0);
				// The service base address is read from the app-named preferences; an absent entry
				// gives "".
				final String url = settings
						.getString(
								"url",
								"");

					// The network request runs here, off the UI thread, with the game id taken
					// from the arguments.
					fixtures = WebServices.getGameResults(
							url,
							getActivity().getApplicationContext(),gameId);
					allFixtures = fixtures;

			} catch (Exception e) {
				e.printStackTrace();
			}
			return allFixtures;
		}

		/**
		 * Runs on the UI thread after doInBackground, receiving its result, which may be null.
		 */
		@Override
		protected void onPostExecute(final GameInfo result_fixtures) {
			// A fragment left while loading has no screen to show the results on.
			if (!isAdded())
				return;

			if (result_fixtures != null) {
				// A null or empty list shows the empty image and an improper-response toast
				// instead of the grids.
				if (result_fixtures.getFixtures() != null
						&& result_fixtures.getFixtures().size() > 0) {
					// Reads the same app-named preferences as doInBackground, here only for the
					// language.
					SharedPreferences settings = getActivity()
							.getSharedPreferences(
									getActivity().getString(R.string.app_name), 0);
					// The heading shows the weekday, the full month name and a two-digit day, in
					// the language from "LanguageLoaded" (default "en").
					SimpleDateFormat dayFormat = new SimpleDateFormat(
							"EEEE, MMMM dd",
							new Locale(settings.getString("LanguageLoaded", "en")));
					// Fixture dates must be digit strings like 2023-07-04 for parsing to succeed;
					// anything else is shown raw.
					SimpleDateFormat dayFormat2Parse = new SimpleDateFormat(
							"yyyy-MM-dd");
					// "yesterday" holds the group with the first fixture's date, and "today" holds
					// the rest.
					ArrayList<Game> results_yesterday = new ArrayList<Game>();
					ArrayList<Game> results_today = new ArrayList<Game>();
					// Fixtures on the first fixture's date form the earlier group, all others the later one
					String day = result_fixtures.getFixtures().get(0)
							.getFixtureDate();
					// Grouping compares raw date strings. A single-date list fills only the
					// earlier group, and three or more dates all fall into the later group.
					for (Game fix : result_fixtures.getFixtures()) {
						// For fixtures dated D1, D1, D2, the earlier group gets two games and the
						// later group one.
						if (day.equals(fix.getFixtureDate()))
							((ArrayList) results_yesterday).add(fix);
						else
							((ArrayList) results_today).add(fix);
					}
					// Each header is taken from the date of the first fixture in its group.
					if (results_today.size() > 0) {
						((LinearLayout) todayTitle.getParent())
						.setVisibility(View.VISIBLE);
						// parse reads from the start of the text and may stop before its end, so
						// text after a valid day does not cause a failure.
						Date dateParsed = null;
						try {
							dateParsed = dayFormat2Parse
									.parse(((Game) results_today.get(0)).getFixtureDate());
						} catch (Exception e) {
							// an unparseable date is shown as received
						}
						if (dateParsed != null)
							todayTitle
									.setText(dayFormat
											.format(dateParsed));
						else
							todayTitle.setText(((Game) results_today.get(0)).getFixtureDate());

						// The adapter is built with the application context, not the activity.
						GameResultAdapter adapterscan_grid_today = new GameResultAdapter(
								getActivity().getApplicationContext(), (ArrayList<Game>) results_today,gameId);
						todayGrid.setAdapter(adapterscan_grid_today);
					}
					// The earlier group is never empty here, because the first fixture always
					// matches its own date.
					if (results_yesterday.size() > 0) {
						((LinearLayout) yesterdayTitle.getParent())
								.setVisibility(View.VISIBLE);
						Date dateParsed = null;
						try {
							dateParsed = dayFormat2Parse
									.parse(((Game) results_yesterday.get(0)).getFixtureDate());
						} catch (Exception e) {
							// an unparseable date is shown as received
						}
						if (dateParsed != null)
							yesterdayTitle.setText(dayFormat
									.format(dateParsed));
						else
							yesterdayTitle.setText(((Game) results_yesterday
									.get(0)).getFixtureDate());
								GameResultAdapter adapterscan_grid_yesterday = new GameResultAdapter(
										getActivity().getApplicationContext(), (ArrayList<Game>) results_yesterday,gameId);
								yesterdayGrid.setAdapter(adapterscan_grid_yesterday);
					}
					
					
				} else {
					// The grids and both headers stay hidden, so only this image and the toast
					// show.
					emptyImage.setVisibility(View.VISIBLE);
					Toast.makeText(getActivity(), getString(R.string.eimproper_server_response),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null result comes from any failure in doInBackground.
				Toast.makeText(getActivity(), getString(R.string.cannot_connect_check_data),
						Toast.LENGTH_SHORT).show();
			}
			// The fades run on every outcome, including errors, so the progress view always gives
			// way to the content.
			AlphaAnimation animation1 = new AlphaAnimation(0f, 1f);
			// Both fades last 1500 ms and start together.
			animation1.setDuration(1500);
			// FadeInListener receives the task, just as FadeOutListener does below.
			animation1
					.setAnimationListener(new FadeInListener(FixturesLoadTask.this));
			contentView.startAnimation(animation1);
			AlphaAnimation animationPS = new AlphaAnimation(1f, 0f);
			animationPS.setDuration(1500);
			animationPS
					.setAnimationListener(new FadeOutListener(FixturesLoadTask.this));
			// When this fade ends, FadeOutListener sets the progress view to GONE.
			progressView.startAnimation(animationPS);
		}

	}
	

}
