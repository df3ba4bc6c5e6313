/*
 * Closes the given dialog when the view it is attached to is tapped; nothing else is done.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final FixturesFragment owner;
    final Dialog dialog;

    DialogCancelListener(FixturesFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.cancel();
    }
}
