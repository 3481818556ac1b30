/*
 * Reserves space below list items and draws a divider drawable there. getItemOffsets and onDraw
 * both ask hasDividerBelow about each item's adapter position, so the space set aside and the
 * lines drawn always match. A delegate can veto a divider based on the view types of an item and
 * the item after it.
 */
package de.ixmevex.audiui.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider drawable between neighbouring items of a vertical list, inset from the left by
 * the padding. A delegate may decide, from the view types of the two items, where a divider goes.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Called with the view type of an item and of the item below it; returning false leaves that
     * gap without a divider.
     */
    public interface ShowDividerDelegate {
        boolean showDivider(int viewTypeCurrentItem, int viewTypeNextItem);
    }

    @NonNull
    private final Drawable divider;

    /**
     * Added to the list's own left padding, so the divider starts this many pixels further in. The
     * right edge ignores it.
     */
    private final int padding;

    @Nullable
    private final ShowDividerDelegate showDividerDelegate;

    public DividerItemDecoration(@NonNull Drawable divider, int padding) {
        this(divider, padding, null);
    }

    public DividerItemDecoration(@NonNull Drawable divider, int padding, @Nullable ShowDividerDelegate showDividerDelegate) {
        this.divider = divider;
        this.padding = padding;
        this.showDividerDelegate = showDividerDelegate;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (hasDividerBelow(parent, parent.getChildAdapterPosition(view))) {
            // The space below equals the drawable's intrinsic height, so the divider fits exactly
            // into the gap it is drawn into.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The right edge stops at the list's right padding but is not inset by padding.
        int left = parent.getPaddingLeft() + padding;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDividerBelow(parent, parent.getChildAdapterPosition(child))) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Adding translationY keeps the divider under an item while it moves in an
                // animation, and bottomMargin puts it below the item's margin.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }

    /**
     * No divider after the last item, nor for an item that is being removed.
     */
    private boolean hasDividerBelow(@NonNull RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With 5 items, position 4 is the last, 4 >= 4 holds, and no divider is drawn; position 3
        // gets one. NO_POSITION covers a view whose item has been removed.
        if (adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1) {
            return false;
        }
        // Without a delegate every item but the last gets a divider. With a delegate, the item
        // below is at position + 1, which the check above keeps in range.
        return showDividerDelegate == null
                || showDividerDelegate.showDivider(adapter.getItemViewType(position), adapter.getItemViewType(position + 1));
    }
}
