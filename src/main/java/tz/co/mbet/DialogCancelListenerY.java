package tz.co.mbet;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the wrapped dialog, which also fires its cancel listener.
 */
final class DialogCancelListenerY implements View.OnClickListener {
    final Dialog dialog;
    DialogCancelListenerY(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
