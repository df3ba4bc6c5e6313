/*
 * Clears the activity's backPressed flag when run, which ends the window for a second back press.
 */
package tz.co.mbet.slidingmenu;

class BackPressResetRunnable implements Runnable{
    final MainActivity activity;
    BackPressResetRunnable(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressed = false;
    }
}
