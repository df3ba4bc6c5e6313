/*
 * Forces the user to pick a language from a spinner before leaving the screen. onCreate builds a
 * map from display names to LanguageCountry values, reads the list of language names stored as
 * JSON under "languages", and puts it into the spinner after the first entry of R.array.select.
 * The actual switch is done by LanguageSelectionListener, which receives the items, adapter,
 * configuration, resources, display metrics and a preferences editor. Back presses only show a
 * toast.
 */
package tz.co.mbet;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tz.co.mbet.model.LanguageCountry;

/**
 * Language Selection Page
 */
public class LanguageSelectionActivity extends Activity {

    /**
     * Keys are the display names ("Français", "English", "Swahili"), each mapped to a language
     * code and country code pair.
     */
    Map<String, LanguageCountry> languageMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);

        LanguageCountry belgium_fr = new LanguageCountry("fr","FR");
        LanguageCountry london_en = new LanguageCountry("en","EN");
        LanguageCountry tanzania_sw = new LanguageCountry("sw","TZ");

        //memorize all supported languages in a map
        languageMap.put("Français",belgium_fr);
        languageMap.put("English",london_en);
        languageMap.put("Swahili",tanzania_sw);


        SharedPreferences settings = getSharedPreferences(getString(R.string.app_data_store), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // The stored JSON is parsed into a list of strings using the type supplied by
        // LanguageListTypeToken.
        ArrayList<String> languages = new com.google.gson.Gson().fromJson(settings.getString("languages", ""), new LanguageListTypeToken(this).getType());

        String[] select = getResources().getStringArray(R.array.select);
        // The array holds every R.array.select entry plus every stored language; for example one
        // select entry and three languages give length 4.
        String[] langs = new String[getResources().getStringArray(R.array.select).length + languages.size()];
        // Slot 0 holds the first select entry as the spinner's prompt row, and the stored
        // languages fill the slots from index 1 in stored order.
        langs[0] = select[0];
        int x = 1;
        for (String item : languages) {
            langs[x] = item;
            x ++;
        }

        Spinner spinner = (Spinner) findViewById(R.id.spinner);

        // Application of the Array to the Spinner
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, langs);

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(spinnerArrayAdapter);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();


        // The listener gets the same langs array the adapter shows, so a selected position maps
        // straight back to a language name.
        spinner.setOnItemSelectedListener(new LanguageSelectionListener(this, langs, spinnerArrayAdapter, conf, editor, res, dm));
    }

    /**
     * super.onBackPressed is never called, so pressing back never closes this screen.
     */
    @Override
    public void onBackPressed(){

        // force user to choose a language
        Toast.makeText(this, "Select a Language.", Toast.LENGTH_SHORT).show();
    }
}
