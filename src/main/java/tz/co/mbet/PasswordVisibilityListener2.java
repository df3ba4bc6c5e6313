package tz.co.mbet;

import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener2 implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;
    final CheckBox checkBox;
    final EditText passwordField;

    PasswordVisibilityListener2(LoginActivity this$0, CheckBox checkBox, EditText editText) {
        this.activity = this$0;
        this.checkBox = checkBox;
        this.passwordField = editText;
    }

    /**
     * Reads the stored check box, not isChecked, so it follows whichever box was passed in.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.checkBox.isChecked()) {
            this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // The masked form pairs the text class with the password variation.
            this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
