/*
 * Gson type token whose generic superclass captures ArrayList<String>, so getType() on it yields
 * that parameterized type for reading a list of strings.
 */
package tz.co.mbet;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps the activity it was created for; declares no other members.
 */
class LanguageListTypeToken extends TypeToken<ArrayList<String>> {

    final LanguageSelectionActivity activity;

    LanguageListTypeToken(LanguageSelectionActivity activity) {
        this.activity = activity;
    }
}
