/*
 * Routes a deposit tap by the payment code of the user's operator. Code 1 opens the in-app
 * DepositFragment with the user attached, code 0 opens a how-to-deposit web page, and any other
 * code shows an error dialog naming the operator's payment. The user and host activity are read
 * through the owner fragment of the OperatorsLoadTask that created this listener.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.slidingmenu.MainActivity;

class DepositClickListener implements View.OnClickListener {
  final HomeFragment.OperatorsLoadTask operatorsTask;
  DepositClickListener(HomeFragment.OperatorsLoadTask operatorsTask) {
    this.operatorsTask = operatorsTask;
  }

  @Override
  public void onClick(View v) {
    // The operator id is held as a string and parsed to an int here; the second branch repeats the
    // same lookup.
    if (OperatorFilter.getPaymentCode(Integer.parseInt(operatorsTask.owner.user.getOperatorId()))
        == 1) {
      Bundle bundle = new Bundle();
      bundle.putParcelable("user", operatorsTask.owner.user);
      ((MainActivity) operatorsTask.owner.activity)
          .replaceFragmentWithArgs(bundle, new DepositFragment());
    } else if (OperatorFilter.getPaymentCode(Integer.parseInt(operatorsTask.owner.user.getOperatorId())) == 0) {
      Bundle bundle = new Bundle();
      SharedPreferences settings =
          operatorsTask.owner.activity.getSharedPreferences
              (operatorsTask.owner.getString(R.string.preferencefilekey), Context.MODE_PRIVATE);
      String url_web = settings.getString("url_web", "");
      String iso_Lng = settings.getString("LanguageLoaded", "");
      String iso_country = settings.getString("country_code", "");

      // The address is the base, then language, then country, then /id_operator/ followed by the
      // raw operator id string.
      bundle.putString("url", url_web+"/app/howtomakedeposit/language/" +
          iso_Lng + "/country/" + iso_country + "/id_operator/" + operatorsTask.owner.user.getOperatorId());
      ((MainActivity) operatorsTask.owner.activity).replaceFragmentWithArgs(bundle,
          new WebPageFragment());
    } else {
      DialogHelper.showMessageDialog(operatorsTask.owner.activity,
          operatorsTask.owner.getString(R.string.error),
          operatorsTask.owner.getString(R.string.message_dialog_operator_version_error,
              OperatorFilter.findOperator(operatorsTask.owner.user.getOperatorId()).getPaymentName()));
    }
  }
}
