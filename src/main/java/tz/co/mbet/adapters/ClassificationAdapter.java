/*
 * Shows a league table in a ListView with one row per CountryDetail: club name, matches played,
 * wins, draws, losses, goals for, goals against, points and goal difference. getView inflates
 * classification_cardview only when there is no row to recycle. It caches the row's ten views in a
 * ViewHolder stored as the row's tag, then fills them from the list on every bind.
 */
package tz.co.mbet.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tz.co.mbet.R;
import tz.co.mbet.model.CountryDetail;

public class ClassificationAdapter extends BaseAdapter {

	
	/**
	 * The caller's list is held by reference, so its changes show after notifyDataSetChanged, and
	 * getCount follows its size.
	 */
	private final ArrayList<CountryDetail> classifications;
	private final Activity activity;
	

    public ClassificationAdapter(Activity _activity, ArrayList<CountryDetail> classificationsList) {

    	this.activity = _activity;
        classifications = classificationsList;
    }

    @Override
    public int getCount() {
            return classifications.size();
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
    public View getView(int position, View view, ViewGroup parent) {
          
		ViewHolder holder;

		// A null view means the ListView has no row to recycle, so the views are inflated and
		// looked up once here. Otherwise the tag set below returns them without any findViewById
		// calls.
		if (view == null) {
			view = View.inflate(activity, R.layout.classification_cardview, null);
			holder = new ViewHolder();
			holder.rowLayout = (LinearLayout) view.findViewById(R.id.rowItem);
            holder.firstText = (TextView) view.findViewById(R.id.club);
            holder.secondText = (TextView) view.findViewById(R.id.mpts);
            holder.thirdText = (TextView) view.findViewById(R.id.win);
            holder.fourthText = (TextView) view.findViewById(R.id.draw);
            holder.fifthText = (TextView) view.findViewById(R.id.lost);
            holder.sixthText = (TextView) view.findViewById(R.id.gf);
            holder.seventhText = (TextView) view.findViewById(R.id.ga);
            holder.eighthText = (TextView) view.findViewById(R.id.pts);
            holder.ninthText = (TextView) view.findViewById(R.id.dd);
            view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}

        // position&1 tests the lowest bit to stripe the rows: positions 0 and 2 get lightblue, and
        // 1 and 3 get fila_alterna. Both branches set a colour, so a recycled row never keeps the
        // wrong stripe.
        if ((position&1)==0){
            holder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.lightblue));
        }else{
            holder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.fila_alterna));
        }

        // All nine fields are set on every bind, overwriting whatever a recycled row showed
        // before.
        holder.firstText.setText(classifications.get(position).getCountryName());
        holder.secondText.setText(classifications.get(position).getMatchesPlayed());
        holder.thirdText.setText(classifications.get(position).getWins());
        holder.fourthText.setText(classifications.get(position).getDraws());
        holder.fifthText.setText(classifications.get(position).getLosses());
        holder.sixthText.setText(classifications.get(position).getGoalsFor());
        holder.seventhText.setText(classifications.get(position).getGoalsAgainst());
        holder.eighthText.setText(classifications.get(position).getPoints());
        holder.ninthText.setText(classifications.get(position).getGoalDifference());

	return view;
    }

    /**
     * Static, so it holds no reference to the adapter; one instance lives in each row's tag.
     */
    public static class ViewHolder {
        private LinearLayout rowLayout;
        private TextView firstText;
        private TextView secondText;
        private TextView thirdText;
        private TextView fourthText;
        private TextView fifthText;
        private TextView sixthText;
        private TextView seventhText;
        private TextView eighthText;
        private TextView ninthText;
    }
}
