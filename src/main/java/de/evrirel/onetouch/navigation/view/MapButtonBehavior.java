/*
 * Moves a map-button child so it follows the bottom sheet of a BottomSheetCoordinatorLayout, using
 * offset helpers inherited from MovableViewBehavior. Layout places the child at minus the peek
 * height whenever the sheet is not hidden. The layout's own callback dispatch delivers state and
 * slide events. Slides either scroll the child along with the sheet or animate it back to its
 * offset. Across callbacks the behavior keeps the last state, peek height and slide offset to
 * detect changes. It also fades a layers-button container out while the sheet is headed anywhere
 * but hidden.
 */
package de.evrirel.onetouch.navigation.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.ixmevex.logger.L;

public class MapButtonBehavior extends MovableViewBehavior<View> implements BottomSheetCoordinatorLayout.BottomSheetCallbackBehavior<View> {
    /**
     * Last state seen. onSlide updates it on every call; onStateChanged updates it only for
     * collapsed, expanded or hidden.
     */
    private int oldState;
    private int oldPeekHeight;
    @Nullable
    private FadeAnimator fadeAnimator;
    private float oldSlideOffset = 0;
    /**
     * While true, slide and state callbacks skip all offset changes, but the bookkeeping fields
     * are still updated.
     */
    private boolean freezeSlide = false;

    public MapButtonBehavior() {
        super();
    }

    public MapButtonBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, View child, int layoutDirection) {
        if (parent instanceof BottomSheetCoordinatorLayout) {
            BottomSheetBehavior bottomSheetBehavior = ((BottomSheetCoordinatorLayout) parent).getBottomSheetBehavior();
            // With a peek height of 120 px, a visible sheet places the child at offset -120 for
            // both arguments.
            if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                int min = getMin(bottomSheetBehavior);
                setViewTopBottomOffset(child, min, min, 0);
            }
        }

        return super.onLayoutChild(parent, child, layoutDirection);
    }

    private int getMin(BottomSheetBehavior bottomSheetBehavior) {
        // Negative peek height: the resting offset while the sheet is not hidden.
        return -bottomSheetBehavior.getPeekHeight();
    }

    @Override
    public void onStateChanged(@NonNull BottomSheetCoordinatorLayout parent, @NonNull View child, @NonNull View bottomSheet, int newState) {
        L.d("onStateChanged() called with: newState = [%s]", newState);
        // Reacts only when the previous state was dragging or settling. A move ending in collapsed
        // animates with min in the first target argument, and one ending in hidden uses 0 there.
        if (!freezeSlide && (oldState == BottomSheetBehavior.STATE_DRAGGING || oldState == BottomSheetBehavior.STATE_SETTLING)) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                int min = getMin(parent.getBottomSheetBehavior());
                animateOffsetTo(child, min, 0, min, 0);
            }
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                animateOffsetTo(child, 0, 0, getMin(parent.getBottomSheetBehavior()), 0);
            }
        }
        BottomSheetBehavior bottomSheetBehavior = parent.getBottomSheetBehavior();
        if (oldState == -1) {
            oldState = newState;
            if (bottomSheetBehavior != null) {
                oldPeekHeight = bottomSheetBehavior.getPeekHeight();
            }
        }
        // Only resting states are recorded here, so dragging or settling reports do not overwrite
        // oldState in this method.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_HIDDEN) {
            this.oldState = newState;
        }
        //region Fade In/Out
        View layersButtonMenu = child.findViewById(R.id.linearLayout_fragment_map_view_layersButtonContainer);
        if (layersButtonMenu != null) {
            // The FadeAnimator is created once, on the first call that finds the container, and
            // reused afterwards.
            if (fadeAnimator == null) {
                fadeAnimator = new FadeAnimator(layersButtonMenu, View.INVISIBLE);
            }

            // The layers menu fades out whenever the sheet is headed somewhere other than hidden.
            // It fades back in when the target is hidden or the behavior is missing.
            if (bottomSheetBehavior != null && bottomSheetBehavior.getTargetState() != BottomSheetBehavior.STATE_HIDDEN) {
                fadeAnimator.fadeOut();
            } else {
                fadeAnimator.fadeIn();
            }
        }
        //endregion
    }

    @Override
    public void onSlide(@NonNull BottomSheetCoordinatorLayout parent, @NonNull View child, @NonNull View bottomSheet, float slideOffset, int dy) {
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        int newState = bottomSheetBehavior.getState();

        if (!freezeSlide) {

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            // Gap between the child's bottom edge plus its bottom margin and the sheet's top. For
            // example, bottom 900, margin 16 and sheet top 880 give 36, and the child is scrolled
            // by that amount.
            int dyCalc = child.getBottom() + layoutParams.bottomMargin - bottomSheet.getTop();

            int min = getMin(bottomSheetBehavior);

            // For non-positive offsets the child tracks the sheet directly. If a drag begins right
            // now, any running offset animation is cancelled first so it does not fight the
            // scroll.
            if (slideOffset <= 0) {
                if (this.oldState != BottomSheetBehavior.STATE_DRAGGING && newState == BottomSheetBehavior.STATE_DRAGGING) {
                    cancelAnimation();
                }
                if (dyCalc != 0) {
                    // since the target state is hide, make sure to prevent going down more than hide.
                    scroll(dyCalc, Math.min(min, getTopAndBottomOffset()), 0);
                }
            } else {
                // For positive offsets the child is animated back to min when the peek height
                // changed or the offset changed sign. For example, old -0.2 and new 0.1 give a
                // product of -0.02. The initial oldSlideOffset of 0 also triggers this on the
                // first positive slide.
                if (oldPeekHeight != bottomSheetBehavior.getPeekHeight()) {
                    // reset the peek height - reposition
                    animateOffsetTo(child, min, 0, Math.min(min, getTopAndBottomOffset()), 0);
                } else if (oldSlideOffset * slideOffset <= 0) {
                    // The slideOffset changed the sign.
                    // Therefore the behavior changes between showing and hiding the bottom sheet
                    // -> revert back to the corresponding offset
                    animateOffsetTo(child, min, 0, Math.min(min, getTopAndBottomOffset()), 0);
                }
            }
        }
        // Bookkeeping runs even while freezeSlide is set, so comparisons stay current once it is
        // cleared.
        oldPeekHeight = bottomSheetBehavior.getPeekHeight();
        oldSlideOffset = slideOffset;
        oldState = newState;
    }

    /**
     * Flings need no handling; the state and slide callbacks that follow already move the child.
     */
    @Override
    public void onFling(@NonNull BottomSheetCoordinatorLayout parent, @NonNull View child, @NonNull View bottomSheet, float yvel) {

    }
}
