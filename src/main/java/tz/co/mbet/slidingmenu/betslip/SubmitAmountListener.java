/*
 * Handles the deposit submit button: hides the header image and keyboard, parses the typed amount
 * and starts the fragment's DepositTask, storing it in depositTask. If parsing fails, it shows an
 * error message with a bouncing warning icon.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import tz.co.mbet.R;
import tz.co.mbet.ViewAnimations;

class SubmitAmountListener implements View.OnClickListener {
    final DepositFragment fragment;

    SubmitAmountListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.headerImage.setVisibility(View.GONE);
        InputMethodManager imm =
                (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.amountField.getWindowToken(), 0);
        try {
            // Integer.valueOf rejects empty text, decimals and values beyond int range, so "10.5"
            // or "" go to the catch. The parsed value is turned back into a string, so "0050" is
            // sent as "50".
            int amount = Integer.valueOf(fragment.amountField.getText().toString());
            fragment.depositTask = fragment.new DepositTask(fragment.user, String.valueOf(amount),
                    fragment.selectedOperatorId);
            fragment.depositTask.execute();
        } catch (Exception e) {
            fragment.messageView.setText("Incorrect amount");
            fragment.statusImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_action_warning));
            fragment.statusImage.setColorFilter(fragment.getResources().getColor(R.color.red_error));
            fragment.statusImage.setVisibility(View.VISIBLE);
            int duration = 300;
            float jump_From = -20f;
            float jump_To = 10f;
            int times_bounce = 3;
            ViewAnimations.bounceTranslationY(fragment.statusImage, duration, jump_From, jump_To, times_bounce);
        }
    }
}
