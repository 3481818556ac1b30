/*
 * Adds observer handling to DefaultViewModel by forwarding registration, removal and notification
 * to an ObserverDelegate that this instance owns. Registering can also push current state to the
 * new observer through notifyImmediately, which does nothing unless a subclass overrides it.
 * notifyObservers wraps the caller's callback and lets the delegate run it for each registered
 * observer.
 */
package de.ixmevex.quartettappkit.viewmodel;

import android.support.annotation.NonNull;

import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

import java.util.Set;

public abstract class DefaultObservableViewModel<Observer> extends DefaultViewModel implements ObservableViewModel<Observer> {
    @SuppressWarnings("NullableProblems")
    @NonNull
    private final ObserverDelegate<Observer> observerDelegate = new ObserverDelegate<>();

    @Override
    public void addObserver(@NonNull final Observer observer, final boolean notifyOnRegister) {
        observerDelegate.addObserver(observer);
        // The observer is added before notifyImmediately runs, so the pushed state reaches an
        // observer that is already registered.
        if (notifyOnRegister) {
            notifyImmediately(observer);
        }
    }

    @NonNull
    public Set<Observer> getObservers() {
        return observerDelegate.getObservers();
    }

    @Override
    public void addObserver(@NonNull final Observer observer) {
        addObserver(observer, false);
    }

    @Override
    public void removeObserver(@NonNull final Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    @Override
    public void removeAllObservers() {
        observerDelegate.removeAllObservers();
    }

    @Override
    public void viewCreated() {
        super.viewCreated();
    }

    @Override
    public void viewPaused() {
        super.viewPaused();
    }

    @Override
    public void viewResumed() {
        super.viewResumed();
    }

    /**
     * The default is a no-op, so passing notifyOnRegister as true has no effect until a subclass
     * overrides this to send its current state.
     */
    protected void notifyImmediately(@NonNull final Observer observer) {
    }

    /**
     * Propagates the invocation to observerDelegate of type {@link ObserverDelegate}
     *
     * @param delegate the delegate that needs to be executed for all observers
     */
    public void notifyObservers(@NonNull final NotifyObserverDelegate<Observer> delegate) {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull final Observer observer) {
                delegate.doNotifyObserver(observer);
            }
        });
    }
}
