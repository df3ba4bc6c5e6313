package tz.co.mbet.slidingmenu.betslip;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import tz.co.mbet.GlobalState;

class UrlClickListener implements View.OnClickListener {
    final ContactFragment owner;
    final Activity activity;

    UrlClickListener(ContactFragment owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GlobalState.facebookUrl is opened by whichever app handles ACTION_VIEW. If no app can
        // handle it, startActivity throws ActivityNotFoundException.
        Uri uriUrl = Uri.parse(GlobalState.facebookUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
        activity.startActivity(intent);
    }
}
