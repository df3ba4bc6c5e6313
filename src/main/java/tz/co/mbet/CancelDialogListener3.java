package tz.co.mbet;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the held dialog on click, which also fires its cancel listener.
 */
final class CancelDialogListener3 implements View.OnClickListener {
    final Dialog dialog;

    CancelDialogListener3(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
