/*
 * Subclass that captures ArrayList<String> as a runtime Type for Gson; the fragment argument is
 * unused.
 */
package tz.co.mbet.slidingmenu.betslip;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    StringListTypeToken(SettingsFragment fragment) {
    }
}
