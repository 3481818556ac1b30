/*
 * Routes the delegate's immediate notification of a newly added observer to the subclass's
 * doNotifyImmediately, so a subclass can send its current state to each observer as it registers.
 */
package de.ixmevex.observing;

import android.support.annotation.NonNull;

public abstract class AbstractImmediatelyObservable<Observer> extends AbstractObservable<Observer> implements ImmediatelyObservable<Observer> {
    private class Delegate extends ObserverDelegate<Observer> {
        @Override
        protected void notifyImmediately(@NonNull Observer observer) {
            AbstractImmediatelyObservable.this.doNotifyImmediately(observer);
        }
    }

    @NonNull
    @Override
    ObserverDelegate<Observer> createDelegate() {
        // Runs from the base class constructor, before this subclass's own fields are initialised.
        return new Delegate();
    }

    @Override
    public void addObserver(@NonNull Observer observer, boolean shouldNotifyImmediately) {
        getObserverDelegate().addObserver(observer, shouldNotifyImmediately);
    }

    protected abstract void doNotifyImmediately(@NonNull Observer observer);
}
