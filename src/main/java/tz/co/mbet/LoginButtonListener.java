/*
 * Tapping login does nothing when either field is empty. Otherwise it hides the soft keyboard,
 * disables the activity's login button and runs the activity's LoginTask with the typed username,
 * the password and an empty third argument.
 */
package tz.co.mbet;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class LoginButtonListener implements View.OnClickListener {
    final LoginActivity activity;
    final EditText usernameField;
    final EditText passwordField;

    LoginButtonListener(LoginActivity activity, EditText usernameField, EditText passwordField) {
        this.activity = activity;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        // toUpperCase cannot change emptiness, so only zero-length text is rejected and
        // whitespace-only input passes.
        if (this.usernameField.getText().toString().toUpperCase().equals("") || this.passwordField.getText().toString().equals("")) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.usernameField.getWindowToken(), 0);
        // The button is disabled before the task starts so repeat taps cannot launch a second task
        // at once.
        activity.loginButton.setEnabled(false);
        activity.new LoginTask(this.usernameField.getText().toString(), this.passwordField.getText().toString(), "").execute();
    }
}
