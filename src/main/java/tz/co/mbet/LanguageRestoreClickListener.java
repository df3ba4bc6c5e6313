/*
 * Clicking opens WebActivity with a "url" extra made of the base URL, the path
 * "/app/restore/language/" and the language code, and leaves the login screen open beneath it.
 */
package tz.co.mbet;

import android.content.Intent;
import android.view.View;

class LanguageRestoreClickListener implements View.OnClickListener {

    final LoginActivity activity;
    final String baseUrl;
    final String languageCode;

    LanguageRestoreClickListener(LoginActivity activity, String baseUrl, String languageCode) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.languageCode = languageCode;
    }

    @Override
    public void onClick(View v) {
        Intent mainIntent = new Intent(activity, WebActivity.class);
        mainIntent.putExtra("url", baseUrl + "/app/restore/language/" + languageCode);
        activity.startActivity(mainIntent);
    }
}
