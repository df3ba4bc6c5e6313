/*
 * On click, forwards to outer.showAccountDialog with the label, phone row and account field
 * captured at construction. outer.user is read at click time, so a change to the screen's user is
 * seen.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

class OperatorSelectListener implements View.OnClickListener {
    final GameListScreen outer;
     final TextView operatorText;
    final LinearLayout operatorLayout;
    final EditText accountInput;

    OperatorSelectListener(GameListScreen outer, TextView operatorTextId,
                                   LinearLayout operatorLayoutId, EditText accountInputId)
    {
        this.outer = outer;
         operatorText = operatorTextId;
        operatorLayout = operatorLayoutId;
        accountInput = accountInputId;
    }
    public void onClick(View v)
    {
        outer.showAccountDialog(operatorText, operatorLayout, accountInput, outer.user);
    }
}
