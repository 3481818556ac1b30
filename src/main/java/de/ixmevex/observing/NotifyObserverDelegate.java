/*
 * Callback that delivers one notification to a single observer.
 */
package de.ixmevex.observing;

import android.support.annotation.NonNull;

public interface NotifyObserverDelegate<Observer> {
    void doNotifyObserver(@NonNull Observer observer);
}
