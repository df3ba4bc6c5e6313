package tz.co.mbet;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

class LayoutShowAndRetryListener implements View.OnClickListener {

    final Splash.UpdateCheckTask outer;
    final RelativeLayout layout;
    final Dialog dialog;

    LayoutShowAndRetryListener(Splash.UpdateCheckTask outer, RelativeLayout layout, Dialog dialog) {
        this.outer = outer;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each click shows the layout and starts another DownloadApkTask, then closes the dialog.
        layout.setVisibility(View.VISIBLE);
        outer.splash.new DownloadApkTask().execute();
        dialog.dismiss();
    }
}
