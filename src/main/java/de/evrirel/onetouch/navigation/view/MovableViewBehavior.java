/*
 * Adds offset movement to ViewOffsetBehavior. scroll moves the offset directly by a drag delta,
 * and animateOffsetTo moves it over time with a decelerating ValueAnimator; both go through
 * setViewTopBottomOffset, which clamps to the caller's bounds. One animator per behavior is kept
 * and reused, and isAnimating reports whether it is running so MapVisibleRectBehavior can hold off
 * recalculating while a view moves.
 */
package de.evrirel.onetouch.navigation.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Generic Behavior for a View that is movable.
 * Provides methods to scroll the view with a smooth animation.
 */
abstract class MovableViewBehavior<T extends View> extends ViewOffsetBehavior<T> {

    /**
     * Upper limit in milliseconds for any offset animation, however long the computed duration.
     */
    private static final int MAX_OFFSET_ANIMATION_DURATION = 600;
    @Nullable
    private ValueAnimator offsetAnimator;

    MovableViewBehavior() {
    }

    MovableViewBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    void animateOffsetTo(@NonNull final View child, final int offset, float velocity, final int minOffsetHeader, final int maxOffsetHeader) {
        int distance = Math.abs(getTopAndBottomOffset() - offset);
        velocity = Math.abs(velocity);
        final int duration;
        if (velocity > 0) {
            // Fling case: three times the travel time at that speed, e.g. 300 px at 1000 px/s
            // gives 900 ms, which is then capped to 600.
            duration = 3 * Math.round(1000 * (distance / velocity));
        } else {
            float distanceRatio = (float) distance / child.getHeight();
            // Without velocity, the time grows with distance relative to the view height, e.g. 200
            // px on a 400 px view gives (0.5 + 1) × 150 = 225 ms.
            duration = (int) ((distanceRatio + 1) * 150);
        }

        animateOffsetWithDuration(child, offset, duration, minOffsetHeader, maxOffsetHeader);
    }

    private void animateOffsetWithDuration(@NonNull final View child, final int offset, int duration, final int minOffsetHeader, final int maxOffsetHeader) {
        final int currentOffset = getTopAndBottomOffset();
        // Already at the target: any running animation is stopped and no new one starts.
        if (currentOffset == offset) {
            if (offsetAnimator != null && offsetAnimator.isRunning()) {
                offsetAnimator.cancel();
            }
            return;
        }

        if (offsetAnimator == null) {
            offsetAnimator = new ValueAnimator();
            offsetAnimator.setInterpolator(new DecelerateInterpolator());
            // The listener is attached only when the animator is created, so it keeps the child
            // and bounds from that call until cancelAnimation drops the animator.
            offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    setViewTopBottomOffset(child, (int) animation.getAnimatedValue(), minOffsetHeader, maxOffsetHeader);
                }
            });
        } else {
            // Cancelling first lets a new target replace a running animation, which then restarts
            // from the current offset.
            offsetAnimator.cancel();
        }

        offsetAnimator.setDuration(Math.min(duration, MAX_OFFSET_ANIMATION_DURATION));
        offsetAnimator.setIntValues(currentOffset, offset);
        offsetAnimator.start();
    }

    int setViewTopBottomOffset(@NonNull View view, int newOffset, int minOffsetHeader, int maxOffsetHeader) {
        return setViewTopBottomOffset(newOffset, minOffsetHeader, maxOffsetHeader);
    }

    private int setViewTopBottomOffset(int newOffset, int minOffsetHeader, int maxOffsetHeader) {
        int consumed = 0;
        int curOffset = getTopAndBottomOffset();
        // The offset moves only when a nonzero minimum is given and the current offset already
        // lies within the bounds; otherwise consumed stays 0.
        if (minOffsetHeader != 0 && curOffset >= minOffsetHeader && curOffset <= maxOffsetHeader) {
            // Update the offset, clamping the result to the given offsets
            int constrainedNewOffset = MathUtils.constrain(newOffset, minOffsetHeader, maxOffsetHeader);
            // E.g. with bounds -900..0, a current offset of -100 and a requested 100, the value is
            // clamped to 0, so consumed is -100.
            if (curOffset != constrainedNewOffset) {
                // Set the top and bottom offset to the new offset
                setTopAndBottomOffset(constrainedNewOffset);
                // Update how much dy we have consumed
                consumed = curOffset - constrainedNewOffset;
            }
        }
        return consumed;
    }

    /**
     * @param dy amount subtracted from the current offset
     * @return the consumed offset
     */
    protected int scroll(int dy, int minOffsetHeader, int maxOffsetHeader) {
        // E.g. an offset of -50 and a dy of 30 request -80.
        return setViewTopBottomOffset(getTopAndBottomOffset() - dy, minOffsetHeader, maxOffsetHeader);
    }

    void cancelAnimation() {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
            // Dropping the animator makes the next animation build a new one with a fresh
            // listener.
            offsetAnimator = null;
        }
    }

    boolean isAnimating() {
        return offsetAnimator != null && offsetAnimator.isRunning();
    }
}
