/*
 * List adapter for picking jackpot outcomes: each row binds one fixture element of a Response and
 * shows the header, competition, teams, the three odds, date and time, and three outcome buttons.
 * Button colours come from the element's selectedOutcome. Each bind attaches fresh click listeners
 * that receive this adapter, the row position and the three buttons, so a listener can change
 * selectedOutcome and repaint the row. The adapter itself only reads selectedOutcome and never
 * changes it.
 */
package tz.co.mbet.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tz.co.mbet.R;
import tz.co.mbet.model.Response;

/**
 * Fixture list adapter. Each element's selectedOutcome holds the choice: -1 for none, 0 for home,
 * 1 for draw, 2 for away. The outcome listeners read the package-private fields.
 */
public class JackpotPickAdapter extends BaseAdapter{
	/**
	 * Used to inflate rows and read colours, and passed on through this adapter to each listener.
	 */
	final Activity activity;
	/**
	 * getCount reads getElements().size() from it, so it and its element list must be non-null
	 * while the list is shown.
	 */
	final Response fixtures;
	
    public JackpotPickAdapter(Activity _activity, Response _fixtures) {
    	
    	activity = _activity;
    	fixtures = _fixtures;
    	
	}

	@Override
    public int getCount() {
            return fixtures.getElements().size();
    }

    @Override
    public Object getItem(int position) {
            // No item objects are exposed; every position gives null here and id 0 below.
            return null;
    }

    @Override
    public long getItemId(int position) {
            return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
    	View rowView = convertView;
		
        if (convertView == null) {
	    		// Inflated only when no recycled view is given; a recycled view is rebound in full
	    		// below.
	    		rowView = View.inflate(activity, R.layout.fixture_cardview, null);
	    }

        // No holder is kept, so all views are found again on each bind.
        TextView hora = (TextView) rowView.findViewById(R.id.hora);
        TextView fecha = (TextView) rowView.findViewById(R.id.fecha);
        RelativeLayout fondo = (RelativeLayout) rowView.findViewById(R.id.cabecera);
        TextView nombreCompeticion = (TextView) rowView.findViewById(R.id.nombreCompeticion);
        TextView vs = (TextView) rowView.findViewById(R.id.vs);
        TextView boton1 = (TextView) rowView.findViewById(R.id.boton1);
        TextView botonX = (TextView) rowView.findViewById(R.id.botonX);
        TextView boton2 = (TextView) rowView.findViewById(R.id.boton2);
        TextView favorito1 = (TextView) rowView.findViewById(R.id.favorito1);
        TextView favorito2 = (TextView) rowView.findViewById(R.id.favorito2);
        TextView favoritoX = (TextView) rowView.findViewById(R.id.favoritoX);
        TextView encabezado = (TextView) rowView.findViewById(R.id.encabezado);
        
        // These early returns skip the rest of the bind, leaving the row's other views as they
        // were.
        if (fixtures == null) {
        	nombreCompeticion.setText("");            
        	return rowView;
        }else if (fixtures.getElements().size() == 0 ) {
        	nombreCompeticion.setText("There are no items.");
        	return rowView;
        }else{
            // A null element, or one whose toString is empty, returns the view untouched, so a
            // recycled row keeps showing the fixture it held before.
            if  (fixtures.getElements().get(position) == null || fixtures.getElements().get(position).toString().toUpperCase().equals("")) {
                return rowView;
            }else{

            	// A headerFlag of 1 shows the heading above this row. Any other value hides it.
            	encabezado.setVisibility((fixtures.getElements().get(position).getHeaderFlag()==1) ? View.VISIBLE : View.GONE);
            	
            	// The lowest bit of position alternates the colours: even rows get gris and odd
            	// rows get gris_oscuro.
            	if ((position&1)==0){
            		fondo.setBackgroundColor(activity.getResources().getColor(R.color.gris));
            	}else{
            		fondo.setBackgroundColor(activity.getResources().getColor(R.color.gris_oscuro));
            	}
            	
            	// Competition, teams, odds and date are set on every bind, an empty competition
            	// included, so a reused row shows none of the previous fixture's.
            	nombreCompeticion.setText(fixtures.getElements().get(position).getCompetition());            		            		              		
                vs.setText(fixtures.getElements().get(position).getHomeTeam() + " " + "vs" + " " + fixtures.getElements().get(position).getAwayTeam());

                // Odds are shown as the element returns them, with no formatting.
                favorito1.setText(fixtures.getElements().get(position).getOdd1());
                favoritoX.setText(fixtures.getElements().get(position).getOddX());
                favorito2.setText(fixtures.getElements().get(position).getOdd2());

                try{
                    String[] date = fixtures.getElements().get(position).getDate().split(" ");
                    // The last three characters of the time are dropped, so "18:30:00" becomes
                    // "18:30". Any failure here puts the raw date into the hour field.
                    hora.setText(date[1].substring(0,date[1].length()-3));
                    fecha.setText(date[0]);
                }catch (Exception e){
                    hora.setText(fixtures.getElements().get(position).getDate());
                    fecha.setText("");
                }

                // All three backgrounds are set again on every bind, because a recycled view keeps
                // the previous row's colours.
                if (fixtures.getElements().get(position).getSelectedOutcome() == 0) {
                    // outcome_selected marks the chosen button and blanco the others.
                    boton1.setBackgroundColor(activity.getResources().getColor(R.color.outcome_selected));
                } else
                    boton1.setBackgroundColor(activity.getResources().getColor(R.color.blanco));

                // New listeners are created on every bind so that they carry the position shown
                // now. Each constructor takes its own button first, so the argument order differs
                // between the three.
                boton1.setOnClickListener(new HomeOutcomeClickListener(JackpotPickAdapter.this, position, boton1, botonX, boton2));

                if (fixtures.getElements().get(position).getSelectedOutcome() == 1) {
                    botonX.setBackgroundColor(activity.getResources().getColor(R.color.outcome_selected));
                } else
                    botonX.setBackgroundColor(activity.getResources().getColor(R.color.blanco));

                // The draw listener takes botonX first, then boton1 and boton2.
                botonX.setOnClickListener(new DrawOutcomeClickListener(JackpotPickAdapter.this, position, botonX, boton1, boton2));

                // With selectedOutcome -1 none of the three tests match and all buttons stay
                // blanco; a value of 2 lights only boton2.
                if (fixtures.getElements().get(position).getSelectedOutcome() == 2) {
                    boton2.setBackgroundColor(activity.getResources().getColor(R.color.outcome_selected));
                } else
                    boton2.setBackgroundColor(activity.getResources().getColor(R.color.blanco));

                // The away listener takes boton2 first, then botonX and boton1, the reverse of the
                // home listener's order.
                boton2.setOnClickListener(new AwayOutcomeClickListener(JackpotPickAdapter.this, position, boton2, botonX, boton1));

            }
        }
		// Reached only for a bound element; the other cases returned earlier.
		return rowView;
    }
}
