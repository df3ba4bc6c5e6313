package tz.co.mbet;

import b.a.b.c.a_2;

import java.util.ArrayList;

/**
 * Keeps the activity it was created for; declares no other members.
 */
class LanguageListLoader extends a_2<ArrayList<String>> {

    final LanguageSelectionActivity activity;

    LanguageListLoader(LanguageSelectionActivity activity) {
        this.activity = activity;
    }
}
