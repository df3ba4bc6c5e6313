/*
 * Shows rank prizes as rows of the row_prize layout, one per RankPrize, with the rank, total
 * prize, prize per winner and winner count on alternating row colours.
 */
package tz.co.mbet.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tz.co.mbet.R;
import tz.co.mbet.model.RankPrize;

public class PrizeAdapter extends BaseAdapter {

    private final ArrayList<RankPrize> items;
    private final Activity activity;
    
    /**
     * Static, so every PrizeAdapter shares one inflater, and each constructor replaces it with one
     * from its own activity.
     */
    private static LayoutInflater inflater = null;
    
    public PrizeAdapter(Activity act, ArrayList<RankPrize> _fixtures) {
        this.activity = act;
        items = _fixtures;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	// A new view is inflated on every call and convertView is not used, so no values carry
    	// over from another row.
    	final View view = inflater.inflate(R.layout.row_prize, null);
    	
    	RelativeLayout row = (RelativeLayout) view.findViewById(R.id.myrow);
    	
    	TextView textViewRank = (TextView) view.findViewById(R.id.rank);
    	TextView textViewTotal = (TextView) view.findViewById(R.id.total);
    	TextView textViewTotalWinner = (TextView) view.findViewById(R.id.total_winner);
    	TextView textViewWinners = (TextView) view.findViewById(R.id.winners);
        
        if (items == null) {
        	textViewRank.setText("");
        } else {
            if (items.size() == 0) {
            	textViewRank.setText("There are no items.");
            } else {
            	// A null item returns the freshly inflated row with no background or text set.
            	if (items.get(position) != null && !items.get(position).toString().toUpperCase().equals("")) {
            		
            		// The lowest bit decides parity: positions 0 and 2 use gray_bg, and positions
            		// 1 and 3 use odd_row.
            		if ((position&1) == 0) { // even row
                    	// set the background of the even rows 
            			row.setBackgroundColor(activity.getResources().getColor(R.color.gray_bg));
                    } else {
                    	//and for the odd rows
                    	row.setBackgroundColor(activity.getResources().getColor(R.color.odd_row));
                    }
            		
            		// The four texts are set only when the rank is present and non-empty;
            		// otherwise the row keeps its colour but shows none of the values.
            		if (items.get(position).getRank() != null && !items.get(position).getRank().toUpperCase().equals("")) {
	            		textViewRank.setText(items.get(position).getRank());
						textViewTotal.setText(items.get(position).getTotalRankPrice());
						textViewTotalWinner.setText(items.get(position).getPricePerWinner());
						textViewWinners.setText(items.get(position).getWinners());
            		}
            	}
            }
        }
        
        return view;
    }
}
