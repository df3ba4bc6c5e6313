/*
 * Satisfies the spinner listener interface with two empty callbacks, so both a new selection and a
 * cleared selection return at once.
 */
package tz.co.mbet;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selection listener of the operator spinner on the register screen. The choice is not sent with
 * the registration, so selecting an entry changes nothing.
 */
class OperatorSelectedListener implements AdapterView.OnItemSelectedListener {

    /**
     * Stored at construction; neither callback reads it.
     */
    final RegisterActivity activity;

    OperatorSelectedListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
