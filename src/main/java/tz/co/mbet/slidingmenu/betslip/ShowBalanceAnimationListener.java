/*
 * Makes the wallet fragment's content panel visible when its fade-in animation starts;
 * onCreateView leaves it GONE, so without this the fade would not be seen.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;
import android.view.animation.Animation;

class ShowBalanceAnimationListener implements Animation.AnimationListener {
    final WalletFragment fragment;
     ShowBalanceAnimationListener(WalletFragment fragment) {

        this.fragment = fragment;
    }

    public void onAnimationStart(Animation animation) {
        this.fragment.contentPanel.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
