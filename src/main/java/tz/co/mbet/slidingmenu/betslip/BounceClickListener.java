/*
 * Bounces the fragment's amount text vertically on click through ViewAnimations, with duration
 * 300, offsets from -20 to 10 and five bounces.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

import tz.co.mbet.ViewAnimations;

class BounceClickListener implements View.OnClickListener {
    final FixtureListFragment fragment;

    BounceClickListener(FixtureListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        int duration = 300;
        float jump_From = -20f;
        float jump_To = 10f;
        int times_bounce = 5;
        ViewAnimations.bounceTranslationY(fragment.amountText, duration, jump_From, jump_To, times_bounce);
    }
}
