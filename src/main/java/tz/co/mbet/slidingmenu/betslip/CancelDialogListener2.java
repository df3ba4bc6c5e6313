package tz.co.mbet.slidingmenu.betslip;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener2 implements View.OnClickListener {
    final FixturesFragment owner;
    final Dialog dialog;

    CancelDialogListener2(FixturesFragment fixturesFragment, Dialog dialog) {
        this.owner = fixturesFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel() also runs any cancel listener set on the dialog before dismissing it.
        dialog.cancel();
    }
}
