/*
 * A RecyclerView for notification items that adds swipe-to-dismiss and lets touches outside any
 * item pass through. setAdapter keeps a reference to the adapter and attaches an ItemTouchHelper.
 * Its callback asks the adapter, per item, whether swiping is allowed, and reports finished swipes
 * back to it through onItemDismiss. onTouchEvent passes a gesture to the normal scrolling logic
 * only when the gesture's down event landed on an item.
 */
package de.evrirel.onetouch.inappnotification.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;

public class NotificationRecyclerView extends RecyclerView {

    /**
     * Escape velocity in pixels per second that a fling must exceed to count as a swipe before the
     * distance threshold is reached.
     */
    private static final float SWIPE_THRESHOLD_VELOCITY = 100f;
    /**
     * Fraction of the item's width it must be dragged to count as swiped; on a 1000 px wide item,
     * 0.3 means 300 px.
     */
    private static final float SWIPE_THRESHOLD_MINIMUM_MOVE_WIDTH = 0.3f;

    @Nullable
    private NotificationRecyclerViewAdapter notificationRecyclerViewAdapter;

    // Whether the current touch sequence started on a child view
    private boolean childTouched;

    public NotificationRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NotificationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Overloads rather than overrides the base setAdapter, so only calls with this adapter type
     * attach swipe handling; each such call attaches another ItemTouchHelper.
     */
    public void setAdapter(@NonNull NotificationRecyclerViewAdapter adapter) {
        super.setAdapter(adapter);
        notificationRecyclerViewAdapter = adapter;
        ItemTouchHelper.Callback recyclerViewSwipeItemTouchHelper = new NotificationSwipeItemTouchHelperCallback();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(recyclerViewSwipeItemTouchHelper);
        itemTouchHelper.attachToRecyclerView(this);
    }

    // Touch sequences are only handled if they start on a child view
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            childTouched = findChildViewUnder(e.getX(), e.getY()) != null;
        }
        // The short-circuit skips super entirely when the gesture began outside an item, so false
        // is returned and the touch is left to the views below.
        boolean handled = childTouched && super.onTouchEvent(e);
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            childTouched = false;
        }
        return handled;
    }

    private class NotificationSwipeItemTouchHelperCallback extends ItemTouchHelper.Callback {

        @Override
        public float getSwipeThreshold(@Nullable RecyclerView.ViewHolder viewHolder) {
            return SWIPE_THRESHOLD_MINIMUM_MOVE_WIDTH;
        }

        @Override
        public float getSwipeVelocityThreshold(float defaultValue) {
            return defaultValue;
        }

        @Override
        public float getSwipeEscapeVelocity(float defaultValue) {
            return SWIPE_THRESHOLD_VELOCITY;
        }

        @Override
        public int getMovementFlags(@Nullable RecyclerView recyclerView, @Nullable RecyclerView.ViewHolder viewHolder) {
            int movementFlags = 0;
            if (viewHolder != null) {
                int currentPosition = viewHolder.getAdapterPosition();
                // getItem yields null for NO_POSITION, which a holder reports while it is being
                // removed, so no flags are returned in that case.
                NotificationViewModel notificationItemViewModel = notificationRecyclerViewAdapter.getItem(currentPosition);
                if (notificationItemViewModel != null) {
                    boolean allowSwiping = notificationItemViewModel.isSwipeable();
                    if (allowSwiping) {
                        // No drag directions are allowed; swiping works in either horizontal
                        // direction, with START and END following the layout direction.
                        movementFlags = ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
                    }
                }
            }
            return movementFlags;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        @Override
        public boolean onMove(@Nullable RecyclerView recyclerView, @Nullable RecyclerView.ViewHolder viewHolder, @Nullable RecyclerView.ViewHolder target) {
            // Drag is never enabled, so moves are always refused.
            return false;
        }

        @Override
        public void onSwiped(@Nullable RecyclerView.ViewHolder viewHolder, int direction) {
            if (viewHolder != null) {
                int currentPosition = viewHolder.getAdapterPosition();
                // Delegates to the adapter, which removes the item and notifies its swipe
                // listener.
                notificationRecyclerViewAdapter.onItemDismiss(currentPosition);
            }
        }

    }
}
