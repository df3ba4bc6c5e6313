/*
 * Handles a tap on the bonus-info row. It builds a web page address from stored preferences and
 * the user id, then opens that page in a WebPageFragment through the host MainActivity.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import tz.co.mbet.R;
import tz.co.mbet.slidingmenu.MainActivity;

class BonusInfoClickListener implements View.OnClickListener {
  final HomeFragment.OperatorsLoadTask operatorsTask;
  BonusInfoClickListener(HomeFragment.OperatorsLoadTask operatorsTask) {
    this.operatorsTask = operatorsTask;
  }

  @Override
  public void onClick(View v) {
    // Language, country code and base web address come from the app's private preference file, and
    // each falls back to an empty string when missing.
    SharedPreferences settings =
        operatorsTask.owner.activity.getSharedPreferences
            (operatorsTask.owner.getString(R.string.preferencefilekey), Context.MODE_PRIVATE);
    String iso_Lng = settings.getString("LanguageLoaded", "");
    String iso_country = settings.getString("country_code", "");
    String url_web = settings.getString("url_web", "");

    Bundle bundle2 = new Bundle();
    bundle2.putString("url", url_web+"/app/whatisbonus/language/" +
        iso_Lng + "/country/" + iso_country + "/user_id/" + operatorsTask.owner.user.getId());
    ((MainActivity) operatorsTask.owner.activity).replaceFragmentWithArgs(bundle2,
        new WebPageFragment());
  }
}
