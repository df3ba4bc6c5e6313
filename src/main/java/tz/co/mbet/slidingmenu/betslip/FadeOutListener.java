/*
 * Listens for the end of the progress fade started by the game-results load task, and then removes
 * the progress view from the layout.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the progress view once its fade-out ends. Start and repeat do nothing.
 */
class FadeOutListener implements Animation.AnimationListener {
  /**
   * The load task, whose owner field leads back to the fragment that holds progressView.
   */
  final GameResultsFragment.FixturesLoadTask owner;

  FadeOutListener(GameResultsFragment.FixturesLoadTask owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Without fillAfter, an AlphaAnimation lets the view return to full opacity when it ends.
    // Setting GONE here keeps the view hidden.
    owner.owner.progressView.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
