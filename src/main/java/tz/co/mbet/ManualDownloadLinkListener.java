/*
 * Clicking opens a browser on a URL made of the owning activity's urls[1], then the version
 * number, then ".apk"; version 42, for example, appends "42.apk". The activity is reached through
 * the UrlFetchTask that created the listener.
 */
package tz.co.mbet;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ManualDownloadLinkListener implements View.OnClickListener {

    final ManualDownloadActivity.UrlFetchTask owner;
    final int version;

    ManualDownloadLinkListener(ManualDownloadActivity.UrlFetchTask ownerTask, int version) {
        this.owner = ownerTask;
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.activity.urls[1] + version + ".apk"));
        owner.activity.startActivity(browserIntent);
    }

}
