package de.ixmevex.observing;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A helper class that is usually used as a member by classes implementing the {@link ImmediatelyObservable} interface.
 *
 * @param <Observer> The type of the observers held by this delegate.
 */
public class ObserverDelegate<Observer> implements ImmediatelyObservable<Observer> {
    /**
     * Weak references, so registration never keeps an observer alive; the copy-on-write set allows
     * add or remove during notification without ConcurrentModificationException.
     */
    @NonNull
    final Set<WeakReference<Observer>> observers;

    /**
     * Constructs a new delegate that can hold the references to any observer of type {@link Observer}.
     */
    public ObserverDelegate() {
        observers = new CopyOnWriteArraySet<>();
    }

    /**
     * Adds an object to the receiver's list of observers and provides the ability to directly notify this observer using {@link #notifyImmediately(Object)}.
     * <p/>
     * The object registered as observer will not get retained, this will only contain a weak link. So you have to keep a
     * reference to the observer yourself, otherwise it may get garbage collected and will no longer be notified.
     * <p/>
     * You should also make sure that you use the same {@link Observer} for registration & deregistration.
     *
     * @param observer                 The object to add to the list of observers.
     * @param shouldNotifyImmediately  A boolean indicating if this observer should get notified immediately.
     * @see #notifyImmediately(Object)
     */
    @Override
    public void addObserver(@NonNull Observer observer, boolean shouldNotifyImmediately) {
        // WeakReference has no value equality, so the set alone cannot reject duplicates; lookup
        // is by identity of the referent.
        WeakReference<Observer> anObserver = findObserver(observer);

        if (anObserver == null) {
            observers.add(new WeakReference<>(observer));
        }

        // Runs even when the observer was already registered, so a repeat call with true notifies
        // again.
        if (shouldNotifyImmediately) {
            notifyImmediately(observer);
        }
    }

    /**
     * Adds an object to the receiver's list of observers.
     * <p/>
     * The object registered as observer will not get retained, this will only contain a weak link. So you have to keep a
     * reference to the observer yourself, otherwise it may get garbage collected and will no longer be notified.
     * <p/>
     * You should also make sure that you use the same {@link Observer} for registration & deregistration.
     * <p/>
     *
     * @param observer The object to add to the list of observers.
     */
    @Override
    public void addObserver(@NonNull Observer observer) {
        addObserver(observer, false);
    }

    /**
     * Removes an object from the receiver's list of observers.
     *
     * @param observer The object to remove from the list of observers.
     */
    @Override
    public void removeObserver(@NonNull Observer observer) {
        // Matches by identity, so an equal but different instance is not removed.
        WeakReference<Observer> anObserver = findObserver(observer);

        if (anObserver != null) {
            observers.remove(anObserver);
        }
    }

    /**
     * Removes all observers from the receiver's list of observers.
     */
    @Override
    public void removeAllObservers() {
        observers.clear();
    }

    /**
     * This method will iterate over all registered observers and execute {@link NotifyObserverDelegate#doNotifyObserver(Object)} for them.
     * References whose observer has already been collected are removed.
     *
     * @param notifyObserverDelegate The object responsible to notify the observer.
     */
    public void notifyObservers(@NonNull NotifyObserverDelegate<Observer> notifyObserverDelegate) {
        // Cleared references are collected and removed afterwards in one call, since each removal
        // copies the backing array.
        List<WeakReference<Observer>> objectsToRemove = new ArrayList<>();

        for (WeakReference<Observer> observer : observers) {
            if (observer.get() != null) {
                // get() is called twice; the referent may be collected in between, so this
                // argument can in principle be null.
                notifyObserverDelegate.doNotifyObserver(observer.get());
            } else {
                objectsToRemove.add(observer);
            }
        }

        // References added during the loop are not in the snapshot iterated and are kept.
        observers.removeAll(objectsToRemove);
    }

    /**
     * This method will return a {@link Set} which contains all the registered observers. This can be useful for customized notification behaviour
     *
     * @return A Set with the registered observers. Please make sure that all references in this set are held as long as you need them since
     * only weak references are being held in the {@link ObserverDelegate}.
     */
    @NonNull
    public Set<Observer> getObservers() {
        // The returned set holds strong references, so keeping it keeps those observers alive.
        Set<Observer> observers = new HashSet<>();

        for (WeakReference<Observer> strongObserver : this.observers) {
            if (strongObserver.get() != null) {
                observers.add(strongObserver.get());
            }
        }

        return observers;
    }

    /**
     * Override this method if you want to be notified if an observer has been added and want to inform him about the current state
     * of objects you belong to, e.g. to handle your initial state.
     *
     * @param observer The {@link Observer} which wants to get notified immediately.
     */
    protected void notifyImmediately(@NonNull Observer observer) {
        // Do nothing here, just let subclasses override this method
    }

    @Nullable
    WeakReference<Observer> findObserver(@NonNull Observer observer) {
        WeakReference<Observer> anObserver = null;

        for (WeakReference<Observer> current : observers) {
            if (current.get() == observer) {
                anObserver = current;
                break;
            }
        }

        return anObserver;
    }
}
