/*
 * Backs an ArrayList with a ListChangeRegistry so that each mutating override reports the exact
 * range it inserted, removed or changed. Every report first asks isBatching, which marks the batch
 * dirty and suppresses the event while begin calls outnumber end calls. The outermost
 * endBatchedUpdate then sends one whole-list change. Depth and dirty flag are guarded by the
 * list's monitor, but listeners are called outside it.
 */
package de.evrirel.onetouch.observables;

import android.databinding.ListChangeRegistry;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An observable array list whose changes can be batched: between {@link #beginBatchedUpdate()} and
 * {@link #endBatchedUpdate()} the changes are collected, and observers get one onChanged at the
 * end instead of one event per change.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {

    private final transient ListChangeRegistry listeners = new ListChangeRegistry();
    /**
     * Nesting count of open batches; no change events are sent while it is above zero.
     */
    private int batchDepth = 0;
    private boolean changedInBatch = false;

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        listeners.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        listeners.remove(callback);
    }

    public synchronized void beginBatchedUpdate() {
        batchDepth++;
    }

    /**
     * Ends the batch begun last; when the outermost batch ends and something changed, observers
     * are notified once.
     */
    public void endBatchedUpdate() {
        boolean notify;
        synchronized (this) {
            // Clamped so that an end without a matching begin leaves the depth at zero instead of
            // going negative.
            batchDepth = Math.max(0, batchDepth - 1);
            notify = batchDepth == 0 && changedInBatch;
            if (notify) {
                changedInBatch = false;
            }
        }
        if (notify) {
            // Sent after the lock is released, so callbacks run without holding the list's
            // monitor.
            listeners.notifyChanged(this);
        }
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        // The new element is last, so appending to a list of 3 reports start 3, count 1.
        notifyInserted(size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        notifyInserted(index, 1);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends T> collection) {
        int oldSize = size();
        boolean added = super.addAll(collection);
        if (added) {
            // The range starts at the old size: adding 2 items to a list of 5 reports start 5,
            // count 2.
            notifyInserted(oldSize, size() - oldSize);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            notifyInserted(index, collection.size());
        }
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        // Clearing an empty list sends nothing.
        if (oldSize != 0) {
            notifyRemoved(0, oldSize);
        }
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        notifyRemoved(index, 1);
        return removed;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index >= 0) {
            // Delegates to remove(int), which sends the single removal event.
            remove(index);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> collection) {
        boolean removed = super.removeAll(collection);
        if (removed) {
            // The removed elements need not be contiguous, so a whole-list change is reported
            // instead of ranges.
            notifyChanged();
        }
        return removed;
    }

    @Override
    public T set(int index, T object) {
        T previous = super.set(index, object);
        if (isBatching()) {
            return previous;
        }
        listeners.notifyChanged(this, index, 1);
        return previous;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        // toIndex is exclusive, so removing from 2 to 5 reports start 2, count 3.
        notifyRemoved(fromIndex, toIndex - fromIndex);
    }

    /** Marks the batch as changed; true while a batch is open, so the single event is sent later. */
    private synchronized boolean isBatching() {
        if (batchDepth > 0) {
            changedInBatch = true;
            return true;
        }
        return false;
    }

    private void notifyChanged() {
        if (!isBatching()) {
            listeners.notifyChanged(this);
        }
    }

    private void notifyInserted(int start, int count) {
        if (!isBatching()) {
            listeners.notifyInserted(this, start, count);
        }
    }

    private void notifyRemoved(int start, int count) {
        if (!isBatching()) {
            listeners.notifyRemoved(this, start, count);
        }
    }
}
