/*
 * Computes the part of a CoordinatorLayout left uncovered by overlays and lays the map bounds
 * child out inside it, inset by a margin on three sides and by a larger, marker-sized margin at
 * the top. Every sibling is a dependency, so any sibling change, sibling removal or bottom sheet
 * state change reruns calculateVisibleRect. That method narrows the parent bounds by top and
 * bottom bars, by map button columns on the left or right, and by the bottom sheet's peek height.
 * When the result differs from the last rect, it moves the child and emits on the signal emitter
 * that MapOverlaysHelper links to a proxy.
 */
package de.evrirel.onetouch.navigation.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.signal.SignalEmitter;

import java.util.List;

public class MapVisibleRectBehavior extends CoordinatorLayout.Behavior<View>
        implements BottomSheetCoordinatorLayout.BottomSheetCallbackBehavior {

    /**
     * Emits once for each actual rect change in calculateVisibleRect; the field is never
     * reassigned in this class, so a proxy linked to it keeps receiving signals.
     */
    @NonNull
    private SignalEmitter visibleRectChangedSignalEmitter = new SignalEmitter();
    /**
     * Stays null until the first calculation that runs outside animations and drags; while it is
     * null, onLayoutChild falls back to the parent's default layout.
     */
    @Nullable
    private Rect currentVisibleRect;

    //TODO: handle padding while BottomSheet is opening or closing
    private float lastSlideOffset;

    private int paddingTop;
    private int padding;

    public MapVisibleRectBehavior() {
    }

    public MapVisibleRectBehavior(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // With the no-argument constructor both insets stay 0, so the child fills the visible rect
        // exactly.
        padding = (int) context.getResources().getDimension(R.dimen.map_marker_default_padding);
        // The top inset is the margin plus the marker height, e.g. an 8 px margin and a 40 px
        // marker give 48 px, while the other sides use only the margin.
        paddingTop = padding + (int) context.getResources().getDimension(R.dimen.map_marker_height);
    }

    @NonNull
    public SignalEmitter getVisibleRectChangedSignalEmitter() {
        return visibleRectChangedSignalEmitter;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        calculateVisibleRect(parent, child);
        if (currentVisibleRect != null) {
            child.layout(currentVisibleRect.left + padding, currentVisibleRect.top + paddingTop,
                    currentVisibleRect.right - padding, currentVisibleRect.bottom - padding);
        } else {
            parent.onLayoutChild(child, layoutDirection);
        }
        // Returning true tells CoordinatorLayout that the child is already laid out, so it skips
        // its own layout of this view.
        return true;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        //Depends on all sibling views
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The return value tells CoordinatorLayout whether the child moved, which is true only
        // when the rect changed.
        return calculateVisibleRect(parent, child);
    }

    /**
     * Calculates the size of the map visible rect, triggers an update if necessary and returns true iff one occurred.
     *
     * @return true iff this view was moved
     */
    private boolean calculateVisibleRect(@NonNull CoordinatorLayout parent, @NonNull View child) {
        //TODO: filter views that do not affect the visible rect
        boolean updated = false;

        BottomSheetCoordinatorLayout bottomSheetCoordinatorLayout = parent instanceof BottomSheetCoordinatorLayout ? (BottomSheetCoordinatorLayout) parent : null;
        BottomSheetBehavior bottomSheetBehavior = bottomSheetCoordinatorLayout != null ? bottomSheetCoordinatorLayout.getBottomSheetBehavior() : null;

        //do not update during animation
        List<View> dependencies = parent.getDependencies(child);
        // Recalculation is skipped while any sibling's MovableViewBehavior is animating, while the
        // sheet is being dragged, or while the last slide offset is positive; the old rect then
        // stays and updated stays false.
        if (!isAnyViewAnimating(dependencies)
                && (bottomSheetBehavior == null || bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_DRAGGING)
                && lastSlideOffset <= 0f) {

            Rect parentBounds = new Rect(parent.getLeft(), parent.getTop(), parent.getRight(), parent.getBottom());
            // The rect starts as the whole parent and only shrinks as each dependency pulls one
            // edge in.
            Rect visibleRect = new Rect(parentBounds);

            for (View dependency : dependencies) {
                CoordinatorLayout.Behavior<?> behavior = CoordinatorLayoutUtil.getBehaviorFromView(dependency);
                if (behavior instanceof ContentBehavior) {
                    //ignore the content view
                    continue;
                } else if (behavior instanceof MapButtonBehavior || behavior instanceof MapTopButtonBehavior) {
                    // Button containers narrow only the left or right edge, using each visible
                    // child button rather than the container's own bounds.
                    handleOverlay(parentBounds, visibleRect, dependency, Direction.X);
                } else if (bottomSheetCoordinatorLayout != null && dependency == bottomSheetCoordinatorLayout.getBottomSheet()) {
                    //the bottom sheet is handled by its peek height below
                    continue;
                } else {
                    //TODO: filter only views at the top or bottom (e.g. compare height and width?)
                    updateWithViewBoundsY(parentBounds, visibleRect, dependency);
                }
            }

            if (bottomSheetBehavior != null) {
                int targetState = bottomSheetBehavior.getTargetState();
                if (targetState == BottomSheetBehavior.STATE_COLLAPSED || targetState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Only the bottom edge is replaced, e.g. an 1800 px parent with a 300 px peek
                    // gives a bottom of 1500; other target states keep the bottom found from the
                    // siblings.
                    visibleRect.set(visibleRect.left, visibleRect.top, visibleRect.right, parent.getHeight() - bottomSheetBehavior.getPeekHeight());
                }
            }

            // Comparing by value avoids moving the child and emitting when a relayout yields the
            // same rect; the first pass always differs because currentVisibleRect is null.
            if (!visibleRect.equals(currentVisibleRect)) {
                currentVisibleRect = visibleRect;
                updated = true;
                Log.d("MapVisibleRectBehavior", "calculateVisibleRect: " + currentVisibleRect);

                // Sets the bounds directly instead of requesting a layout, using the same insets
                // as onLayoutChild so both paths place the child the same way.
                child.setTop(visibleRect.top + paddingTop);
                child.setLeft(visibleRect.left + padding);
                child.setBottom(visibleRect.bottom - padding);
                child.setRight(visibleRect.right - padding);

                visibleRectChangedSignalEmitter.emitSignal();
            }
        }

        return updated;
    }


    private void handleOverlay(@NonNull Rect parentBounds, @NonNull Rect visibleRect, @NonNull View dependency, @Direction int direction) {
        // The cast requires every button-behavior dependency to be a ViewGroup; a plain view would
        // throw here.
        ViewGroup layoutContainer = (ViewGroup) dependency;
        for (int i = 0; i < layoutContainer.getChildCount(); i++) {
            View button = layoutContainer.getChildAt(i);
            // Gone buttons take no space and so never shrink the rect; invisible buttons still do.
            if (button.getVisibility() != View.GONE) {
                if (direction == Direction.Y) {
                    updateWithViewBoundsY(parentBounds, visibleRect, button);
                } else if (direction == Direction.X) {
                    updateWithViewBoundsX(parentBounds, visibleRect, button);
                } else {
                    // XY applies both axes.
                    updateWithViewBoundsY(parentBounds, visibleRect, button);
                    updateWithViewBoundsX(parentBounds, visibleRect, button);
                }
            }
        }
    }

    private void updateWithViewBoundsY(@NonNull Rect parentBounds, @NonNull Rect visibleRect, @NonNull View dependency) {
        // A view counts only if it lies entirely in one half. With a center of 500, a view from 0
        // to 120 moves the top edge to 120, while a view from 450 to 550 is ignored. Each match
        // replaces the edge, so the last matching view in dependency order decides it.
        if (dependency.getTop() < parentBounds.centerY() && dependency.getBottom() < parentBounds.centerY()) {
            //On top
            visibleRect.set(visibleRect.left, dependency.getBottom(), visibleRect.right, visibleRect.bottom);
        } else if (dependency.getTop() > parentBounds.centerY() && dependency.getBottom() > parentBounds.centerY()) {
            //On bottom
            visibleRect.set(visibleRect.left, visibleRect.top, visibleRect.right, dependency.getTop());
        }
    }

    private void updateWithViewBoundsX(@NonNull Rect parentBounds, @NonNull Rect visibleRect, @NonNull View dependency) {
        // Same half test on the horizontal center: a column entirely left of center sets the left
        // edge to its right side, and one entirely right of center sets the right edge to its left
        // side.
        if (dependency.getLeft() < parentBounds.centerX() && dependency.getRight() < parentBounds.centerX()) {
            //On left
            visibleRect.set(dependency.getRight(), visibleRect.top, visibleRect.right, visibleRect.bottom);
        } else if (dependency.getLeft() > parentBounds.centerX() && dependency.getRight() > parentBounds.centerX()) {
            //On right
            visibleRect.set(visibleRect.left, visibleRect.top, dependency.getLeft(), visibleRect.bottom);
        }
    }

    private boolean isAnyViewAnimating(List<View> views) {
        for (View view : views) {
            CoordinatorLayout.Behavior<?> behavior = CoordinatorLayoutUtil.getBehaviorFromView(view);
            // Only siblings driven by a MovableViewBehavior are checked; views with other
            // behaviors or none never block recalculation.
            if (behavior instanceof MovableViewBehavior) {
                boolean animatingOffset = ((MovableViewBehavior) behavior).isAnimating();
                if (animatingOffset) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        // Recalculates when a sibling is removed so the rect follows the changed layout.
        calculateVisibleRect(parent, child);
        super.onDependentViewRemoved(parent, child, dependency);
    }

    @Override
    public void onStateChanged(@NonNull BottomSheetCoordinatorLayout parent, @NonNull View child, @NonNull View bottomSheet,
                               int newState) {
        //Recalculates the visible rect
        calculateVisibleRect(parent, child);
    }

    @Override
    public void onSlide(@NonNull BottomSheetCoordinatorLayout parent, @NonNull View child, @NonNull View bottomSheet, float slideOffset, int dy) {
        // Only records the offset; recalculation resumes once the sheet reports an offset of zero
        // or below.
        lastSlideOffset = slideOffset;
    }

    @Override
    public void onFling(@NonNull BottomSheetCoordinatorLayout parent, @NonNull View child, @NonNull View bottomSheet, float yvel) {
    }

    /**
     * Selects which edges handleOverlay may move; calculateVisibleRect passes only X.
     */
    @IntDef({Direction.X, Direction.Y, Direction.XY})
    @interface Direction {
        int X = 1;
        int Y = 2;
        int XY = 3;
    }
}
