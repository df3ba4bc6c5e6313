package tz.co.mbet;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the wrapped dialog, which also fires its cancel listener.
 */
final class DialogCancelListenerU implements View.OnClickListener {
    final Dialog dialog;
    DialogCancelListenerU(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
