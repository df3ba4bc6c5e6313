/*
 * Applies a language picked from the settings spinner and restarts the app at Splash. It maps the
 * chosen label through the fragment's languageMap to a locale, stores the language code under
 * "LanguageLoaded" with the fragment's shared editor, updates the resources configuration, then
 * starts Splash with the user attached and finishes the current activity.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.Locale;

import tz.co.mbet.Splash;
import tz.co.mbet.model.LanguageCountry;

class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    final Configuration configuration;
    final SettingsFragment fragment;
    final ArrayAdapter adapter;
    final String[] languageCodes;
    final DisplayMetrics metrics;
    final Resources resources;
    LanguageSelectedListener(SettingsFragment fragment, String[] languageCodes, ArrayAdapter adapter, Configuration configuration, Resources resources, DisplayMetrics metrics) {
        this.fragment = fragment;
        this.languageCodes = languageCodes;
        this.adapter = adapter;
        this.configuration = configuration;
        this.resources = resources;
        this.metrics = metrics;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        boolean selected = false;
        // Position 0 is the prompt entry, so it changes nothing, and neither does any position
        // past the array; the spinner's first automatic callback for position 0 is therefore
        // ignored. For example, with labels ["Select", "English", "Swahili"], position 2 gives
        // "Swahili" and the locale sw_TZ.
        if ((position > 0) && (position <= languageCodes.length)) {
            String selectedItemText = (String) adapter.getItem(position);
            LanguageCountry selectedLang = fragment.languageMap.get(selectedItemText);

            if (Build.VERSION.SDK_INT >= 24) {
                configuration.setLocale(new Locale(selectedLang.getLanguage(), selectedLang.getCountry()));
            } else {
                configuration.locale = new Locale(selectedLang.getLanguage(), selectedLang.getCountry());
            }

            fragment.editor.putString("LanguageLoaded", selectedLang.getLanguage());
            fragment.editor.commit();
            selected = true;
        }
        if (selected) {
            resources.updateConfiguration(configuration, metrics);

            Intent intent = new Intent(fragment.getActivity(), Splash.class);
            intent.putExtra("user", fragment.user);
            fragment.startActivity(intent);
            fragment.getActivity().finish();
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
