/*
 * Shows the page named by the "url" argument in a WebView with a progress bar. onCreateView reads
 * the argument, clears the cache and enables JavaScript. onStart attaches the progress and error
 * clients and loads the page, so the load repeats each time the fragment starts.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import tz.co.mbet.R;

public class WebPageFragment extends Fragment {

    private String url = "";
    private WebView webView;
    ProgressBar progressBar;

    public WebPageFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        Bundle args = getArguments();
        // Arguments are required: without them getArguments returns null and this line throws,
        // while a missing key gives an empty URL.
        url = args.getString("url", "");
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        webView = (WebView)rootView.findViewById(R.id.webview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new WebErrorClient(this));
        webView.loadUrl(url);
    }
}
