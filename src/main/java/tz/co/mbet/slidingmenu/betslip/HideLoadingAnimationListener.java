/*
 * Animation listener that acts only when an animation finishes: it sets the owning
 * WalletFragment's loadingPanel to GONE, and leaves start and repeat empty.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the loading panel once its fade-out ends, so it no longer covers the empty panel or the
 * redrawn wallet.
 */
class HideLoadingAnimationListener implements Animation.AnimationListener {
    final WalletFragment fragment;

    HideLoadingAnimationListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE also gives up the panel's layout space.
        this.fragment.loadingPanel.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
