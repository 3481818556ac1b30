/*
 * Observable whose registration can also notify the new observer right away.
 */
package de.ixmevex.observing;

import android.support.annotation.NonNull;

public interface ImmediatelyObservable<Observer> extends Observable<Observer> {
    void addObserver(@NonNull Observer observer, boolean shouldNotifyImmediately);
}
