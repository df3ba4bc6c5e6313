/*
 * Lists the available countries, each with a flag image and a name, and starts country selection
 * when a row's header is tapped. Flags load through one ImageLoader created in the constructor. A
 * tap hands this adapter and the row's position to CountrySelectClickListener, which reads the
 * activity and countries fields.
 */
package tz.co.mbet.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tz.co.mbet.R;
import tz.co.mbet.model.AppConfig;
import tz.co.mbet.adapters2.ImageLoader;

public class CountryAdapter extends BaseAdapter {
	
     private final ImageLoader imageLoader;
     final Activity activity;
     final ArrayList<AppConfig> countries;
	
    public CountryAdapter(Activity _activity, ArrayList<AppConfig> _countries) {
    	
    	activity = _activity;
    	countries = _countries;
    	
    	imageLoader = new ImageLoader(activity);

	}

	@Override
    public int getCount() {
            return countries.size();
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
 
    	View rowView = convertView;
		
        if (convertView == null) {
	    		rowView = View.inflate(activity, R.layout.item_country, null);
	    }

        ImageView img = (ImageView) rowView.findViewById(R.id.imgCountry);
        TextView country_name = (TextView) rowView.findViewById(R.id.nombreCountry);
        RelativeLayout backg = (RelativeLayout) rowView.findViewById(R.id.cabecera);

		// Even positions get gris and odd ones get gris_oscuro, so rows 0, 1 and 2 show gris,
		// gris_oscuro and gris.
		if ((position&1)==0){
			backg.setBackgroundColor(activity.getResources().getColor(R.color.gris));
		}else{
			backg.setBackgroundColor(activity.getResources().getColor(R.color.gris_oscuro));
		}
        
        // A null list leaves the name blank and an empty one shows placeholder text. In both cases
        // no flag is loaded and no click listener is attached.
        if (countries == null) {
        	country_name.setText("");            
        	return rowView;
        }else if (countries.size() == 0 ) {
        	country_name.setText("No elements.");
        	return rowView;
        }else{
            imageLoader.displayImage(countries.get(position).getUrlFlag(), img);
            country_name.setText(countries.get(position).getName());
            // Only a country named exactly "Uganda" gets the ic_info_selected icon; the others
            // clear it. The match is case-sensitive.
            if ("Uganda".equals(countries.get(position).getName())){
                ImageView imgUncounted = (ImageView) rowView.findViewById(R.id.position);
                imgUncounted.setImageResource(R.drawable.ic_info_selected);
            } else {
                ((ImageView) rowView.findViewById(R.id.position)).setImageDrawable(null);
            }
            // The listener goes on the header layout, not the whole row. It is replaced on each
            // bind so it carries the current position.
            backg.setOnClickListener(new CountrySelectClickListener(this, position));
        }
		return rowView;
    }
}
