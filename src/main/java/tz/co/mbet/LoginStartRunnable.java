/*
 * Opens LoginActivity with GlobalState.languageList as the origin extra, then finishes Splash so
 * Back does not return to it.
 */
package tz.co.mbet;

import android.content.Intent;

class LoginStartRunnable implements Runnable {

    final Splash splash;

    LoginStartRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        Intent mainIntent = new Intent(splash, LoginActivity.class);
        mainIntent.putExtra("origin", GlobalState.languageList);
        splash.startActivity(mainIntent);
        splash.finish();
    }
}
