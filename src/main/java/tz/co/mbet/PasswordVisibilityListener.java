/*
 * Switches the password EditText between readable and masked input whenever the linked checkbox
 * changes. It replaces the field's whole input type rather than adding flags, so any other type
 * flags already on the field are replaced as well.
 */
package tz.co.mbet;

import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterActivity activity;
    final CheckBox checkBox;
    final EditText passwordField;

    PasswordVisibilityListener(RegisterActivity activity, CheckBox checkBox, EditText passwordField) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.passwordField = passwordField;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Reads the checkbox field rather than isChecked. Both modes combine TYPE_CLASS_TEXT with
        // the visible or the hidden password variation.
        if (checkBox.isChecked()) {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
