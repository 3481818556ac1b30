/*
 * Drives a sheet inside a CoordinatorLayout through ViewDragHelper. It intercepts touches that
 * start on the sheet and lets the helper drag it between the expanded top (minOffset), the
 * collapsed top (maxOffset) and, when hideable, the parent's bottom. On release it picks a resting
 * state from the fling velocity and position. Each layout recomputes these offsets and re-places
 * the sheet for the current state. A settle runs frame by frame through SettleRunnable until the
 * helper stops, and all state changes and slides pass through setStateInternal and dispatchOnSlide
 * to the callback and the observers.
 */
package de.evrirel.onetouch.navigation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet behavior for a child of a CoordinatorLayout. Besides the support library's states it
 * knows the state a settle is heading to ({@link #getTargetState()}), reports the old state and the
 * slide delta to its callback and observers, can take its peek height from the bottom of a view in
 * the sheet ({@link #setPeekHeightViewRes(int)}) and can mute slide reports while a transition moves
 * the sheet ({@link #canDispatchSlide(boolean)}).
 */
public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * DRAGGING and SETTLING are passing states; the other three are resting states that
     * getTopForState maps to a top.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    /**
     * Used only by shouldHide: the release top is projected by a tenth of the fling velocity, and
     * the sheet hides if that point lies more than half a peek height past the collapsed top.
     */
    private static final float HIDE_THRESHOLD = 0.5f;
    private static final float HIDE_FRICTION = 0.1f;

    private final float maximumVelocity;
    /**
     * Pixels left visible when collapsed, never negative. While peekHeightViewRes is set, each
     * layout replaces it with the measured bottom of that view.
     */
    private int peekHeight;
    @IdRes
    private int peekHeightViewRes = View.NO_ID;
    private boolean hideable;
    private int state = STATE_COLLAPSED;
    /**
     * Equals state while resting. During a drag it keeps the last resting state; during a settle
     * it holds the state being settled to.
     */
    private int targetState = STATE_COLLAPSED;
    private boolean dispatchSlide = true;

    /**
     * Tops of the sheet in parent coordinates, recomputed on every layout; minOffset is never
     * below zero and maxOffset never below minOffset.
     */
    private int minOffset;
    private int maxOffset;
    private int parentHeight;
    /**
     * Top at the last reported slide, from which each slide's dy is measured.
     */
    private int lastTop;

    @Nullable
    private ViewDragHelper viewDragHelper;
    /**
     * Set for a gesture whose down lands outside the sheet, so the rest of that gesture is neither
     * intercepted nor consumed.
     */
    private boolean ignoreEvents;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private int initialY;
    @Nullable
    private VelocityTracker velocityTracker;
    /**
     * Weak, so the behavior does not keep a removed sheet alive; every read checks for a cleared
     * reference.
     */
    @Nullable
    private WeakReference<V> viewRef;
    @Nullable
    private BottomSheetCallback callback;
    /**
     * Notified after the callback; iteration runs over a copy, so an observer may add observers
     * while being notified.
     */
    @NonNull
    private final List<BottomSheetObserver> observers = new ArrayList<>();

    public BottomSheetBehavior() {
        maximumVelocity = 8000;
    }

    /**
     * Inflated instances read the support library's peekHeight and hideable attributes. No view is
     * attached yet, so the relayout request inside setPeekHeight does nothing here.
     */
    public BottomSheetBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, android.support.design.R.styleable.BottomSheetBehavior_Layout);
        setPeekHeight(a.getDimensionPixelSize(android.support.design.R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, 0));
        setHideable(a.getBoolean(android.support.design.R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false));
        a.recycle();
        maximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    /**
     * Throws if the view is not a child of a CoordinatorLayout or has no BottomSheetBehavior.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }
        // Read before the parent lays the child out, so a sheet in the middle of a drag or settle
        // can be put back where it was.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        // Needs the heights from the layout just done, and must run before maxOffset is derived
        // from peekHeight.
        updatePeekHeightFromView(child);
        // Example: parent 1000 px, sheet 800 px and peek 200 px give minOffset 200 and maxOffset
        // 800. A 1200 px sheet gives minOffset 0, and a peek of 0 puts maxOffset at 1000.
        minOffset = Math.max(0, parentHeight - child.getHeight());
        maxOffset = Math.max(parentHeight - peekHeight, minOffset);
        if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        } else {
            // offsetTopAndBottom moves relative to where the parent placed the child, so a resting
            // sheet is shifted by the top of its state.
            ViewCompat.offsetTopAndBottom(child, getTopForState(state));
        }
        lastTop = child.getTop();
        if (viewDragHelper == null) {
            // Created on the first layout, which is why the touch methods do nothing until then.
            viewDragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        viewRef = new WeakReference<>(child);
        return true;
    }

    /**
     * Sums the view's height and the tops of the view and each ancestor below the sheet, giving
     * its bottom edge in sheet coordinates. For example, a 48 px view at top 100 in a container at
     * top 20 gives a peek height of 168. A missing view, or one not yet measured (height 0), keeps
     * the previous peek height.
     */
    private void updatePeekHeightFromView(@NonNull View sheet) {
        if (peekHeightViewRes == View.NO_ID) {
            return;
        }
        View view = sheet.findViewById(peekHeightViewRes);
        if (view == null || view.getHeight() == 0) {
            return;
        }
        int bottom = view.getHeight();
        for (View v = view; v != sheet && v != null; v = (View) v.getParent()) {
            bottom += v.getTop();
        }
        peekHeight = bottom;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // Before the first layout, or while the sheet is hidden from view, nothing is intercepted.
        // The flag then stays set until a later down recomputes it or an up or cancel clears it.
        if (!child.isShown() || viewDragHelper == null) {
            ignoreEvents = true;
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            resetVelocityTracker();
        }
        trackVelocity(event);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // The end of an ignored gesture clears the flag and is not intercepted, so the
                // next gesture is judged by its own down.
                if (ignoreEvents) {
                    ignoreEvents = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                initialY = (int) event.getY();
                ignoreEvents = !parent.isPointInChildBounds(child, (int) event.getX(), initialY);
                activePointerId = event.getPointerId(event.getActionIndex());
                break;
            default:
                break;
        }
        // The helper only sees gestures that began on the sheet.
        return !ignoreEvents && viewDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!child.isShown() || viewDragHelper == null) {
            return false;
        }
        int action = event.getActionMasked();
        // A new down while the state is still dragging is consumed without reaching the helper.
        if (state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        viewDragHelper.processTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            resetVelocityTracker();
        }
        trackVelocity(event);
        // Captures the sheet directly once the finger has moved farther than the touch slop from
        // the down point, even if the helper has not captured it yet.
        if (action == MotionEvent.ACTION_MOVE && !ignoreEvents
                && Math.abs(initialY - event.getY()) > viewDragHelper.getTouchSlop()) {
            viewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
        }
        // Every event of a gesture that began on the sheet is consumed.
        return !ignoreEvents;
    }

    private void trackVelocity(@NonNull MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void resetVelocityTracker() {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float getYVelocity() {
        if (velocityTracker == null) {
            return 0;
        }
        velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
        return velocityTracker.getYVelocity(activePointerId);
    }

    /**
     * Negative values become 0, and a fixed height drops any view-based peek height set earlier.
     */
    public final void setPeekHeight(int peekHeight) {
        this.peekHeight = Math.max(0, peekHeight);
        this.peekHeightViewRes = View.NO_ID;
        relayoutSheet();
    }

    /**
     * The peek height follows the bottom of the view with this id inside the sheet.
     */
    public void setPeekHeightViewRes(@IdRes int peekHeightViewRes) {
        this.peekHeightViewRes = peekHeightViewRes;
        relayoutSheet();
    }

    /**
     * Only a collapsed or hidden sheet is relaid at once; in other states the new peek height
     * takes effect at the next layout.
     */
    private void relayoutSheet() {
        V child = viewRef != null ? viewRef.get() : null;
        if (child != null && (state == STATE_COLLAPSED || state == STATE_HIDDEN)) {
            child.requestLayout();
        }
    }

    public final int getPeekHeight() {
        return peekHeight;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public boolean isHideable() {
        return hideable;
    }

    public void setBottomSheetCallback(@Nullable BottomSheetCallback callback) {
        this.callback = callback;
    }

    public void addBottomSheetObserver(@NonNull BottomSheetObserver observer) {
        observers.add(observer);
    }

    @Nullable
    public ViewDragHelper getViewDragHelper() {
        return viewDragHelper;
    }

    /**
     * While false, slides of the sheet are not reported to the callback and the observers.
     */
    public void canDispatchSlide(boolean dispatchSlide) {
        this.dispatchSlide = dispatchSlide;
    }

    public final int getState() {
        return state;
    }

    /**
     * The state the sheet rests in or is settling to.
     */
    public int getTargetState() {
        return targetState;
    }

    /**
     * For DRAGGING, SETTLING or an unknown value, the sheet's current top is returned, or 0 when
     * there is no sheet.
     */
    public int getTopForState(int state) {
        switch (state) {
            case STATE_EXPANDED:
                return minOffset;
            case STATE_COLLAPSED:
                return maxOffset;
            case STATE_HIDDEN:
                return parentHeight;
            default:
                V child = viewRef != null ? viewRef.get() : null;
                return child != null ? child.getTop() : 0;
        }
    }

    public final void setState(final int state) {
        // Returns only when the sheet already rests in the state; asking for the state a settle is
        // heading to starts the settle again from the current position.
        if (state == this.state && state == targetState) {
            return;
        }
        if (state == STATE_HIDDEN && !hideable) {
            return;
        }
        final V child = viewRef != null ? viewRef.get() : null;
        // Before the first layout only resting states are recorded, and the next layout places the
        // sheet at that state's top.
        if (child == null) {
            if (state == STATE_COLLAPSED || state == STATE_EXPANDED || state == STATE_HIDDEN) {
                targetState = state;
                this.state = state;
            }
            return;
        }
        startSettlingAnimation(child, state);
    }

    private void startSettlingAnimation(@NonNull View child, int state) {
        // Set before any state change is reported, so listeners of the SETTLING change read the
        // destination from getTargetState.
        targetState = state;
        int top = getTopForState(state);
        // smoothSlideViewTo returns false when the sheet already sits at that top, and the state
        // is then set at once.
        if (viewDragHelper != null && viewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, state));
        } else {
            setStateInternal(state);
        }
    }

    /**
     * The one place state changes are reported: to the callback first, only while the sheet is
     * alive, then to every observer with the target state.
     */
    private void setStateInternal(int newState) {
        if (state == newState) {
            return;
        }
        int oldState = state;
        state = newState;
        // targetState follows only resting states, so during a drag or settle it keeps the
        // destination.
        if (newState != STATE_DRAGGING && newState != STATE_SETTLING) {
            targetState = newState;
        }
        V bottomSheet = viewRef != null ? viewRef.get() : null;
        if (bottomSheet != null && callback != null) {
            callback.onStateChanged(bottomSheet, oldState, newState);
        }
        for (BottomSheetObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(oldState, newState, targetState);
        }
    }

    /**
     * slideOffset is 1 at the expanded top, 0 at the collapsed top and -1 at the parent's bottom.
     * With minOffset 200, maxOffset 800 and parent 1000, top 500 gives 0.5 and top 900 gives -0.5.
     * dy is positive when the sheet moves up.
     */
    private void dispatchOnSlide(int top) {
        V bottomSheet = viewRef != null ? viewRef.get() : null;
        int dy = lastTop - top;
        // lastTop is updated even while slides are muted, so the first dy after unmuting counts
        // only from the last position.
        lastTop = top;
        if (bottomSheet == null || !dispatchSlide) {
            return;
        }
        float slideOffset;
        if (top > maxOffset) {
            slideOffset = (float) (maxOffset - top) / (parentHeight - maxOffset);
        } else {
            slideOffset = (float) (maxOffset - top) / (maxOffset - minOffset);
        }
        if (callback != null) {
            callback.onSlide(bottomSheet, slideOffset, dy);
        }
        for (BottomSheetObserver observer : new ArrayList<>(observers)) {
            observer.onSlide(bottomSheet, slideOffset, dy);
        }
    }

    /**
     * Only a sheet at or below the collapsed top can hide. With maxOffset 800 and peek 200, top
     * 850 and yvel 2000 project to 1050; 250/200 = 1.25 > 0.5, so it hides. Top 820 with yvel 0
     * gives 0.1, so it stays.
     */
    private boolean shouldHide(@NonNull View child, float yvel) {
        if (child.getTop() < maxOffset) {
            return false;
        }
        float newTop = child.getTop() + yvel * HIDE_FRICTION;
        return Math.abs(newTop - maxOffset) / (float) peekHeight > HIDE_THRESHOLD;
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the sheet itself can be captured, and not while a drag is already running.
            return state != STATE_DRAGGING && viewRef != null && viewRef.get() == child;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dispatchOnSlide(top);
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            // Only the start of a drag is mapped here; settling and resting states come from
            // onViewReleased and SettleRunnable.
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            if (callback != null) {
                callback.onFling(releasedChild, yvel);
            }
            int newState;
            // The order matters. Any upward fling expands, even from below the collapsed top. Next
            // comes the hide check when hideable. A release without velocity goes to the nearer of
            // the expanded and collapsed tops, and any other downward fling collapses.
            if (yvel < 0) {
                newState = STATE_EXPANDED;
            } else if (hideable && shouldHide(releasedChild, yvel)) {
                newState = STATE_HIDDEN;
            } else if (yvel == 0) {
                int currentTop = releasedChild.getTop();
                // Example: with minOffset 200 and maxOffset 800, top 450 is 250 from expanded and
                // 350 from collapsed, so the sheet expands.
                newState = Math.abs(currentTop - minOffset) < Math.abs(currentTop - maxOffset)
                        ? STATE_EXPANDED : STATE_COLLAPSED;
            } else {
                newState = STATE_COLLAPSED;
            }
            // Set before the state report, so the SETTLING change already carries the destination.
            targetState = newState;
            int top = getTopForState(newState);
            if (viewDragHelper != null && viewDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
                setStateInternal(STATE_SETTLING);
                ViewCompat.postOnAnimation(releasedChild, new SettleRunnable(releasedChild, newState));
            } else {
                setStateInternal(newState);
            }
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeps the sheet between the expanded top and either the collapsed top or, when
            // hideable, the parent's bottom.
            return Math.max(minOffset, Math.min(top, hideable ? parentHeight : maxOffset));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Returning the current left blocks any sideways movement.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // With parent 1000, minOffset 200 and maxOffset 800, the range is 800 when hideable
            // and 600 otherwise.
            return hideable ? parentHeight - minOffset : maxOffset - minOffset;
        }
    };

    /**
     * Steps the helper's settle once per animation frame and reports the resting state when the
     * settle ends.
     */
    private class SettleRunnable implements Runnable {
        private final View view;
        private final int targetState;

        SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else if (state == STATE_SETTLING) {
                setStateInternal(targetState);
            }
        }
    }

    /**
     * Callback for the sheet's events; the state change carries the state it left.
     */
    public abstract static class BottomSheetCallback {

        public abstract void onStateChanged(@NonNull View bottomSheet, int oldState, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset, int dy);

        public void onFling(@NonNull View bottomSheet, float yvel) {
        }
    }

    /**
     * Observer of the sheet; several can be added.
     */
    public interface BottomSheetObserver {

        /**
         * targetState is the destination during a drag or settle and equals newState once the
         * sheet rests.
         */
        void onStateChanged(int oldState, int newState, int targetState);

        void onSlide(@NonNull View bottomSheet, float slideOffset, int dy);
    }
}
