/*
 * Turns a list of Game objects into rows of layout_bet_fixture. Each row shows the home and away
 * names, an optional game name header, an optional remove button, and the odd value and selection
 * text of any odd whose status is 1. The adapter keeps the list by reference, and setFixtures
 * swaps it for another and refreshes the view. When removal is enabled, each bound row gets a
 * FixtureRemoveListener, which uses this adapter's fixtures and callBack to drop the fixture and
 * hand the rest on.
 */
package tz.co.mbet.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tz.co.mbet.GameSelectionText;
import tz.co.mbet.R;
import tz.co.mbet.model.Game;
import tz.co.mbet.slidingmenu.MainActivity;
import tz.co.mbet.slidingmenu.callbacks.ListCallback;

public class FixtureListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Package-private and the same object the caller passed in, so removals made by
     * FixtureRemoveListener also change the caller's list.
     */
    ArrayList<Game> fixtures;
    private final boolean multiple;
    private final boolean delButton;
    final ListCallback callBack;

    public FixtureListAdapter(Context context, ArrayList<Game> _fixtures, boolean isMultiple, boolean isDeleatable, final ListCallback callBack) {

        this.context = context;
        this.fixtures = _fixtures;
        this.multiple = isMultiple;
        this.callBack = callBack;
        this.delButton = isDeleatable;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so the attached list view asks
     * again for the count and the rows.
     */
    public void setFixtures(ArrayList<Game> _fixtures)
    {
        this.fixtures = _fixtures;

        this.notifyDataSetChanged();
    }

    public int getCount() {
        return fixtures.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row keeps its old texts and visibility, so every field that differs between
        // rows has to be set again below.
        if (convertView == null) {
            view = View.inflate(context, R.layout.layout_bet_fixture, null);
        }

        RelativeLayout background = (RelativeLayout) view.findViewById(R.id.background);
        TextView gameName = (TextView) view.findViewById(R.id.txtGameViewHeader);
        TextView VS = (TextView) view.findViewById(R.id.txtCountry);
        ImageButton removeButton = (ImageButton) view.findViewById(R.id.imageButtonRemove);
        removeButton.setVisibility(delButton? View.VISIBLE : View.GONE);

        TextView textViewOdd = (TextView) view.findViewById(R.id.textViewOdd);
        TextView textView1X2 = (TextView) view.findViewById(R.id.txtViewSel);

        if (fixtures == null) {
            VS.setText("");
        } else if (fixtures.size() == 0) {
            VS.setText("There are no items.");
        } else {

            // Bit 0 of the position picks the stripe: an even row such as 4 gives 0 and
            // grey_status_bar, and an odd row such as 5 gives 1 and main_background.
            if ((position & 1) == 0)
                background.setBackgroundColor(context.getResources().getColor(R.color.grey_status_bar));
            else
                background.setBackgroundColor(context.getResources().getColor(R.color.main_background));
            // A null or blank fixture returns before the listener and texts are set, so those keep
            // recycled values. The competition is not shown here and does not matter.
            if (fixtures.get(position) == null || fixtures.get(position).toString().toUpperCase().equals(""))
                return view;

            // Listener for Remove Fixture Button which saves the position
            if(delButton)
                removeButton.setOnClickListener(new FixtureRemoveListener(this, position));

                    //set the VS view
            if (fixtures.get(position).getOdds().get(0).getGame().equals("handicap.home.1"))
                VS.setText(fixtures.get(position).getHomeName() + "(+1) vs " + fixtures.get(position).getAwayName());
            else if (fixtures.get(position).getOdds().get(0).getGame().equals("handicap.away.1"))
                VS.setText(fixtures.get(position).getHomeName() + " vs " + fixtures.get(position).getAwayName()  + "(+1)");
            else
                VS.setText(fixtures.get(position).getHomeName() + " vs " + fixtures.get(position).getAwayName());

            // The header, like the handicap suffix above, is chosen from the first odd's game key,
            // so a fixture needs at least one odd; the header shows only in multiple mode.
            if (multiple) {
                gameName.setText(MainActivity.gameNames.get(fixtures.get(position).getOdds().get(0).getGame()));
                gameName.setVisibility(View.VISIBLE);
            }
            else {
                gameName.setVisibility(View.GONE);
            }

            // Every odd with status 1 writes both views, so with several the last one wins, and
            // with none the views keep what the row last showed.
            for (int i = 0; i < fixtures.get(position).getOdds().size(); ++i)
            {
                if (fixtures.get(position).getOdds().get(i).getStatus() == 1) {

                    textViewOdd.setText(fixtures.get(position).getOdds().get(i).getFormattedValue());
                    // The selection text is built from the odd's game key, its selected value and
                    // the home team name.
                    textView1X2.setText(GameSelectionText.formatSelection(context, fixtures.get(position).getOdds().get(i).getGame(),
                            fixtures.get(position).getOdds().get(i).getSelected(), fixtures.get(position).getHomeName()));
                }
            }
        }
        return view;
    }
}
