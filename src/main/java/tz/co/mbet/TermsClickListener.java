/*
 * Opens a WebPageFragment on the registration screen when its view is clicked. The page URL is
 * built from three saved preferences and passed, together with the activity's current user,
 * through openFragment.
 */
package tz.co.mbet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import tz.co.mbet.slidingmenu.betslip.WebPageFragment;

class TermsClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    TermsClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        SharedPreferences settings = activity.getSharedPreferences(activity.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        String language = settings.getString("LanguageLoaded", "");
        String countryCode = settings.getString("country_code", "");
        String webUrl = settings.getString("url_web", "");

        //Open WebPageFragment
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", activity.currentUser);
        WebPageFragment fragment = new WebPageFragment();
        // Missing preferences become empty path segments, and the user id segment is always 0.
        // Example: url_web W, language en and country tz give
        // W/app/whatisbonus/language/en/country/tz/user_id/0.
        String baseUrl = webUrl + "/app/whatisbonus/language/" + language + "/country/" + countryCode + "/user_id/" + 0;
        bundle.putString("url", baseUrl);
        activity.openFragment(bundle, fragment);
    }
}
