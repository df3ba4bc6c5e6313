package tz.co.mbet;

import android.app.Dialog;
import android.view.View;

class SplashDialogExitListener implements View.OnClickListener {

    final Splash splash;
    final Dialog dialog;

    SplashDialogExitListener(Splash splash, Dialog dialog) {
        this.splash = splash;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancels the dialog before finishing, so it is not left on a closing activity.
        dialog.cancel();
        splash.finish();
    }
}
