/*
 * Runs after the notification switch has toggled: it updates the label, stores the new state under
 * "notificationsON" and starts a background task, GcmUnregisterTask when the switch is now checked
 * and GcmRegisterTask when it is unchecked. The commit at the end saves the flag in both branches.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

import tz.co.mbet.R;

class NotificationToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    NotificationToggleListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.notificationSwitch.isChecked()) {
            fragment.notificationSwitch.setText(fragment.getString(R.string.on_notification));
            fragment.editor.putBoolean("notificationsON", true);
            fragment.new GcmUnregisterTask(fragment.user).execute();

        } else {
            fragment.notificationSwitch.setText(fragment.getString(R.string.off_notification));
            fragment.editor.putBoolean("notificationsON", false);
            fragment.new GcmRegisterTask(fragment.user).execute();
        }
        fragment.editor.commit();
    }
}
