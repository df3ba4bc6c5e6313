/*
 * Saves the tapped country's connection settings to shared preferences, then opens language
 * selection and closes the country list.
 */
package tz.co.mbet.adapters;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import tz.co.mbet.LanguageSelectionActivity;
import tz.co.mbet.R;

class CountrySelectClickListener implements View.OnClickListener {
    final CountryAdapter owner;
    final int position;

    CountrySelectClickListener(CountryAdapter countryAdapter,
                      int position) {
        this.owner = countryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences settings = owner.activity.getSharedPreferences(owner.activity.getString(R.string.PREFS_NAME), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("url", owner.countries.get(position).getConnectionString());
        editor.putString("url_web", "http://"+owner.countries.get(position).getUrlWeb());
        editor.putString("urlflag", owner.countries.get(position).getUrlFlag());
        editor.putString("currency", owner.countries.get(position).getCurrency());
        editor.putString("country", owner.countries.get(position).getName().toLowerCase());
        editor.putString("country_code", owner.countries.get(position).getCountryCode());

        // The languages collection is stored as a JSON string because SharedPreferences holds no
        // lists; it must be parsed back with Gson when read.
        String languages = (new Gson()).toJson(owner.countries.get(position).getLanguages());
        editor.putString("languages", languages );
		// commit() writes synchronously, so the values are saved before LanguageSelectionActivity
		// starts.
		editor.commit();
        Intent mainIntent = new Intent(owner.activity, LanguageSelectionActivity.class);
        owner.activity.startActivity(mainIntent);
        // finish() removes this screen, so Back from language selection does not return to the
        // country list.
        owner.activity.finish();

    }

}
