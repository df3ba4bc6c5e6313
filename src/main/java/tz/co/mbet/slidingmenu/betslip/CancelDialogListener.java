/*
 * Cancels the dialog passed in at construction when clicked, which runs the dialog's cancel
 * listener, if any, before dismissing it.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
        final GameListScreen outer;
        final Dialog dialog;
        CancelDialogListener(GameListScreen outer, Dialog dialog)
        {
            this.outer = outer;
            this.dialog = dialog;
        }
        public void onClick(View v)
        {
            dialog.cancel();
        }
    }
