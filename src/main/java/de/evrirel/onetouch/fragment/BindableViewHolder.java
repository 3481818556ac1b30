package de.evrirel.onetouch.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row that binds one item, shown in the list's current edit mode (null outside of lists
 * with an edit mode), and releases what it holds when the row is recycled.
 *
 * @param <T> type of the bound item
 */
public abstract class BindableViewHolder<T> extends RecyclerView.ViewHolder {

    public BindableViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindData(T item, EditModeViewState editModeViewState) {
        // Subclasses bind the item's views.
    }

    /**
     * The same holder is bound again to other items, so subclasses release here whatever bindData
     * attached to the last one.
     */
    public void recycle() {
        // Nothing to release by default.
    }
}
