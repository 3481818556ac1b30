/*
 * Transition that animates a view's Z value from a fixed start down to 0, using an accelerating
 * interpolator and a start of 10 unless the caller gives both. No values are captured, so
 * createAnimator builds the same animator for any view that appears or disappears, taking the end
 * view when there is one.
 */
package de.evrirel.onetouch.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Transition to Animate the z value of a view
 *
 */
public class ZTransition extends Transition {

    @NonNull
    private final Interpolator interpolator;
    private final int startZValue;

    public ZTransition(@NonNull Interpolator interpolator, int startZ) {
        this.interpolator = interpolator;
        this.startZValue = startZ;
    }

    public ZTransition() {
        this.interpolator = new AccelerateInterpolator();
        this.startZValue = 10;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        // Nothing to do here
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        // Nothing to do here
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Animator result = null;

        View view = null;
        // When neither side has a view, the result stays null, which tells the transition
        // framework not to animate that pair.
        if (endValues != null) {
            view = endValues.view;
        } else if (startValues != null) {
            view = startValues.view;
        }

        if (view != null) {
            // Each run starts from startZValue, whatever the view's current Z, and ends at 0; with
            // the default constructor, Z falls from 10 to 0.
            result = ObjectAnimator.ofFloat(view, View.Z, startZValue, 0F);
            result.setInterpolator(interpolator);
        }

        return result;
    }
}
