/*
 * Makes the results content view visible as soon as a fade-in animation starts, so it is on screen
 * while it fades; end and repeat events are ignored.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {
  final GameResultsFragment.FixturesLoadTask owner;

  FadeInListener(GameResultsFragment.FixturesLoadTask owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    owner.owner.contentView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
