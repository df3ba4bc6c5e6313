/*
 * Check box listener that masks or reveals a password field by swapping the field's input type
 * each time the box changes state.
 */
package tz.co.mbet;

import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

class LoginPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Stored at construction but not read by this listener.
     */
    final LoginActivity activity;
    final CheckBox checkBox;
    final EditText passwordField;

    LoginPasswordVisibilityListener(LoginActivity activity, CheckBox checkBox, EditText passwordField) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.passwordField = passwordField;
    }

    /**
     * Reads the stored check box, not isChecked, so it follows whichever box was passed in.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.checkBox.isChecked()) {
            // The visible-password variation keeps the text class but shows the characters
            // unmasked.
            this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // The masked form pairs the text class with the password variation.
            this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
