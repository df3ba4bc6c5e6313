/*
 * Click handler reached through a HomeFragment.OperatorsLoadTask. On each tap it builds a Bundle
 * with the owner fragment's user and the country from the preference file named by
 * R.string.preferencefilekey. It then asks the hosting MainActivity to swap in a new
 * UserTicketsFragment with those arguments.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import tz.co.mbet.R;
import tz.co.mbet.slidingmenu.MainActivity;

/**
 * Opens the user's ticket list, passing the user and the stored country. The country is read at
 * tap time and is "" when unset.
 */
class OpenTicketsClickListener implements View.OnClickListener {
  final HomeFragment.OperatorsLoadTask operatorsTask;
  OpenTicketsClickListener(HomeFragment.OperatorsLoadTask operatorsTask) {
    this.operatorsTask = operatorsTask;
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("user", operatorsTask.owner.user);

    // The file name comes from R.string.preferencefilekey, a different resource from the
    // R.string.shared_pref that OpenWalletClickListener reads "country" from.
    SharedPreferences pref =
        operatorsTask.owner.activity.getSharedPreferences
            (operatorsTask.owner.getString(R.string.preferencefilekey), Context.MODE_PRIVATE);
    String c = pref.getString("country", "");
    bundle.putString("country", c);

    ((MainActivity) operatorsTask.owner.activity)
        .replaceFragmentWithArgs(bundle, new UserTicketsFragment());
  }
}
