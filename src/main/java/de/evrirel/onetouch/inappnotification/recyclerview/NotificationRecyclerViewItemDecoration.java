/*
 * Whenever item offsets are measured, gives the top item a top padding equal to the status bar
 * height and clears that padding from the other items; the offsets themselves are left to the base
 * class.
 */
package de.evrirel.onetouch.inappnotification.recyclerview;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.ixmevex.quartettuikit.util.StatusBarUtil;

public class NotificationRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View itemView, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, itemView, recyclerView, state);
        // Requires the RecyclerView's item animator to be a NotificationRecyclerViewItemAnimator,
        // or the cast fails.
        NotificationRecyclerViewItemAnimator animator = (NotificationRecyclerViewItemAnimator) recyclerView.getItemAnimator();
        int itemPosition = recyclerView.getChildAdapterPosition(itemView);
        // && binds tighter than ||. Position 0 always qualifies, while a view at NO_POSITION, such
        // as one being removed, qualifies only during a top-item removal.
        if (itemPosition == 0 || itemPosition == RecyclerView.NO_POSITION && animator.isAnimatingFirstItemRemove()) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(itemView.getResources());
            itemView.setPadding(0, statusBarHeight, 0, 0);
        } else {
            itemView.setPadding(0, 0, 0, 0);
        }
    }
}
