/*
 * Hides the owning WebPageFragment's progress bar once a page reports 100 percent loaded; lower
 * values leave the bar as it is.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient{
    final WebPageFragment owner;

    ProgressChromeClient(WebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100)
            owner.progressBar.setVisibility(View.GONE);
    }
}
