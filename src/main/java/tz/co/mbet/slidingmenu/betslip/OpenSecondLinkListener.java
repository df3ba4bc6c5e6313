/*
 * Works like the first link listener but for GlobalState.youtubeUrl: the parsed URL is sent with
 * ACTION_VIEW from the stored activity, and the contact fragment argument is dropped.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import tz.co.mbet.GlobalState;

class OpenSecondLinkListener implements View.OnClickListener {
    final Activity activity;

    OpenSecondLinkListener(ContactFragment fragment, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uriUrl = Uri.parse(GlobalState.youtubeUrl);
        Intent launchBrowser =
            new Intent(Intent.ACTION_VIEW, uriUrl);
        activity.startActivity(launchBrowser);
    }
}
