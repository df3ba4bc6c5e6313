/*
 * Closes its dialog when clicked, cancelling it rather than dismissing it.
 */
package tz.co.mbet.slidingmenu;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity.HowToRegisterDialog owner;

    CancelDialogListener(MainActivity.HowToRegisterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
