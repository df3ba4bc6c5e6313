/*
 * Wipes every preference through the settings fragment's shared editor, then restarts at Splash
 * and finishes the current activity so Back does not return to settings.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.content.Intent;
import android.view.View;

import tz.co.mbet.Splash;

class LogoutClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    LogoutClickListener(SettingsFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.editor.clear();
        fragment.editor.commit();
        Intent mainIntent = new Intent(fragment.getActivity(), Splash.class);
        fragment.startActivity(mainIntent);
        fragment.getActivity().finish();
    }
}
