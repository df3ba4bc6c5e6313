package tz.co.mbet;

class SplashTaskRunnable implements Runnable {

    final Splash splash;
    final String msisdn;

    SplashTaskRunnable(Splash splash, String msisdn) {
        this.splash = splash;
        this.msisdn = msisdn;
    }

    @Override
    public void run() {
        // Builds a new LoginTask on every run with the stored token.
        splash.new LoginTask(msisdn).execute();
    }
}
