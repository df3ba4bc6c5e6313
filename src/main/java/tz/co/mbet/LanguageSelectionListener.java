/*
 * Picking a spinner entry sets the configuration locale from the chosen LanguageCountry and saves
 * its language under "LanguageLoaded". It then applies the configuration to the resources and
 * restarts the app at Splash, finishing the selection screen. Position 0, and any position past
 * the number of languages, changes nothing.
 */
package tz.co.mbet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.Locale;

import tz.co.mbet.model.LanguageCountry;

class LanguageSelectionListener implements AdapterView.OnItemSelectedListener {

    final LanguageSelectionActivity activity;
    final String[] languages;
    final ArrayAdapter adapter;
    final Configuration configuration;
    final SharedPreferences.Editor editor;
    final Resources resources;
    final DisplayMetrics metrics;

    LanguageSelectionListener(LanguageSelectionActivity activity, String[] languages, ArrayAdapter adapter, Configuration configuration, SharedPreferences.Editor editor, Resources resources, DisplayMetrics metrics) {
        this.activity = activity;
        this.languages = languages;
        this.adapter = adapter;
        this.configuration = configuration;
        this.editor = editor;
        this.resources = resources;
        this.metrics = metrics;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        boolean selected = false;
        // With three languages, positions 1 to 3 are accepted; the adapter's item text is the key
        // used to look up activity.languageMap.
        if (position > 0 && position <= languages.length) {
            String selectedItemText = (String) adapter.getItem(position);
            LanguageCountry selectedLang = activity.languageMap.get(selectedItemText);
            // API 24 and above use setLocale; older levels assign the public locale field
            // directly.
            if (Build.VERSION.SDK_INT >= 24) {
                configuration.setLocale(new Locale(selectedLang.getLanguage(), selectedLang.getCountry()));
            } else {
                configuration.locale = new Locale(selectedLang.getLanguage(), selectedLang.getCountry());
            }
            editor.putString("LanguageLoaded", selectedLang.getLanguage());
            // commit writes synchronously, so the choice is stored before Splash starts.
            editor.commit();
            selected = true;
        }
        if (selected) {
            resources.updateConfiguration(configuration, metrics);
            Intent intent = new Intent(activity, Splash.class);
            activity.startActivity(intent);
            // Finishing removes this screen, so going back from Splash does not return to it.
            activity.finish();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
