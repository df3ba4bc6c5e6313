/*
 * Animator update callback that repaints a check box background with each frame's interpolated
 * color, reading the owner's checkBox field again on every frame.
 */
package tz.co.mbet;

import android.animation.ValueAnimator;

/**
 * Writes each interpolated color from the animator onto the owner's check box background.
 */
class CheckBoxColorUpdater implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Its checkBox field must be non-null by the first animation frame.
     */
    final CheckBoxToggleListener owner;

    CheckBoxColorUpdater(CheckBoxToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast holds because the owner builds this animator with ArgbEvaluator, which yields
        // Integer colors.
        owner.checkBox.setBackgroundColor((Integer) animator.getAnimatedValue());
    }
}
