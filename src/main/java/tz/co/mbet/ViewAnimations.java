/*
 * Static helpers that start one-off view animations: a combined scale and fade through the view
 * Animation framework, and a bouncing vertical offset through ObjectAnimator.
 */
package tz.co.mbet;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;

public final class ViewAnimations {
    public static void scaleAndFade(View view, int duration, float scaleFrom, float scaleTo, float alphaFrom, float alphaTo, Animation.AnimationListener listener) {
        // The scale pivots on the view's centre, half its width and height, so the view grows or
        // shrinks in place.
        ScaleAnimation scale = new ScaleAnimation(scaleFrom, scaleTo, scaleFrom, scaleTo, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(alphaFrom, alphaTo);
        // true makes the children share the set's interpolator, and the set's duration is applied
        // to both children.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setDuration(duration);
        set.setAnimationListener(listener);
        view.startAnimation(set);
    }

    public static void bounceTranslationY(View view, int duration, float jumpFrom, float jumpTo, int times) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator zoomInAnimationA = ObjectAnimator.ofFloat(view, "translationY", jumpFrom, jumpTo);

            zoomInAnimationA.setDuration(duration);
            zoomInAnimationA.setInterpolator(new BounceInterpolator());
            // times counts repeats, so times 2 plays the bounce three times, each lasting
            // duration; below Honeycomb nothing runs.
            zoomInAnimationA.setRepeatCount(times);
            zoomInAnimationA.start();
        }
    }
}
