package com.valdara.android.storm.utils;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;

/**
 * View animations used by the app's screens.
 */
public class AnimationUtils {

    private static final long PULSE_DURATION = 300L;
    private static final float PULSE_SCALE = 1.3f;

    public static void rotateViewByGivenAngle(View view, float angle, int duration) {
        // The angle is absolute, so calling twice with the same angle does not turn the view
        // further.
        view.animate().rotation(angle).setDuration(duration);
    }

    /**
     * Grows the view and shrinks it back once.
     */
    public static void pulseAnimation(final View view) {
        // Each phase lasts 300 ms, so a pulse takes 600 ms and peaks at 1.3 times the size. If the
        // grow phase is cancelled, the shrink never runs.
        view.animate().scaleX(PULSE_SCALE).scaleY(PULSE_SCALE).setDuration(PULSE_DURATION)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(PULSE_DURATION));
    }

    public static void startAnimationOnView(View view, int animationId, Animation.AnimationListener listener) {
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(view.getContext(), animationId);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Fades the view out and then makes it GONE (its alpha is restored for a later show).
     */
    public static void fadeOut(final View view, int duration, Animator.AnimatorListener listener) {
        // The end action runs only when the fade completes; a cancelled fade leaves the view
        // visible at partial alpha.
        view.animate().alpha(0f).setDuration(duration).setListener(listener).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        });
    }

    /**
     * Makes the view VISIBLE and fades it in.
     */
    public static void fadeIn(View view, int duration, Animator.AnimatorListener listener) {
        // Alpha drops to 0 before VISIBLE, so the view never flashes at full opacity.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).setListener(listener);
    }
}
