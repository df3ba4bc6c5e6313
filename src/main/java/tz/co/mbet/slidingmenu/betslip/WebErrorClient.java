/*
 * Shows a short cannot-connect toast whenever the WebView reports a load error through this
 * callback, ignoring the error code, description and failing URL.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import tz.co.mbet.R;

class WebErrorClient extends WebViewClient{
    final WebPageFragment owner;

    WebErrorClient(WebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(owner.getActivity(), owner.getString(R.string.cannot_connect_title),
                Toast.LENGTH_SHORT).show();
    }
}
