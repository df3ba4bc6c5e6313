/*
 * Turns a list of JackpotFixture objects into rows of the same layout_bet_fixture used for bet
 * fixtures, with the scores block hidden and the odd view left empty. Each row shows the home and
 * away names and the chosen selection as text. The list is set once in the constructor, which also
 * stores the context's layout inflater in a static field for getView.
 */
package tz.co.mbet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tz.co.mbet.GameSelectionText;
import tz.co.mbet.R;
import tz.co.mbet.model.JackpotFixture;

public class JackpotFixtureAdapter extends BaseAdapter {

    /**
     * Static, so each new adapter overwrites the inflater that every other instance uses with one
     * from its own context.
     */
    private static LayoutInflater inflater = null;
    private final ArrayList<JackpotFixture> jackpotFixtures;
    private final Context context;

    public JackpotFixtureAdapter(Context context, TextView PossibleWinning, ArrayList<JackpotFixture> _fixtures) {

        this.context = context;
        jackpotFixtures = _fixtures;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return jackpotFixtures.size();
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
            view = inflater.inflate(R.layout.layout_bet_fixture, null);
        }

        RelativeLayout background = (RelativeLayout)view.findViewById(R.id.background);
        TextView VS = (TextView)view.findViewById(R.id.txtCountry);

        TextView textViewOdd = (TextView) view.findViewById(R.id.textViewOdd);
        TextView textView1X2 = (TextView) view.findViewById(R.id.txtViewSel);

        View scoresContainer = view.findViewById(R.id.scoresContainer);
        // INVISIBLE rather than GONE keeps the space the scores block takes in the layout.
        scoresContainer.setVisibility(View.INVISIBLE);

        // The right padding comes from the inner_padding_oneM dimension in pixels and is applied
        // again on every bind.
        textView1X2.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.inner_padding_oneM), 0);

        if (jackpotFixtures == null) {
            VS.setText("");
        } else if (jackpotFixtures.size() == 0) {
            VS.setText("There are no items.");
        } else {

            if ((position & 1) == 0)
                background.setBackgroundColor(context.getResources().getColor(R.color.grey_status_bar));
            else
                background.setBackgroundColor(context.getResources().getColor(R.color.main_background));
            // A null fixture, a blank toString or a blank id returns before the names and
            // selection are written; getId must not be null, since toUpperCase is called on it.
            if (jackpotFixtures.get(position) == null || jackpotFixtures.get(position).toString().toUpperCase().equals("") || jackpotFixtures.get(position).getId().toUpperCase().equals(""))
                return view;

            //set the VS view
            VS.setText(jackpotFixtures.get(position).getHomeName() + " vs " + jackpotFixtures.get(position).getAwayName());

            for (int i = 0; i < jackpotFixtures.size(); ++i)
            {
                // A selection of -1 shows Not Selected; any other value is formatted with the
                // fixed game key jackpot and the home name, and the odd view is then cleared.
                if (jackpotFixtures.get(position).getSelection() == -1) {
                    textView1X2.setText("Not Selected");
                } else {
                    textView1X2.setText(GameSelectionText.formatSelection(context, "jackpot", jackpotFixtures.get(position).getSelection(), jackpotFixtures.get(position).getHomeName()));
                    }

                textViewOdd.setText("");
            }
        }
        return view;
    }
}
