/*
 * Lists betting tickets for a guest account passed in the "user" argument, paging through them
 * with a footer row. For the guest role, onCreateView shows the phone input and verify button,
 * then either starts TicketsLoadTask for page 1 or redraws the static cachedTickets; the other
 * checked roles only log. TicketsLoadTask fetches a TicketPage for the phone and pageNumber,
 * replaces or extends cachedTickets, and calls showTickets. showTickets binds TicketListAdapter
 * and keeps the footer only while tickets remain. pageNumber, cachedTickets and
 * UserTicketsFragment.scrollPosition are static, so they are shared across instances.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import tz.co.mbet.R;
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.Operators;
import tz.co.mbet.model.TicketPage;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.adapters.TicketListAdapter;

public class GuestTicketsFragment extends Fragment{
	Account user;
	Activity hostActivity;
	/**
	 * Page to request next; 1 replaces the cache, anything higher appends to it.
	 */
	static int pageNumber;
	TextView statusText;
    TextView guestCodeInput;
    private ListView ticketsList;
	private Operators ticketFilter;
	public static TicketPage cachedTickets;
	private LinearLayout loadMoreFooter;
	private RelativeLayout contentLayout, loadingLayout;
	
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Retaining the instance keeps user and the other fields across configuration changes;
		// onCreateView still builds new views each time.
		setRetainInstance(true);
		View rootView = inflater.inflate(R.layout.guest_tickets_fragment, container, false);
        
        guestCodeInput = (EditText)rootView.findViewById(R.id.phoneInput);
        TextView guestCodeVerify = (TextView)rootView.findViewById(R.id.verify);
        statusText = (TextView)rootView.findViewById(R.id.statusText);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.contentLayout);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadingLayout);
		ticketsList = (ListView) rootView.findViewById(R.id.ticketsList);
		// Inflated with no parent so it can be added to and removed from the list as a footer.
		loadMoreFooter = (LinearLayout) View.inflate(getActivity(), R.layout.ticket_list_footer, null);
		loadMoreFooter.setOnClickListener(new NextPageClickListener(this));
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			user = bundle.getParcelable("user");
			if (user != null) {
				if(user.getRole()!=null) {
					if (user.getRole().equals("user")) {
						System.out.print("CheckGuestTicketsFragment: " + user.getRole());
					}
					if (user.getRole().equals("agent_m")) {
						System.out.print("CheckGuestTicketsFragment: " + user.getRole());
					}
					if (user.getRole().equals("guest")) {
						guestCodeInput.setVisibility(View.VISIBLE);
						guestCodeVerify.setVisibility(View.VISIBLE);
						guestCodeVerify.setOnClickListener(new PhoneSubmitClickListener(this));
						if(guestCodeInput.getText().toString().equals("")) {
							// A cache holding tickets is redrawn without a request; otherwise page
							// 1 is loaded with the phone taken from the input box.
							if (cachedTickets == null || cachedTickets.getTickets() == null) {
								user.setPhone(guestCodeInput.getText().toString());
								pageNumber = 1;
								new TicketsLoadTask(user).execute((Void[])null);
							} else {
								showTickets();
								ViewCrossFader.crossFade(contentLayout, 1f, loadingLayout, 50);
							}
							
						} else {
							showTickets();
                            ViewCrossFader.crossFade(contentLayout, 1f, loadingLayout, 50);
						}
						// Copies the account's phone back into the input box after either branch.
						if (user.getPhone() != null) {
                            guestCodeInput.setText(user.getPhone());
                    }
				}
			} else {
				Toast.makeText(hostActivity, "NO ROLE", Toast.LENGTH_SHORT).show();
			}
			} else {
				Toast.makeText(hostActivity, "NO USER", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(hostActivity, "NO DATA", Toast.LENGTH_SHORT).show();
		}
		return rootView;
	}

	private void showTickets() {
		// Relies on getTickets() being non-null whenever cachedTickets is set; onPostExecute only
		// stores pages that have tickets.
		if (cachedTickets != null && cachedTickets.getTickets().size() > 0) {
			TicketListAdapter listAdapter = new TicketListAdapter(getActivity(),
					cachedTickets.getTickets(), user, ticketFilter,
					loadingLayout, contentLayout);
			// the footer loads the next page while tickets remain
			if (cachedTickets.getTickets().size() < cachedTickets.getTotalTickets()) {
				// The footer is added before setAdapter because older Android versions allow
				// addFooterView only before an adapter is set. For example, 20 loaded of 45 total
				// keeps the footer, while 45 of 45 removes it.
				if (ticketsList.getFooterViewsCount() == 0)
					ticketsList.addFooterView(loadMoreFooter);
			} else {
				if (ticketsList.getFooterViewsCount() > 0)
					ticketsList.removeFooterView(loadMoreFooter);
			}
			ticketsList.setAdapter(listAdapter);
			// Restores the row that was at the top before the next page was appended, if it still
			// exists, then resets it so a later redraw starts at the top.
			if (UserTicketsFragment.scrollPosition < cachedTickets.getTickets().size())
				ticketsList.setSelection(UserTicketsFragment.scrollPosition);
			UserTicketsFragment.scrollPosition = 0;
		}
	}

	class TicketsLoadTask extends AsyncTask<Void, Void, TicketPage> {

		private final Account user;
		public TicketsLoadTask(Account _user) {
			user = _user;
		}

		@Override
		protected void onPreExecute() {
			ViewCrossFader.crossFade(loadingLayout, 1f, contentLayout, 50);
		}

			@Override
		protected TicketPage doInBackground(Void... params) {
			TicketPage tickets = null;
			try {
				// Clears the access token on the same Account object the fragment holds, before
				// the request is made.
				user.setAccessToken(null);
				SharedPreferences settings = getActivity()
						.getSharedPreferences(
								getString(R.string.app_name), 0);
				final String _url = settings.getString("url",
						"");

				tickets = WebServices.getUserTickets(getActivity(),
						_url, user, user.getPhone(), pageNumber);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tickets;
		}

		@Override
		protected void onPostExecute(TicketPage tickets) {
			if (tickets != null) {
				// A missing or nonzero status and an empty ticket list both drop the cache, so the
				// next onCreateView loads again.
				if (tickets.getStatus() == null || tickets.getStatus().getStatusCode() != 0) {
					Toast.makeText(getActivity(),
							getString(R.string.eimproper_server_response),
							Toast.LENGTH_SHORT).show();
					cachedTickets = null;
				} else {
					if (tickets.getTickets() == null
							|| tickets.getTickets().size() <= 0) {
						Toast.makeText(getActivity(),
								getString(R.string.eimproper_server_response),
								Toast.LENGTH_SHORT).show();
						cachedTickets = null;
					} else {
						// later pages are appended to the cached ones
						if (pageNumber > 1) {
							// Saves the first visible row so showTickets can scroll back to it
							// after the appended page is bound.
							UserTicketsFragment.scrollPosition = ticketsList.getFirstVisiblePosition();
							cachedTickets.addTickets(tickets.getTickets());
							cachedTickets.setTotalTickets(tickets
									.getTotalTickets());
						} else
							cachedTickets = tickets;
						showTickets();
					}
				}
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.err_network),
						Toast.LENGTH_SHORT).show();
				cachedTickets = null;
			}
			ViewCrossFader.crossFade(contentLayout, 1f, loadingLayout, 50);
		}
	}


}
