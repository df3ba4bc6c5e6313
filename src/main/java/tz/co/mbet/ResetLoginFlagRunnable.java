/*
 * Running it clears the login activity's backPressedOnce flag and does nothing else.
 */
package tz.co.mbet;

class ResetLoginFlagRunnable implements Runnable {
    final LoginActivity activity;

    ResetLoginFlagRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
