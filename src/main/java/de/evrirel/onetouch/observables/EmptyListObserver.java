/*
 * Implements every ObservableList change callback as a no-op. A subclass can then override only
 * the events it handles and inherit empty bodies for the others.
 */
package de.evrirel.onetouch.observables;

import android.databinding.ObservableList;
import android.support.annotation.NonNull;

public class EmptyListObserver<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {
    @Override
    public void onChanged(@NonNull ObservableList<T> sender) {
        // Nothing to do.
    }

    @Override
    public void onItemRangeChanged(@NonNull ObservableList<T> sender, int positionStart, int itemCount) {
        // Nothing to do.
    }

    @Override
    public void onItemRangeInserted(@NonNull ObservableList<T> sender, int positionStart, int itemCount) {
        // Nothing to do.
    }

    /**
     * Moves report the source position, the target position and the count, and like every other
     * event here they are ignored.
     */
    @Override
    public void onItemRangeMoved(@NonNull ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
        // Nothing to do.
    }

    @Override
    public void onItemRangeRemoved(@NonNull ObservableList<T> sender, int positionStart, int itemCount) {
        // Nothing to do.
    }
}
