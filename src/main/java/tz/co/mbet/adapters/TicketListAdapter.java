/*
 * Turns a list of Ticket objects into bet history rows. Each row shows a status text and colour,
 * the channel, a date and time, an operator or agent reference with a paid marker, and the amount
 * with a stored currency, and each row's background gets a FixtureClickListener for its position.
 * The inner TicketFetchTask loads one ticket's detail in the background from the URL stored in
 * shared preferences, cross-fading between the loading and non-loading views before and after. It
 * then either opens ProfileFragment with the ticket and account or shows a dialog for the outcome.
 */
package tz.co.mbet.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.R;
import tz.co.mbet.ViewCrossFader;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.TicketDetail;
import tz.co.mbet.model.Operators;
import tz.co.mbet.model.Ticket;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.slidingmenu.MainActivity;
import tz.co.mbet.slidingmenu.betslip.ProfileFragment;

public class TicketListAdapter extends BaseAdapter {

    /**
     * Static and reassigned by each constructor, so every instance inflates with the inflater of
     * the most recently given activity.
     */
    private static LayoutInflater inflater = null;
    final ArrayList<Ticket> tickets;
    private final Activity activity;
    /**
     * The account and the two views are package-private and fixed at construction; TicketFetchTask
     * receives its own account and views through its constructor instead of reading these.
     */
    final Account user;
    private final Operators operators;
    final View loadingView;
    final View notLoadingView;


    public TicketListAdapter(Activity a, ArrayList<Ticket> _tickets, Account _user, Operators _operators, View Loading, View NotLoading) {
        activity = a;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 6;
        tickets = _tickets;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        user = _user;
        operators = _operators;
        this.loadingView = Loading;
        this.notLoadingView = NotLoading;
    }

    public int getCount() {
        return tickets.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = inflater.inflate(R.layout.bet_history_row4, null);
        }

        RelativeLayout background = (RelativeLayout)view.findViewById(R.id.background);
        View background_color = view.findViewById(R.id.background_color);
        TextView competition = (TextView)view.findViewById(R.id.lblCompet);
        TextView VS = (TextView)view.findViewById(R.id.txtCountry);
        TextView textViewHour = (TextView)view.findViewById(R.id.txtHour);
        TextView textViewDate = (TextView)view.findViewById(R.id.txtData);
        ImageView imageViewPayed = (ImageView)view.findViewById(R.id.imageViewPayed);
        TextView textViewsChannel = (TextView)view.findViewById(R.id.txtViewsChannel);
        TextView textViewStatus = (TextView)view.findViewById(R.id.txtStatus);

        if (tickets == null) {
            competition.setText("");
        } else if (tickets.size() == 0) {
            competition.setText("There are no items.");
        } else {

            // Status 0 with an expiry text longer than 5 characters adds an expiry line with the
            // last 3 characters cut, so for example 10:15:30 shows as 10:15.
            if (tickets.get(position).getStatus() == 0  && tickets.get(position).getExpiryTime() != null && tickets.get(position).getExpiryTime().length() > 5)
            {
                String ticketExpiry = tickets.get(position).getExpiryTime().substring(0, tickets.get(position).getExpiryTime().length() - 3);
                // The status code indexes the ticketStatuses array directly, so it must lie within
                // that array.
                textViewStatus.setText(activity.getResources().getStringArray(R.array.ticketStatuses)[tickets.get(position).getStatus()] + "\n" + activity.getString(R.string.ticketExpiryTime) + " " + ticketExpiry);
            }
            else
            {
                textViewStatus.setText(activity.getResources().getStringArray(R.array.ticketStatuses)[tickets.get(position).getStatus()]);
            }

            String channelType = "";

            // Calling equals on the literal means a null channel type simply gets no virtual
            // prefix.
            if ("virtual".equals(tickets.get(position).getChannelType()))
                channelType = activity.getString(R.string.channel_type_virtual) + " ";

            // The channel code indexes the Channels array directly and must lie within it; a
            // virtual ticket shows the virtual label, a space, then the channel name.
            channelType = channelType + activity.getResources().getStringArray(R.array.Channels)[tickets.get(position).getChannelCode()];

            textViewsChannel.setText(channelType);

            // Statuses 0, 3, 4, 6 and 7 have their own colour; any other status, such as 1, 2 or
            // 5, gets bet_non_zero.
            switch (tickets.get(position).getStatus()) {
                case 0:
                    background_color.setBackgroundColor(activity.getResources().getColor(R.color.bet_initialised));
                    break;
                case 3:
                    background_color.setBackgroundColor(activity.getResources().getColor(R.color.bet_lost));
                    break;
                case 4:
                    background_color.setBackgroundColor(activity.getResources().getColor(R.color.bet_cancelled));
                    break;
                case 6:
                    background_color.setBackgroundColor(activity.getResources().getColor(R.color.bet_settled));
                    break;
                case 7:
                    background_color.setBackgroundColor(activity.getResources().getColor(R.color.bet_cancelled_by_user));
                    break;
                default:
                    background_color.setBackgroundColor(activity.getResources().getColor(R.color.bet_non_zero));
                    break;
            }

            // This check runs after the status text, channel and colour are set. A blank toString
            // or an empty amount returns here, leaving the date, reference, paid marker, amount
            // and click listener as the recycled row had them.
            if (tickets.get(position) == null || tickets.get(position).toString().toUpperCase().equals("") || tickets.get(position).getAmount().toUpperCase().equals(""))
                return view;

            try {
                // Statuses 0 and 7 show the creation date; every other status shows the result
                // date.
                String datetimeText = "";
                if (tickets.get(position).getStatus() == 0 || tickets.get(position).getStatus() == 7)
                    datetimeText = tickets.get(position).getCreationDate();
                else
                    datetimeText = tickets.get(position).getResultDate();

                // The text is split on spaces: for A B the date field gets A and the hour field
                // gets B, and any further parts are ignored.
                String[] datetime = datetimeText.split(" ");

                textViewHour.setText(datetime[1]);
                textViewDate.setText(datetime[0]);
            } catch (Exception e) {
                // If there is no space or the text is null, the raw result date goes into the hour
                // field and the date field is cleared.
                textViewHour.setText(tickets.get(position).getResultDate());
                textViewDate.setText("");
            }

            // A reference counts as present only when it is not null, not empty and not the text
            // null, and the operator reference is checked before the agent reference. With an
            // operator reference, the paid marker shows for any status except 0.
            if (tickets.get(position).getOperatorRef() != null && !tickets.get(position).getOperatorRef().equals("") && !tickets.get(position).getOperatorRef().equals("null")) {
                VS.setText(activity.getString(R.string.text_ticket) + ": " + tickets.get(position).getOperatorRef());
                if (tickets.get(position).getStatus() == 0)
                    imageViewPayed.setVisibility(View.GONE);
                else
                    imageViewPayed.setVisibility(View.VISIBLE);
            } else if (tickets.get(position).getAgentRef() != null && !tickets.get(position).getAgentRef().equals("") && !tickets.get(position).getAgentRef().equals("null")) {
                // With only an agent reference, the paid marker shows only for status 6.
                VS.setText(activity.getString(R.string.text_payment) + ": " + tickets.get(position).getAgentRef());
                if (tickets.get(position).getStatus() == 6)
                    imageViewPayed.setVisibility(View.VISIBLE);
                else
                    imageViewPayed.setVisibility(View.GONE);

            } else {
                // Without either reference, the row shows the text_tnTicket string and no paid
                // marker.
                VS.setText(R.string.text_tnTicket);
                imageViewPayed.setVisibility(View.GONE);
            }

            // A new listener is set on each bind, replacing the one a recycled row carried for its
            // old position.
            background.setOnClickListener(new FixtureClickListener(this, position));
            // The currency comes from the private preferences file named by app_package_name and
            // is empty when not stored.
            String currency = activity.getSharedPreferences(activity.getString(R.string.app_package_name), Activity.MODE_PRIVATE).getString("currency", "");
            DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
            // The amount is shown as the ticket's own text, followed by a space and the currency.
            competition.setText(String.format("%s %s", tickets.get(position).getAmount(), currency));
            return view;
        }
        return view;
    }

    /**
     * Non-static inner class, so it uses the adapter's activity for preferences, strings, dialogs
     * and fragment changes; its account and view fields shadow the adapter's fields of the same
     * names.
     */
    class TicketFetchTask extends AsyncTask<Void, Void, TicketDetail> {
        private final String ref;
        private final Account user;
        private final View loadingView;
        private final View notLoadingView;
        private TicketDetail result = null;

        public TicketFetchTask(Account _account, String Ref_operator, View _loading, View _not_loading) {

            user = _account;
            ref = Ref_operator;

            this.loadingView = _loading;
            this.notLoadingView = _not_loading;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request and passes the loading view first;
            // onPostExecute passes the pair in reverse order.
            ViewCrossFader.crossFade(loadingView, 0.6f, notLoadingView, 50);
        }

        @Override
        protected TicketDetail doInBackground(Void... params) {

            // Runs off the UI thread; any exception is printed and null is returned, which
            // onPostExecute reports as a connection failure.
            try {
                result = new TicketDetail();

                // The service URL comes from the same preferences file as the currency, with an
                // empty default.
                String url = activity.getSharedPreferences(activity.getString(R.string.app_package_name), Activity.MODE_PRIVATE).getString("url", "");

                result = WebServices.getTicket(url, activity.getApplicationContext(), user, ref);

                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(TicketDetail ticket) {
            if (ticket != null) {
                // Status code 0 means the ticket came back; -1 and any other code show a dialog
                // that includes the status's description message.
                switch (ticket.getStatus().getStatusCode()) {
                    case 0:

                        // A non-virtual ticket with a null fixture list is reported as invalid;
                        // the order of the checks keeps getFixtures().size() from being called on
                        // null.
                        if (ticket.getFixtures() == null && !"virtual".equals(ticket.getGameType())) {
                            DialogHelper.showMessageDialog(activity, activity.getString(R.string.title_no_items), activity.getString(R.string.ticket_requested_is_invalid) + ticket.getStatus().getDescriptionMessage());
                        } else if  ("virtual".equals(ticket.getGameType()) || ticket.getFixtures().size() > 0) {
                            // A virtual ticket, or one with fixtures, opens ProfileFragment with
                            // the ticket and account bundled; the activity must be a MainActivity
                            // for the cast.
                            Bundle bndl = new Bundle();
                            bndl.putParcelable("ticket", ticket);
                            bndl.putParcelable("user", user);

                            ((MainActivity) activity).replaceFragmentWithArgs(bndl, new ProfileFragment());
                        }
                        else
                        {
                            DialogHelper.showMessageDialog(activity, activity.getString(R.string.title_no_est_block), activity.getString(R.string.no_est_fixtures) + ticket.getStatus().getDescriptionMessage());
                            }
                        break;
                    case -1:
                        DialogHelper.showMessageDialog(activity, activity.getString(R.string.text_tnTicket), activity.getString(R.string.unavailable_ticket) + ticket.getStatus().getDescriptionMessage());
                        break;
                    default:
                        DialogHelper.showMessageDialog(activity, activity.getString(R.string.title_failure), ticket.getStatus().getDescriptionMessage());
                }
            } else
                DialogHelper.showMessageDialog(activity, activity.getString(R.string.title_connection_failed), activity.getString(R.string.not_connected));

            // Runs after each outcome, including a null result, so the non-loading view comes back
            // whatever the request returned.
            ViewCrossFader.crossFade(notLoadingView, 1f, loadingView, 500);
        }
    }
}
