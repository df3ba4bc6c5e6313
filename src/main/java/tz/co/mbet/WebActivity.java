/*
 * Shows the page given by the url extra in a WebView with DOM storage and JavaScript enabled,
 * using ProgressWebChromeClient to hide the progress bar.
 */
package tz.co.mbet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebActivity extends Activity {

	private WebView webView;
	ProgressBar progressBar;
	private String url = "";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when no extras were sent, which throws here; a missing url key
		// gives an empty string.
		url = extras.getString("url", "");
		this.setContentView(R.layout.activity_web_page);

		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onStart() {
		super.onStart();
		// Because this runs in onStart, the settings are applied and the url is reloaded each time
		// the activity becomes visible again.
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ProgressWebChromeClient(this));
		webView.loadUrl(url);
	}
}
