package de.ixmevex.observing;

import android.support.annotation.NonNull;

/**
 * Observers are held weakly by implementations, so callers must keep their own reference.
 */
public interface Observable<Observer> {
    /**
     * Adds an object to the receiver's list of observers.
     * <p/>
     * The object registered as observer will not get retained. So you have to keep a reference to the
     * observer yourself, otherwise it may get garbage collected and will no longer be notified.
     *
     * @param observer The object to add to the list of observers.
     */
    void addObserver(@NonNull Observer observer);

    /**
     * Removes an object from the receiver's list of observers.
     *
     * @param observer The object to remove from the list of observers.
     */
    void removeObserver(@NonNull Observer observer);

    /**
     * Removes all observers from the receiver's list of observers.
     */
    void removeAllObservers();
}
