/*
 * Shows the signed-in user's tickets as a paged list backed by a static TicketPage cache.
 * onCreateView reuses the cache when it is filled and otherwise starts TicketsLoadTask for page 1;
 * the load-more footer starts further tasks with a higher pageNumber. Each task crossfades to the
 * loading view and fetches a page off the main thread. It then replaces the cache for page 1 or
 * appends to it, and redraws through showTickets. The cache, page number and scroll position are
 * static and shared by every instance, and onDestroyView cancels the pending task.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class UserTicketsFragment extends Fragment {

    /**
     * Static, so the list outlives view recreation and onCreateView can skip the network when it
     * is filled.
     */
    public static TicketPage tickets;
    /**
     * 1 means replace the cache; any larger value means append to it.
     */
    static int pageNumber;
    /**
     * Saved before an append, then consumed and reset to 0 by showTickets.
     */
    public static int scrollPosition = 0;
    Account user;
    private Operators options;
    private ListView ticketList;
    private RelativeLayout loadingLayout;
    private RelativeLayout contentLayout;
    private LinearLayout loadMoreFooter;
    private TextView totalCountView;

    /**
     * Most recently started task; only this one is cancelled in onDestroyView.
     */
    TicketsLoadTask loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_tickets, container, false);

        totalCountView = (TextView) rootView.findViewById(R.id.txt_ticket_count);

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_layout);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
        RelativeLayout errorLayout = (RelativeLayout) rootView.findViewById(R.id.error_layout);

        // Starts on the content view; the error layout stays hidden throughout.
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);


        ticketList = (ListView) rootView.findViewById(R.id.list_tickets);

        // create the load more footer
        loadMoreFooter = (LinearLayout) View.inflate(getActivity(), R.layout.loader_loadmore, null);

        // Inflated once per view; showTickets adds or removes it as the list grows.
        loadMoreFooter.setOnClickListener(new LoadMoreClickListener(this));


        Bundle bundle = getArguments();

        if (bundle != null) {

                        user= bundle.getParcelable("user");
                        String country = bundle.getString("country");

            // Only the exact string "uganda" swaps the logo.
            if("uganda".equals(country)){
               ImageView imageLogo = (ImageView) rootView.findViewById(R.id.welcome_logo);
                            imageLogo.setImageResource(R.drawable.ic_app_new_ug);



            }

            if(user != null) {
                if(user.getRole()!=null) {
                    // USER matches in any case, while affiliate and affiliated must match exactly.
                    if (user.getRole().toUpperCase().equals("USER") || user.getRole().equals("affiliate") || user.getRole().equals("affiliated")) {
                        // A cached page is shown without a request, and the count comes from it.
                        if (tickets != null && tickets.getTickets() != null) {
                            totalCountView.setText("" + tickets.getTotalTickets());
                            showTickets();
                            ViewCrossFader.crossFade(loadingLayout, 1f, contentLayout, 50);
                        } else {
                            // Page 1 makes the result replace the cache rather than append to it.
                            pageNumber = 1;
                            loadTask = new TicketsLoadTask(user);
                            loadTask.execute();
                        }
                    }

                    // Agent and guest roles load nothing here.
                    if (user.getRole().toUpperCase().equals("AGENT_M")) {
                        System.out.print("UserTicketsFragment :"+user.getRole().toUpperCase());

                    }
                    if (user.getRole().toUpperCase().equals("GUEST")) {
                        System.out.print("UserTicketsFragment :"+user.getRole().toUpperCase());
                    }


                }else{
                    Toast.makeText(getActivity(), "NO ROLE" , Toast.LENGTH_SHORT).show();
                }
            }else{
            Toast.makeText(getActivity(), "NO USER" , Toast.LENGTH_SHORT).show();
            }

        }else{
            Toast.makeText(getActivity(), "NO DATA" , Toast.LENGTH_SHORT).show();

        }



        return rootView;
    }

    @Override
    public void onDestroyView() {

        // Cancelling stops onPostExecute from touching views after they are gone; a pause alone
        // lets the load finish.
        if(loadTask != null)
            loadTask.cancel(true);

        super.onDestroyView();
    }


    /**
     * Rebuilds the adapter from the cache on every call. The footer is added only while fewer
     * tickets are held than the total, e.g. 20 of 45, and removed once they match, e.g. 45 of 45;
     * the footer-count checks stop it being added twice.
     */
    private void showTickets() {

        if (tickets != null && tickets.getTickets().size() > 0) {

            // display the list
            TicketListAdapter adapter = new TicketListAdapter(getActivity(), tickets.getTickets(), user, options, contentLayout, loadingLayout);

            // add the load more button
            if (tickets.getTickets().size() < tickets.getTotalTickets()) {
                if (ticketList.getFooterViewsCount() == 0)
                    ticketList.addFooterView(loadMoreFooter);
            } else {
                if (ticketList.getFooterViewsCount() > 0)
                    ticketList.removeFooterView(loadMoreFooter);
            }

            // Set after the footer change, since older Android versions require footers to be
            // added before setAdapter.
            ticketList.setAdapter(adapter);

            // Restores the saved position only when it is inside the list, then resets it so the
            // next display starts at the top.
            if (scrollPosition < tickets.getTickets().size()) {
                ticketList.setSelection(scrollPosition);
            }

            scrollPosition = 0;
        }
    }

    /**
     * Fetches one page for user at the static pageNumber and updates the enclosing fragment's
     * views and cache.
     */
    class TicketsLoadTask extends AsyncTask<Void, Void, TicketPage> {

        private final Account user;


        public TicketsLoadTask(Account user) {
            this.user = user;
        }

        @Override
        protected void onPreExecute() {
            ViewCrossFader.crossFade(contentLayout, 1f, loadingLayout, 50);
        }

        @Override
        protected TicketPage doInBackground(Void... params) {

            try {

                // The service URL comes from the "url" preference, empty when unset.
                String url = getActivity().getSharedPreferences(getString(R.string.app_name_mbet), Context.MODE_PRIVATE).getString("url", "");

                // Any exception yields null, which onPostExecute reports as a network error.
                return WebServices.getUserTickets(getActivity(), url, user, "", pageNumber);

            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(TicketPage tickets) {


            if (tickets != null) {

                if (tickets.getStatus() != null && tickets.getStatus().getStatusCode() == 0) {

                    if (tickets.getTickets() != null && tickets.getTickets().size() > 0) {



                        // Above page 1 the new tickets join the cache and its total is refreshed;
                        // the parameter shadows the static field, so the cache is named through
                        // the class.
                        if (pageNumber > 1) {

                            // load more - append the new tickets with the old
                            scrollPosition = ticketList.getFirstVisiblePosition();
                            UserTicketsFragment.tickets.addTickets(tickets.getTickets());
                            UserTicketsFragment.tickets.setTotalTickets(tickets.getTotalTickets());
                        } else {

                            // new list
                            UserTicketsFragment.tickets = tickets;
                        }

                        // The count shown is the total reported by this response.
                        totalCountView.setText("" + tickets.getTotalTickets());

                        showTickets();

                    } else {

                        // An empty page or a non-zero status clears the cache when it was the
                        // first page; a later page that fails keeps the pages the list shows.
                        Toast.makeText(getActivity(), getString(R.string.no_tickets), Toast.LENGTH_SHORT).show();
                        if (pageNumber == 1) UserTicketsFragment.tickets = null;

                    }

                } else {

                    Toast.makeText(getActivity(), getString(R.string.no_tickets), Toast.LENGTH_SHORT).show();
                    if (pageNumber == 1) UserTicketsFragment.tickets = null;

                }

            } else {

                Toast.makeText(getActivity(), getString(R.string.err_network), Toast.LENGTH_SHORT).show();
                if (pageNumber == 1) UserTicketsFragment.tickets = null;

            }

            // Runs on every outcome of a completed load, so the content view returns whether or
            // not the load succeeded.
            ViewCrossFader.crossFade(loadingLayout, 1f, contentLayout, 50);
        }
    }
}
