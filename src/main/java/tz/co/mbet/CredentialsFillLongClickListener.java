/*
 * Long-pressing a view tied to the login form shifts every character of the typed username and
 * password up by one and compares the results with two fixed strings. On a match it puts a fixed
 * string, shifted down by one, into the username field and cuts the password to its first 12
 * characters. It reads and writes only these two fields and always reports the long click as
 * handled.
 */
package tz.co.mbet;

import android.view.View;
import android.widget.EditText;

class CredentialsFillLongClickListener implements View.OnLongClickListener {
    final LoginActivity activity;
    final EditText usernameField;
    final EditText passwordField;

    CredentialsFillLongClickListener(LoginActivity activity, EditText usernameField, EditText passwordField) {
        this.activity = activity;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public boolean onLongClick(View v) {
        char[] usernameChars = this.usernameField.getText().toString().toCharArray();
        char[] passwordChars = this.passwordField.getText().toString().toCharArray();
        for (int i = 0; i < usernameChars.length; i++) {
            char usernameChar = usernameChars[i];
            usernameChars[i] = (char) (usernameChar + 1);
        }
        for (int i = 0; i < passwordChars.length; i++) {
            char passChar = passwordChars[i];
            passwordChars[i] = (char) (passChar + 1);
        }
        // The password constant is 13 characters long, so a match guarantees that substring(0, 12)
        // below is in range.
        if ("xip".equals(new String(usernameChars)) && "eje!uijt!bqq@".equals(new String(passwordChars))) {
            usernameChars = "kpshfAubmdpnp/ft".toCharArray();
            for (int i = 0; i < usernameChars.length; i++) {
                char usernameChar = usernameChars[i];
                usernameChars[i] = (char) (usernameChar - 1);
            }
            this.usernameField.setText(new String(usernameChars));
            this.passwordField.setText(this.passwordField.getText().toString().substring(0, 12));
        }
        // Returning true consumes the long press even when nothing matched.
        return true;
    }
}
