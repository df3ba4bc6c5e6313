/*
 * Animates an image button when a checkbox toggles. Checking bounces the button, fades it toward
 * opaque and runs a grey-to-dark color animation. Unchecking fades it back and reverses the color.
 * Each toggle builds and starts fresh animators, and each color animator sends its frames to a
 * CheckBoxColorUpdater built with this listener, which holds the activity, checkbox and button.
 */
package tz.co.mbet;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.BounceInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

class CheckBoxToggleListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterActivity activity;
    final CheckBox checkBox;
    final ImageButton button;

    CheckBoxToggleListener(RegisterActivity activity, CheckBox checkBox, ImageButton button) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the checkbox's own state rather than the isChecked argument; the two agree when
        // this listener is attached to that same checkbox.
        if (checkBox.isChecked()) {
            ObjectAnimator zoomInAnimationA = ObjectAnimator.ofFloat(button, "translationY", -20, 5);
            zoomInAnimationA.setDuration(300);
            zoomInAnimationA.setInterpolator(new BounceInterpolator());
            // Repeat count 2 means three 300 ms bounces in all, about 900 ms; the unchecked branch
            // has no bounce.
            zoomInAnimationA.setRepeatCount(2);
            zoomInAnimationA.start();


            ObjectAnimator zoomInAnimationB = ObjectAnimator.ofFloat(button, "alpha", 0.2f, 0.9f);

            zoomInAnimationB.setDuration(1000);
            zoomInAnimationB.setInterpolator(new BounceInterpolator());
            zoomInAnimationB.setRepeatCount(0);
            zoomInAnimationB.start();

            // Colors are boxed as Integer because ValueAnimator.ofObject takes objects, and
            // ArgbEvaluator blends them as packed ARGB ints. No duration is set, so the animator's
            // default applies.
            Integer colorFrom = activity.getResources().getColor(R.color.grey_disabled);
            Integer colorTo = activity.getResources().getColor(R.color.black_low);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);

            colorAnimation.addUpdateListener(new CheckBoxColorUpdater(this));

            colorAnimation.start();
        } else {
            // Runs the checked branch's alpha fade in reverse, ending at 0.2, the value that fade
            // starts from.
            ObjectAnimator zoomOutAnimationB = ObjectAnimator.ofFloat(button, "alpha", 0.9f, 0.2f);
            zoomOutAnimationB.setDuration(1000);
            zoomOutAnimationB.setInterpolator(new BounceInterpolator());
            zoomOutAnimationB.setRepeatCount(0);
            zoomOutAnimationB.start();

            Integer colorFrom = activity.getResources().getColor(R.color.black_low);
            Integer colorTo = activity.getResources().getColor(R.color.grey_disabled);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);

            colorAnimation.addUpdateListener(new CheckBoxColorUpdater(this));

            colorAnimation.start();
        }
    }
}
