/*
 * Opens the owning FixturesFragment's account dialog on tap. It hands over the label, panel and
 * input field captured at construction, plus the fragment's user as it stands at click time.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

class WalletFormClickListener implements View.OnClickListener {
    final FixturesFragment owner;
    final TextView labelView;
    final LinearLayout panel;
    final EditText inputField;

    WalletFormClickListener(FixturesFragment owner, TextView labelView, LinearLayout panel, EditText inputField) {
        this.owner = owner;
        this.labelView = labelView;
        this.panel = panel;
        this.inputField = inputField;
    }

    public void onClick(View view) {
        this.owner.showAccountDialog(this.labelView, this.panel, this.inputField, this.owner.user);
    }
}
