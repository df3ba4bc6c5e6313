package tz.co.mbet;

import android.view.View;

/**
 * Cross fade view in and out.
 */
public final class ViewCrossFader {

    /**
     * Cross fade animation
     *
     * @param view_hidden_to_view            View which should appear
     * @param view_hidden_to_view_alpha      Alpha value you want to fade your view to
     * @param view_showed_to_hide           View which should disappear
     * @param duration_ms  Duration of the animation
     */
    public static void crossFade(View view_hidden_to_view, float view_hidden_to_view_alpha, View view_showed_to_hide,int duration_ms) {

        // Reset to 0 before making it visible, so the view does not flash at its old opacity.
        view_hidden_to_view.setAlpha(0f);
        view_hidden_to_view.setVisibility(View.VISIBLE);
        // Clearing the listener first removes one left by an earlier fade, such as
        // HideOnAnimationEnd, which would otherwise hide the view again when that fade is cut short.
        view_hidden_to_view.animate()
                .setListener(null)
                .alpha(view_hidden_to_view_alpha)
                .setDuration(duration_ms);

        view_showed_to_hide.animate()
                .alpha(0f)
                .setDuration(duration_ms)
                .setListener(new HideOnAnimationEnd(view_showed_to_hide));
    }
}
