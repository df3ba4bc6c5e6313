/*
 * Makes the wallet fragment's empty panel visible when its fade-in starts; onCreateView leaves it
 * GONE, so the fade for users without a wallet would otherwise stay hidden.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;
import android.view.animation.Animation;

class ShowPanelAnimationListener implements Animation.AnimationListener {
    final WalletFragment fragment;
    ShowPanelAnimationListener(WalletFragment fragment) {

        this.fragment = fragment;
    }

    public void onAnimationStart(Animation animation) {
        this.fragment.emptyPanel.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
