/*
 * Click listener that shows a hidden EditText or, when it is visible, clears its text and hides
 * it. A value typed before hiding therefore does not remain when the field is shown again.
 */
package tz.co.mbet;

import android.view.View;
import android.widget.EditText;

class RafikiToggleListener implements View.OnClickListener {

    final RegisterActivity activity;
    final EditText editText;
    RafikiToggleListener(RegisterActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        if (editText.getVisibility()==View.VISIBLE) {
            editText.setText("");
            editText.setVisibility(View.GONE);
        } else {
            editText.setVisibility(View.VISIBLE);
        }
    }
}
