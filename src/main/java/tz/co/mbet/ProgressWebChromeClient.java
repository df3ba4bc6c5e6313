/*
 * Watches WebView load progress for WebActivity and acts only at 100, reading WebActivity's
 * package-private progressBar field, which onCreate sets before onStart begins loading.
 */
package tz.co.mbet;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

    final WebActivity webActivity;

    ProgressWebChromeClient(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // Hides the bar once the page has finished loading.
        if (progress == 100)
            webActivity.progressBar.setVisibility(View.GONE);

    }
}
