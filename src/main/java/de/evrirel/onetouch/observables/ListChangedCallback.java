/*
 * Funnels all five ObservableList change notifications into one abstract listDidChange() call. It
 * drops the sender, positions and counts, for callers that only need to know that the list changed
 * in some way.
 */
package de.evrirel.onetouch.observables;

import android.databinding.ObservableList;
import android.support.annotation.NonNull;

public abstract class ListChangedCallback<T extends ObservableList>
        extends ObservableList.OnListChangedCallback<T> {

    @Override
    public void onChanged(T sender) {
        listDidChange();
    }

    @Override
    public void onItemRangeChanged(@NonNull T sender, int positionStart, int itemCount) {
        listDidChange();
    }

    @Override
    public void onItemRangeInserted(@NonNull T sender, int positionStart, int itemCount) {
        listDidChange();
    }

    @Override
    public void onItemRangeMoved(@NonNull T sender, int fromPosition, int toPosition, int itemCount) {
        listDidChange();
    }

    @Override
    public void onItemRangeRemoved(@NonNull T sender, int positionStart, int itemCount) {
        listDidChange();
    }

    /**
     * Takes no arguments, so an implementation must read the list itself to see its new contents.
     */
    public abstract void listDidChange();
}
