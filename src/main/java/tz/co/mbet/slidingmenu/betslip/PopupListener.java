/*
 * On any click, asks the MainActivity given at construction to show its dialog named by a fixed
 * key. The clicked view is ignored.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

import tz.co.mbet.slidingmenu.MainActivity;

class PopupListener implements android.view.View.OnClickListener {
	final ProfileFragment outer;
	final MainActivity activity;

    PopupListener(ProfileFragment outer, MainActivity mainActivity) {
        this.outer = outer;
        activity = mainActivity;
    }
    public void onClick(View v)
    {
        activity.showDialog("popupsafaricom");
    }
}
