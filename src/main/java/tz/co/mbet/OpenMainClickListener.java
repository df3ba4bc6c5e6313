/*
 * Clicking logs how many channels the user has, opens MainActivity with the activity's user as the
 * "user" extra and finishes the login screen. The user and its channel list must be set before a
 * click, since both are dereferenced directly.
 */
package tz.co.mbet;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import tz.co.mbet.slidingmenu.MainActivity;

class OpenMainClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenMainClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.e("LoginActivity", "channels: " + activity.user.getChannels().size());
        Intent mainIntent = new Intent(activity, MainActivity.class);
        mainIntent.putExtra("user", activity.user);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
