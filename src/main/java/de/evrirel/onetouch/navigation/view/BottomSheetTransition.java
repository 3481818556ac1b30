/*
 * Animates a bottom-sheet view from the top it had before a scene change to the top its
 * BottomSheetBehavior gives for its target state. Both capture passes record the view's top and
 * behavior state. createAnimator moves the view back to its captured start top, then returns a
 * ValueAnimator that only keeps time. At its start the animator asks the behavior's ViewDragHelper
 * to slide the view. Each frame it advances the drag helper, and the behavior's slide dispatch is
 * turned off until the animator ends.
 */
package de.evrirel.onetouch.navigation.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

import de.ixmevex.quartettuikit.util.SimpleAnimatorListener;

@SuppressWarnings("unused")
public class BottomSheetTransition extends Transition {

    /**
     * Keys under which captureValues stores the view's top and the behavior state in
     * TransitionValues.values.
     */
    private final static String PROP_NAME_TOP = "quartett:BottomSheetTransition:top";
    private final static String PROP_NAME_STATE = "quartett:BottomSheetTransition:state";

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    private void captureValues(@NonNull TransitionValues transitionValues) {
        View view = transitionValues.view;
        transitionValues.values.put(PROP_NAME_TOP, view.getTop());

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(view);
        transitionValues.values.put(PROP_NAME_STATE, bottomSheetBehavior.getState());
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Nullable
    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, @NonNull TransitionValues startValues, @NonNull final TransitionValues endValues) {
        final View view = endValues.view;

        // The start top comes from the captured start values. The end top is not read from the
        // captured end values; the behavior's target state supplies it.
        int startTop = (Integer) startValues.values.get(PROP_NAME_TOP);

        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(view);
        final ViewDragHelper viewDragHelper = bottomSheetBehavior.getViewDragHelper();

        int state = bottomSheetBehavior.getTargetState();

        final int endTop = bottomSheetBehavior.getTopForState(state);

        // Shifts the view back by the difference between its start top and its new layout top so
        // the animation begins where the view was before the scene change.
        view.offsetTopAndBottom(startTop - view.getTop()); // back to the top from the scene / layout

        // Without a ViewDragHelper the method returns null, so the transition adds no animator for
        // this view.
        ValueAnimator animator = null;

        if (viewDragHelper != null) {
            animator = new ValueAnimator();
            // The listeners never read the animated ints. The animator only supplies the duration
            // and per-frame ticks, and the drag helper decides where the view is.
            animator.setIntValues(startTop, endTop);
            final ValueAnimator settleAnimator = animator;
            animator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animator) {
                    // Slide dispatch is switched off while the transition moves the sheet and
                    // switched back on in onAnimationEnd.
                    bottomSheetBehavior.canDispatchSlide(false);
                    // smoothSlideViewTo returns false when the view is already at endTop and no
                    // settling is needed, so the timer is cancelled.
                    if (!viewDragHelper.smoothSlideViewTo(view, view.getLeft(), endTop)) {
                        settleAnimator.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(@NonNull Animator animator) {
                    bottomSheetBehavior.canDispatchSlide(true);
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    // Advances the drag helper's settling by one step on every animator frame.
                    viewDragHelper.continueSettling(true);
                }
            });
        }

        return animator;
    }

}
