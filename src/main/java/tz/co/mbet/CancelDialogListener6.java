package tz.co.mbet;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the held dialog on click, which also fires its cancel listener.
 */
final class CancelDialogListener6 implements View.OnClickListener {
    final Dialog dialog;

    CancelDialogListener6(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
