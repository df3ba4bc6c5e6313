/*
 * Clicking opens RegisterActivity and finishes the login screen, so going back from registration
 * does not return to it.
 */
package tz.co.mbet;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent mainIntent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
