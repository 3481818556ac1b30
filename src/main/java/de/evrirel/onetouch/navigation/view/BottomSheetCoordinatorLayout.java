package de.evrirel.onetouch.navigation.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import de.ixmevex.logger.L;

/**
 * Coordinator that locates the child whose behavior is a BottomSheetBehavior and relays that
 * sheet's callbacks to every other child whose behavior implements BottomSheetCallbackBehavior.
 */
public class BottomSheetCoordinatorLayout extends CoordinatorLayout {

    @NonNull
    private final BottomSheetCallback callback;

    @Nullable
    private View bottomSheet;

    @Nullable
    private BottomSheetBehavior bottomSheetBehavior;

    public BottomSheetCoordinatorLayout(@NonNull Context context) {
        this(context, null);
    }

    public BottomSheetCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One callback instance is kept for the layout's lifetime so each measure pass
        // re-registers the same object rather than creating a new one.
        callback = new BottomSheetCallback();
        setStatusBarBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sheet is looked up on every measure, so children added, removed or given a new
        // behavior since the last pass are picked up before layout runs.
        bottomSheet = findBottomSheet();
        // Registering here, before super.onMeasure, means the callback is attached before any
        // child behavior is measured or laid out.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(callback);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the first child, in child order, whose behavior is a BottomSheetBehavior; any later
     * sheet children are ignored.
     */
    @NonNull
    private View findBottomSheet() {
        View bottomSheet = null;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // Assumes every child carries CoordinatorLayout.LayoutParams, which holds for children
            // of this layout.
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            Behavior viewBehavior = lp.getBehavior();
            if (viewBehavior instanceof BottomSheetBehavior) {
                bottomSheet = view;
                break;
            }
        }
        // A layout without a bottom sheet child is a configuration error and fails on the first
        // measure instead of returning null.
        if (bottomSheet == null) {
            throw new IllegalStateException("No BottomSheet found!");
        }
        return bottomSheet;
    }

    /**
     * Null until the first measure has run.
     */
    @Nullable
    public BottomSheetBehavior getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    /**
     * Null until the first measure has run.
     */
    @Nullable
    public View getBottomSheet() {
        return bottomSheet;
    }

    /**
     * Interface for a CoordinatorLayout.Behavior that wants to be informed about the {@link BottomSheetBehavior BottomSheetBehavior}.
     */
    public interface BottomSheetCallbackBehavior<V extends View> {

        /**
         * Called when the sheet changes its state.
         *
         * @param coordinatorLayout the parent CoordinatorLayout
         * @param child             the child view of the CoordinatorLayout this Behavior is associated with
         * @param bottomSheet       the bottom sheet of
         *                          the {@link BottomSheetCoordinatorLayout BottomSheetCoordinatorLayout}.
         * @param newState          The new state. This will be one of {@link BottomSheetBehavior#STATE_DRAGGING},
         *                          {@link BottomSheetBehavior#STATE_SETTLING}, {@link BottomSheetBehavior#STATE_EXPANDED},
         *                          {@link BottomSheetBehavior#STATE_COLLAPSED}, or {@link BottomSheetBehavior#STATE_HIDDEN}.
         */
        void onStateChanged(@NonNull BottomSheetCoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View bottomSheet, int newState);

        /**
         * Called when the sheet is being dragged.
         *
         * @param coordinatorLayout the parent CoordinatorLayout
         * @param child             the child view of the CoordinatorLayout this Behavior is associated with
         * @param bottomSheet       the bottom sheet of
         *                          the {@link BottomSheetCoordinatorLayout BottomSheetCoordinatorLayout}.
         * @param slideOffset       The new offset of this bottom sheet within its range.
         */
        void onSlide(@NonNull BottomSheetCoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View bottomSheet, float slideOffset, int dy);

        /**
         * Called when the sheet is flinging.
         *
         * @param coordinatorLayout the parent CoordinatorLayout
         * @param child             the child view of the CoordinatorLayout this Behavior is associated with
         * @param bottomSheet       the bottom sheet of
         *                          the {@link BottomSheetCoordinatorLayout BottomSheetCoordinatorLayout}.
         */
        void onFling(@NonNull BottomSheetCoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View bottomSheet, float yvel);

    }

    /**
     * Fans each sheet event out to the children in child order; children that are GONE never
     * receive it.
     */
    private class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int oldState, int newState) {
            // oldState is not forwarded; listeners only receive the new state.
            L.d("onStateChanged() called with: newState = [%s]", newState);
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                // Hidden-but-INVISIBLE children still get notified; only GONE ones are skipped.
                if (view.getVisibility() != View.GONE) {
                    LayoutParams lp = (LayoutParams) view.getLayoutParams();
                    Behavior viewBehavior = lp.getBehavior();
                    if (viewBehavior instanceof BottomSheetCallbackBehavior) {
                        ((BottomSheetCallbackBehavior) viewBehavior).onStateChanged(BottomSheetCoordinatorLayout.this, view, bottomSheet, newState);
                    }
                }
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset, int dy) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view.getVisibility() != View.GONE) {
                    LayoutParams lp = (LayoutParams) view.getLayoutParams();
                    Behavior viewBehavior = lp.getBehavior();

                    if (viewBehavior instanceof BottomSheetCallbackBehavior) {
                        ((BottomSheetCallbackBehavior) viewBehavior).onSlide(BottomSheetCoordinatorLayout.this, view, bottomSheet, slideOffset, dy);
                    }
                }
            }
        }

        @Override
        public void onFling(@NonNull View bottomSheet, float yvel) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                if (view.getVisibility() != View.GONE) {
                    LayoutParams lp = (LayoutParams) view.getLayoutParams();
                    Behavior viewBehavior = lp.getBehavior();
                    if (viewBehavior instanceof BottomSheetCallbackBehavior) {
                        ((BottomSheetCallbackBehavior) viewBehavior).onFling(BottomSheetCoordinatorLayout.this, view, bottomSheet, yvel);
                    }
                }
            }
        }
    }
}
