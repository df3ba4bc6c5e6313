package tz.co.mbet.slidingmenu.betslip;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
        final GameListScreen fragment;

        final Dialog dialog;

        DismissDialogListener(GameListScreen fragment1, Dialog dialog1) {
            fragment = fragment1;
            dialog = dialog1;
        }

        @Override
        public void onClick(View v) {
            // cancel() also fires the dialog's cancel listener before dismissing it.
            dialog.cancel();}
    }
