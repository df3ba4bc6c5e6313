/*
 * Opens an email chooser addressed to GlobalState.mailCustomerCare, first giving a 50 ms vibration
 * as touch feedback. ACTION_SENDTO with a mailto URI limits the choice to apps that handle mailto,
 * and the subject is the owning ContactFragment's title.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;

import tz.co.mbet.GlobalState;

class EmailClickListener implements View.OnClickListener {
    final ContactFragment owner;
    final Activity activity;

    EmailClickListener(ContactFragment owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Vibrator vibrator = (Vibrator) activity.getSystemService (Context.VIBRATOR_SERVICE);
        vibrator.vibrate (50);

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", GlobalState.mailCustomerCare, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, owner.title);
        activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
}
