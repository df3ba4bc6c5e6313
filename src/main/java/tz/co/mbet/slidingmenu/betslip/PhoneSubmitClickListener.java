/*
 * Hides the keyboard, then checks the entered guest phone number. A 10-character entry is stored
 * on the guest user, the shared ticket cache and page number are reset, and tickets load from page
 * 1.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import tz.co.mbet.R;

class PhoneSubmitClickListener implements View.OnClickListener {
  final GuestTicketsFragment owner;
  PhoneSubmitClickListener(GuestTicketsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    InputMethodManager imm = (InputMethodManager) owner.hostActivity
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(owner.guestCodeInput.getWindowToken(), 0);

    // Entries of any other length show a toast, and an exception in this step puts the same error
    // text in the status view instead.
    try {
      if (owner.guestCodeInput.getText().equals("")
          || owner.guestCodeInput.getText().toString().length() != 10) {
        Toast.makeText(owner.hostActivity, owner.getString(R.string.guest_phone_error), Toast.LENGTH_LONG)
            .show();
      } else {
        owner.user.setPhone(owner.guestCodeInput.getText().toString());
        GuestTicketsFragment.cachedTickets = null;
        GuestTicketsFragment.pageNumber = 1;
        owner.new TicketsLoadTask(owner.user).execute();
      }
    } catch (Exception e) {
      owner.statusText.setText(owner.getString(R.string.guest_phone_error));
    }
  }
}
