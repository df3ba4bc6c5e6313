/*
 * Handles a dialog button by saving the "don't show again" checkbox choice to app preferences and
 * then cancelling the dialog.
 */
package tz.co.mbet.slidingmenu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import tz.co.mbet.R;

class DontShowSaveListener implements DialogInterface.OnClickListener {
    final MainActivity.HowToPayDialog owner;

    DontShowSaveListener(MainActivity.HowToPayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        CheckBox dontshow = owner.getDialog().findViewById(R.id.dont_show_again);
        // The stored value is one of exactly two strings, "YES" when ticked and "NOT" otherwise.
        String checkboxresult = "NOT";
        if (dontshow.isChecked()) {
            checkboxresult = "YES";
        }
        SharedPreferences settings = owner.getActivity().getSharedPreferences(owner.getActivity().getString(R.string.globalstring), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("dontshow", checkboxresult);
        // commit writes synchronously, so the choice is on disk before the dialog closes.
        editor.commit();
        dialog.cancel();
    }
}
