/*
 * Dialog button listener that cancels the dialog whose button was clicked and takes no other
 * action.
 */
package tz.co.mbet.slidingmenu;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity.CustomerCareDialog fragment;
    CancelClickListener(MainActivity.CustomerCareDialog fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
