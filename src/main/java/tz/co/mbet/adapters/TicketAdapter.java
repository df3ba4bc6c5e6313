/*
 * Builds the rows of a list view showing a placed ticket's fixtures. getCount sizes the list from
 * the fixture list, and getView fills one inflated or recycled fixture_ticket row for each
 * position. The fixture's game type sets the matchup text. The ticket's game type decides whether
 * each row names its own game and which game type formats the selection. Score colour follows the
 * fixture's check-selection value, and scores shaped like "2 - 1" are centred with left padding.
 */
package tz.co.mbet.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tz.co.mbet.GameSelectionText;
import tz.co.mbet.R;
import tz.co.mbet.model.TicketDetail;
import tz.co.mbet.slidingmenu.MainActivity;

/**
 * Read-only adapter with one row per fixture on a placed ticket (TicketDetail). Each row is filled from
 * the ticket's fixture list every time getView runs.
 */
public class TicketAdapter extends BaseAdapter {

	private final Context context ;
	/**
	 * Its fixture list is read again on every getCount and getView call, so a change to the list
	 * shows up the next time the view redraws.
	 */
	private final TicketDetail ticket;

	public TicketAdapter(Context context, final TicketDetail ticket) {
		this.context = context;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 6;

		this.ticket = ticket;
	}


	/**
	 * An empty fixture list gives zero rows, so getView's "No elements." branch is reached only if
	 * the list empties between this call and getView.
	 */
	public int getCount() {
		return this.ticket.getFixtures().size();
	}

	/**
	 * Always returns null, so AdapterView item lookups get nothing; getView reads fixtures
	 * straight from the ticket instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final View row;

		// A recycled convertView is reused instead of being inflated again, so every field a row
		// shows must be set again for the new position.
		if (convertView == null) {
			row = View.inflate(context, R.layout.fixture_ticket, null);
		}else{
			row = (View)convertView;
		}

		//Recuperamos los elementos del Layout inflado
		RelativeLayout background				= (RelativeLayout)row.findViewById(R.id.bkGroundFixtures);
        TextView VS                             = (TextView)row.findViewById(R.id.textViewVS);
        TextView gameName                       = (TextView)row.findViewById(R.id.textViewShowGameName);
        TextView textViewOdd                    = (TextView)row.findViewById(R.id.textViewOdd);
        TextView textView1x2                    = (TextView)row.findViewById(R.id.textView1x2);
        TextView oddStr                         = (TextView)row.findViewById(R.id.textViewOddStr);
        TextView score                          = (TextView)row.findViewById(R.id.score);

        if (ticket.getFixtures() == null) {
            VS.setText("");
        } else {
        	if (ticket.getFixtures().size() == 0) {
        		VS.setText("No elements.");
            } else {
            
            	// Set background
            	if((position&1)==0)
            	{
            		background.setBackgroundColor(this.context.getResources().getColor(R.color.row0));
            	}else{
            		background.setBackgroundColor(this.context.getResources().getColor(R.color.row1));
            	}
                // A null fixture, or one whose toString is empty, leaves the row's text as it was
                // inflated or recycled.
                if(ticket.getFixtures().get(position)==null||
                ticket.getFixtures().get(position).toString().toUpperCase().equals("")){
                }else{

                    // Handicap game types put "(+1)" after the favoured team's name. Every other
                    // type shows a plain "home vs away". The odd label shows unless the fixture is
                    // a jackpot one.
                    oddStr.setVisibility(View.VISIBLE);
                    // For example, home "Lions", away "Stars" and game type handicap.home.1 give
                    // "Lions(+1) vs Stars".
                    if ("handicap.home.1".equals(ticket.getFixtures().get(position).getGameType())) {
                        VS.setText(ticket.getFixtures().get(position).getHomeName() + "(+1) vs " + ticket.getFixtures().get(position).getAwayName());
                    } else if ("handicap.away.1".equals(ticket.getFixtures().get(position).getGameType())) {
                        VS.setText(ticket.getFixtures().get(position).getHomeName() + " vs " + ticket.getFixtures().get(position).getAwayName() + "(+1)");
                    } else {
                        VS.setText(ticket.getFixtures().get(position).getHomeName() + " vs " + ticket.getFixtures().get(position).getAwayName());
                        if("jackpot".equals(ticket.getFixtures().get(position).getGameType()))
                            oddStr.setVisibility(View.INVISIBLE);
                    }

                    // On a "multiple" ticket each fixture has its own game type, used for the name
                    // lookup and for the selection format. Otherwise the ticket's single game type
                    // applies to every row.
                    if("multiple".equals(ticket.getGameType())) {
                        gameName.setText( MainActivity.gameNames.get( ticket.getFixtures().get(position).getGameType() ));
                        gameName.setVisibility(View.VISIBLE);
                        // If getValueText throws, the odd field is blanked rather than ending the
                        // row.
                        try {
                            textViewOdd.setText(ticket.getFixtures().get(position).getValueText());
                        }
                        catch (Exception ex) {
                            textViewOdd.setText("");
                        }

                        // The result is parsed with Integer.valueOf. A non-numeric result throws
                        // NumberFormatException, which is not caught here.
                        textView1x2.setText(GameSelectionText.formatSelection(
                                this.context,
                                ticket.getFixtures().get(position).getGameType(),
                                Integer.valueOf(ticket.getFixtures().get(position).getResult()),
                                ticket.getFixtures().get(position).getHomeAbr()
                        ));
                    } else {
                        gameName.setVisibility(View.GONE);
                        try {
                            textViewOdd.setText(ticket.getFixtures().get(position).getValueText());
                        }
                        catch (Exception ex){
                            textViewOdd.setText("");
                        }

                        textView1x2.setText(GameSelectionText.formatSelection(
                                this.context,
                                ticket.getGameType(),
                                Integer.valueOf(ticket.getFixtures().get(position).getResult()),
                                ticket.getFixtures().get(position).getHomeAbr()
                        ));
                    }

                    score.setText(ticket.getFixtures().get(position).getScore());
                    // A check-selection of 0 gives black, 1 gives green, and any other value gives
                    // the selected colour.
                    score.setTextColor(this.context.getResources().getColor(
                            ticket.getFixtures().get(position).getCheckSelection() == 0 ? R.color.black : (ticket.getFixtures().get(position).getCheckSelection() == 1 ? R.color.green : R.color.selected)));

                    // The score is made visible only when it is non-empty, and the selection text
                    // is then centred.
                    if (!"".equals(ticket.getFixtures().get(position).getScore())) {
                        score.setVisibility(View.VISIBLE);
                        textView1x2.setGravity(Gravity.CENTER_HORIZONTAL);
                    }

                    //check if score is a valid number or team name
                    Pattern pat = Pattern.compile("\\d+ - \\d+");
                    // matches() needs the whole string to fit, with spaces around the dash: "2 -
                    // 1" matches, but "2-1" and "Lions" do not.
                    Matcher mat = pat.matcher(ticket.getFixtures().get(position).getScore());
                    if (mat.matches()) {
                        score.setGravity(Gravity.CENTER_HORIZONTAL);
                        // setPadding takes pixels, so this value is 20 px of left padding.
                        int dp10 = 20;
                        score.setPadding(dp10,0,0,0);
                    }
                }
            }
        }

        return row;
    }
}
