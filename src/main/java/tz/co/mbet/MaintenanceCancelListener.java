/*
 * Click listener that calls cancel on its dialog, so any cancel listener registered on that dialog
 * also runs as it is dismissed.
 */
package tz.co.mbet;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the dialog it was given. The stored activity is never read here.
 */
class MaintenanceCancelListener implements View.OnClickListener {

    final Dialog dialog;
    final MaintenanceActivity activity;

    MaintenanceCancelListener(MaintenanceActivity maintenanceActivity, Dialog dialog) {
        this.activity = maintenanceActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
