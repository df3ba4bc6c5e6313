/*
 * Click listener that flips one LinearLayout between VISIBLE and GONE. An INVISIBLE layout counts
 * as not visible, so a click makes it VISIBLE.
 */
package tz.co.mbet;

import android.view.View;
import android.widget.LinearLayout;

class LayoutToggleListener implements View.OnClickListener {

    final RegisterActivity activity;
    final LinearLayout layout;
    LayoutToggleListener(RegisterActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility((layout.getVisibility() == View.VISIBLE)? View.GONE : View.VISIBLE);
    }
}
