/*
 * List adapter for bet-history matches that binds each Match in bets to a recycled row through a
 * ViewHolder kept in the view's tag. Each bind sets the competition, teams, status name, start,
 * full-time and half-time scores, and the match minute, which pulses while present. Status codes
 * are turned into names through a string array loaded once in the constructor.
 */
package tz.co.mbet.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tz.co.mbet.R;
import tz.co.mbet.model.Match;

/**
 * Lists bet-history matches, one row per entry in bets, with alternating row colours.
 */
public class LiveMatchAdapter extends BaseAdapter{

	/**
	 * Held by reference; getCount and every bind read the caller's list as it is at that moment.
	 */
	private final ArrayList<Match> bets;
	private final Activity activity;
	private final String[] statusNames;
	
	public LiveMatchAdapter(Activity act, ArrayList<Match> list) {
		activity = act;
		bets = list;
		// Loaded once; a match's status code is used as an index into this array.
		statusNames = activity.getResources().getStringArray(R.array.ticket_status_array);
	}
	
	@Override
	public int getCount() {
		return bets.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/*private view holder class*/
    public static class ViewHolder {
		private LinearLayout row;
		private TextView title;
		private TextView note;
		private TextView amountLine;
		private TextView totalLine;
		private TextView details;
		private TextView statusText;
		private TextView subtitle;
    }

	public View getView(int position, View convertView, ViewGroup parent) {
    	final ViewHolder holder;
        if (convertView == null) {
        	convertView = View.inflate(activity, R.layout.row_betslip_history, null);
        	
            holder = new ViewHolder();
            holder.row = (LinearLayout) convertView.findViewById(R.id.row);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.note = (TextView) convertView.findViewById(R.id.note);
            holder.details = (TextView) convertView.findViewById(R.id.details);
            holder.amountLine = (TextView) convertView.findViewById(R.id.amountline);
            holder.totalLine = (TextView) convertView.findViewById(R.id.totalline);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The lowest bit picks the colour, so positions 0, 2, 4 get the even colour and 1, 3, 5
        // the odd one.
        if ((position&1) == 0) { // even row        	
        	holder.row.setBackgroundColor(activity.getResources().getColor(R.color.matchup_even_row));
        } else {
        	holder.row.setBackgroundColor(activity.getResources().getColor(R.color.matchup_odd_row));
        }
        
        // The competition becomes the row title and "home - away" the details line.
        holder.title.setText(bets.get(position).getCompetition());
        holder.details.setText(bets.get(position).getHome()+" - "+bets.get(position).getAway());
        
        // Only the upper bound is checked: with a five-name array, code 4 shows the fifth name and
        // 5 shows "-", while a negative code reaches the index and throws.
        int code = bets.get(position).getStatus();
        // A code equal to or above the array length shows "-" instead of indexing past the end.
        if (code < statusNames.length)
        	holder.statusText.setText(statusNames[bets.get(position).getStatus()]);
        else
        	holder.statusText.setText("-");
        
        holder.subtitle.setText(bets.get(position).getStart());
        
        // Full-time goals go to amountLine and half-time goals to totalLine, each written as home
        // " - " away, so 2 and 1 give "2 - 1".
        holder.amountLine.setText(bets.get(position).getHomeGoals()+" - "+bets.get(position).getAwayGoals());
        holder.totalLine.setText(bets.get(position).getHomeGoalsHt()+" - "+bets.get(position).getAwayGoalsHt());
        // getTime must not be null; a non-empty time is shown with a trailing mark and pulses.
        if (!bets.get(position).getTime().isEmpty()) {
            holder.note.setText(bets.get(position).getTime()+"´");
            // Fades from 0.2 to full opacity in 900 ms, then reverses without end, so one full
            // pulse takes 1800 ms.
            final Animation anim = new AlphaAnimation(0.2f, 1.0f);
            anim.setDuration(900);
            // The 20 ms offset delays the first fade after startAnimation.
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            // A new animation is started on each bind of a row that has a time, and it replaces
            // any animation already set on the same note view.
            holder.note.startAnimation(anim);
        } else {
        	// Cleared so a recycled row does not keep the minute text of the match it showed
        	// before.
        	holder.note.setText("");
        }
        
        return convertView;
	}
}
