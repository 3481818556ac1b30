/*
 * Base for observable classes that keeps all observers in one delegate, created once in the
 * constructor through the overridable createDelegate, and forwards add and remove calls to it;
 * subclasses reach that delegate through getObserverDelegate to send notifications.
 */
package de.ixmevex.observing;

import android.support.annotation.NonNull;

public abstract class AbstractObservable<Observer> implements Observable<Observer> {
    @NonNull
    private final ObserverDelegate<Observer> observerDelegate;

    protected AbstractObservable() {
        observerDelegate = createDelegate();
    }

    @NonNull
    ObserverDelegate<Observer> createDelegate() {
        return new ObserverDelegate<>();
    }

    @Override
    public void addObserver(@NonNull Observer observer) {
        observerDelegate.addObserver(observer);
    }

    @Override
    public void removeObserver(@NonNull Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    @Override
    public void removeAllObservers() {
        observerDelegate.removeAllObservers();
    }

    @NonNull
    protected ObserverDelegate<Observer> getObserverDelegate() {
        return observerDelegate;
    }
}
