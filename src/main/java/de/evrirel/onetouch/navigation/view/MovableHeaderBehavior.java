/*
 * Moves a header vertically in step with a bottom sheet. While the sheet slides between collapsed
 * and expanded, the header scrolls by the same dy; when the sheet settles, the header animates
 * fully up or back down. Offsets run from getMinScrolling, the negative distance the sheet
 * travels, up to getMaxScrolling, which is 0. oldState and oldSlideOffset carry the previous
 * callback's values between onStateChanged and onSlide, which is how the code tells a finished
 * drag apart and detects the sheet crossing its collapsed position.
 */
package de.evrirel.onetouch.navigation.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MovableHeaderBehavior extends MovableViewBehavior<ViewGroup>
        implements BottomSheetCoordinatorLayout.BottomSheetCallbackBehavior<View>, HeaderBehavior {

    /**
     * -1 marks that no state has been seen yet; onStateChanged then stores the first state it
     * receives.
     */
    private int oldState = -1;
    private float oldSlideOffset;

    public MovableHeaderBehavior() {
    }

    public MovableHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStateChanged(@NonNull BottomSheetCoordinatorLayout parent, @NonNull View child, @NonNull View bottomSheet,
                               int newState) {
        // Snapping runs only when leaving a drag or settle, so a sheet set straight to a state
        // does not animate the header here.
        if (oldState == BottomSheetBehavior.STATE_DRAGGING || oldState == BottomSheetBehavior.STATE_SETTLING) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                int minOffset = getMinScrolling(bottomSheet, parent.getBottomSheetBehavior());
                //animate to minimum offset
                animateOffsetTo(child, minOffset, 0, minOffset, getMaxScrolling());
            }
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                int minOffset = getMinScrolling(bottomSheet, parent.getBottomSheetBehavior());
                //animate to maximum offset
                animateOffsetTo(child, getMaxScrolling(), 0, minOffset, getMaxScrolling());
            }
        }

        if (oldState == -1) {
            oldState = newState;
        }
        // Only resting states are stored here; dragging and settling are recorded by onSlide,
        // which reads the sheet's current state.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                newState == BottomSheetBehavior.STATE_EXPANDED ||
                newState == BottomSheetBehavior.STATE_HIDDEN) {
            oldState = newState;
        }
    }

    @Override
    public void onSlide(@NonNull BottomSheetCoordinatorLayout parent, @NonNull View child, @NonNull View bottomSheet, float slideOffset, int dy) {
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        int newState = bottomSheetBehavior.getState();
        int minOffset = getMinScrolling(bottomSheet, bottomSheetBehavior);
        int maxOffset = getMaxScrolling();
        // The header follows the finger only strictly between collapsed (0) and expanded (1);
        // outside that range it is only snapped.
        if (slideOffset > 0 && slideOffset < 1) {
            if (oldState != BottomSheetBehavior.STATE_DRAGGING && oldState != BottomSheetBehavior.STATE_SETTLING) {
                // A slide that did not begin from a drag or settle cancels any running snap, so
                // direct scrolling takes over.
                cancelAnimation();
            }
            if (dy != 0) {
                scroll(dy, minOffset, maxOffset);
            }
        }
        //check if the bottom sheet reached its collapsed position or slid below it
        if (Math.abs(slideOffset) < 0.0001 || (oldSlideOffset > 0 && slideOffset < 0)) {
            animateOffsetTo(child, maxOffset, 0, minOffset, maxOffset);
        } else if (Math.abs(slideOffset - 1) < 0.0001) {
            //check if the bottom sheet is fully expanded
            animateOffsetTo(child, minOffset, 0, minOffset, maxOffset);
        }
        oldState = newState;
        oldSlideOffset = slideOffset;
    }

    @Override
    public void onFling(@NonNull BottomSheetCoordinatorLayout parent, @NonNull View child, @NonNull View bottomSheet, float yvel) {
    }

    private int getMinScrolling(@NonNull View bottomSheet, BottomSheetBehavior bottomSheetBehavior) {
        // E.g. a 1200 px sheet with a 300 px peek gives -900; equal heights give 0, which
        // setViewTopBottomOffset treats as no range, so the header stays where it is.
        return -(bottomSheet.getHeight() - bottomSheetBehavior.getPeekHeight());
    }

    private int getMaxScrolling() {
        return 0;
    }

}
