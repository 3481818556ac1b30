/*
 * Moves the status-bar-height top padding between items as the list changes, on top of the default
 * item animations. Before notifying a removal, the adapter calls setAnimatingRemove or
 * setAnimatingFirstItemRemove. animateMove then treats the move as part of a removal rather than
 * an insertion, and onRemoveFinished clears both flags. The item decoration also reads
 * isAnimatingFirstItemRemove.
 */
package de.evrirel.onetouch.inappnotification.recyclerview;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import de.ixmevex.quartettuikit.util.StatusBarUtil;

public class NotificationRecyclerViewItemAnimator extends DefaultItemAnimator {

    /**
     * Read once at construction; used both as the padding amount and as the vertical offset.
     */
    private final int statusBarHeight;
    private boolean animatingRemove;
    private boolean animatingFirstItemRemove;

    public NotificationRecyclerViewItemAnimator(@NonNull Resources resources) {
        super();
        statusBarHeight = StatusBarUtil.getStatusBarHeight(resources);
    }

    void setAnimatingRemove() {
        animatingRemove = true;
    }

    boolean isAnimatingFirstItemRemove() {
        return animatingFirstItemRemove;
    }

    void setAnimatingFirstItemRemove() {
        animatingFirstItemRemove = true;
        animatingRemove = true;
    }

    @Override
    public boolean animateMove(@NonNull RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // On an insertion, the item now at position 1 (the former top item) starts with status bar
        // padding, which shrinks to zero.
        if (holder.getAdapterPosition() == 1 && !animatingRemove) {
            holder.itemView.setPadding(0, statusBarHeight, 0, 0);
            animateViewPaddingTopDecreaseToZero(holder.itemView);
        }
        // During a removal, the item moving into position 0 starts unpadded, and its padding grows
        // to the status bar height.
        if (holder.getAdapterPosition() == 0 && animatingRemove) {
            holder.itemView.setPadding(0, 0, 0, 0);
            animateViewPaddingTopIncreaseAboutStatusBarHeight(holder.itemView);
        }
        // Shifts where the move starts. With a 72 px status bar, an item below the top that moves
        // from y 300 starts at 372 after a top-item removal, or at 228 during an insertion for
        // items below position 1.
        if (animatingFirstItemRemove && holder.getAdapterPosition() > 0) {
            fromY = fromY + statusBarHeight;
        } else if (!animatingRemove && holder.getAdapterPosition() > 1) {
            fromY = fromY - statusBarHeight;
        }
        return super.animateMove(holder, fromX, fromY, toX, toY);
    }

    private void animateViewPaddingTopIncreaseAboutStatusBarHeight(@NonNull View view) {
        int paddingTop = view.getPaddingTop();
        int newPaddingTop = statusBarHeight;
        final TimeInterpolator interpolator = new AccelerateInterpolator(2.0f);
        // Spans both the move and the remove durations, e.g. 250 ms plus 120 ms gives 370 ms.
        long duration = getMoveDuration() + getRemoveDuration();
        animateItemPaddingTop(view, paddingTop, newPaddingTop, interpolator, duration);
    }

    private void animateViewPaddingTopDecreaseToZero(@NonNull View view) {
        int paddingTop = view.getPaddingTop();
        int newPaddingTop = 0;
        final TimeInterpolator interpolator = new DecelerateInterpolator();
        long duration = getMoveDuration();
        animateItemPaddingTop(view, paddingTop, newPaddingTop, interpolator, duration);
    }

    private void animateItemPaddingTop(@NonNull final View view, int paddingTop, int newPaddingTop, @NonNull final TimeInterpolator interpolator, long duration) {
        ValueAnimator itemPaddingAnimator = ValueAnimator.ofInt(paddingTop, newPaddingTop);
        itemPaddingAnimator.setDuration(duration);
        itemPaddingAnimator.setInterpolator(interpolator);
        itemPaddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame resets the left, right and bottom padding to zero and sets only the
                // top.
                view.setPadding(0, (Integer) animation.getAnimatedValue(), 0, 0);
            }
        });
        itemPaddingAnimator.start();
    }

    @Override
    public void onRemoveFinished(@NonNull RecyclerView.ViewHolder item) {
        // Both flags reset when a removal animation ends, so the next move is treated as an
        // insertion unless the adapter sets the flags again.
        animatingFirstItemRemove = false;
        animatingRemove = false;
    }
}
