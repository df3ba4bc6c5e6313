package tz.co.mbet.adapters;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Recomputes the totals of FixturesAdapter2, then hides the soft keyboard opened for its stake
 * field.
 */
class HideKeyboardListener implements View.OnClickListener {

    final FixturesAdapter2 screen;

    HideKeyboardListener(FixturesAdapter2 this$0) {
        this.screen = this$0;
    }

    @Override
    public void onClick(View view) {
        this.screen.updateTotals();
        ((InputMethodManager) this.screen.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.screen.stakeView.getWindowToken(), 0);
    }
}
