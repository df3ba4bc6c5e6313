package tz.co.mbet.slidingmenu.betslip;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels rather than dismisses the dialog, so any cancel listener on it also runs.
 */
class DismissDialogListener2 implements View.OnClickListener {
    final GameListScreen outer;
    final Dialog dialog;
    DismissDialogListener2(GameListScreen _cls, Dialog dialog)
    {
        outer = _cls;
        this.dialog = dialog;
    }
    public void onClick(View v)
    {
        dialog.cancel();
    }
}
