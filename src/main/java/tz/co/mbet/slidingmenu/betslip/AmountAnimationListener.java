/*
 * Fills the deposit fragment's message view with payment instructions when an animation starts,
 * and when it ends reveals the header image and makes it place a call. The data comes from the
 * parent DepositTask (operator id, user, fragment views) and from the ResultCode item, whose code
 * is inserted twice into the text. Currency and country code come from the app's private
 * preferences file.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;

import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.model.Operator;
import tz.co.mbet.model.ResultCode;

class AmountAnimationListener implements Animation.AnimationListener {
    final ResultCode item;
    final DepositFragment.DepositTask parent;

    AmountAnimationListener(DepositFragment.DepositTask parent, ResultCode item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        SharedPreferences settings = parent.fragment.getActivity()
            .getSharedPreferences(
            parent.fragment.getActivity()
                .getString(R.string.preference_file_key),
                 Context.MODE_PRIVATE);
        // Both preferences default to empty; an empty country matches no special case below, and
        // an empty currency simply leaves a blank in the text.
        String currency = settings.getString("currency", "");
        Operator op = OperatorFilter.findOperator(parent.operatorId);
        String iso_country = settings.getString("country_code", "");
        int text_dial;
        // The country picks the template: "cd" shows one fixed resource string with no amount or
        // code, while other countries build the text from the operator that
        // OperatorFilter.findOperator returns.
        if (iso_country.equals("cd")) {
            parent.fragment.messageView
                .setText(parent.fragment.getResources()
                    .getString(R.string.dep_inst_airtel));
        } else {
            // Operator "5" uses a two-argument template (payment name, shortcode). Other operators
            // use a three-argument one that also takes the account number, and switch to the
            // paybill template when the country is "ke" and the user's own operator id is "1".
            if (!parent.operatorId.equals("5")) {
                text_dial = R.string.dialog_instructions;
                if (iso_country.equals("ke") && parent.user.getOperatorId().equals("1")) {
                    text_dial = R.string.dialog_instructions_paybill;
                }
                // The text reads: ref1, newline, ref2, payment name, the amount as typed,
                // currency, ref3, code, the formatted instructions, then the code again.
                parent.fragment.messageView.setText(parent.fragment.getResources().getString(R.string.dep_inst_ref1)
                    + "\n" + parent.fragment.getResources().getString(R.string.dep_inst_ref2) + " " + op.getPaymentName()
                    + " " + parent.fragment.amountField.getText().toString() + " " + currency
                    + " " + parent.fragment.getResources().getString(R.string.dep_inst_ref3)
                    + " " + item.getCode() + " "
                    + String.format(parent.fragment.getString(text_dial), op.getPaymentName(), op.getShortcode(),
                                     op.getAccountNumber()) + " " + item.getCode());
            } else {
                parent.fragment.messageView.setText(parent.fragment.getResources().getString(R.string.dep_inst_ref1)
                    + "\n" + parent.fragment.getResources().getString(R.string.dep_inst_ref2) + " " + op.getPaymentName()
                    + " " + parent.fragment.amountField.getText().toString() + " " + currency
                    + " " + parent.fragment.getResources().getString(R.string.dep_inst_ref3)
                    + " " + item.getCode() + " "
                    + String.format(parent.fragment.getString(R.string.deposit_instructions_orange_money),
                         op.getPaymentName(), op.getShortcode()) + " " + item.getCode());
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    /**
     * The header image appears only after the animation ends. Its click handler reaches back
     * through this listener to the task's user and fragment.
     */
    @Override
    public void onAnimationEnd(Animation arg0) {
        (parent.fragment.headerImage).setVisibility(View.VISIBLE);
        parent.fragment.headerImage.setOnClickListener(new CallClickListener(this));
    }
}
