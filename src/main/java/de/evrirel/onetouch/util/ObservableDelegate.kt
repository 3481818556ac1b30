/*
 * Implements `Observable` by forwarding each call unchanged to a private `ObserverDelegate` from
 * the observing library.
 */
package de.evrirel.onetouch.util

import de.ixmevex.observing.ObserverDelegate

class ObservableDelegate<T> : Observable<T> {
    private val delegate = ObserverDelegate<T>()

    override fun addObserver(observer: T) {
        delegate.addObserver(observer)
    }

    override fun addObserver(observer: T, notfiyOnAdd: Boolean) {
        delegate.addObserver(observer, notfiyOnAdd)
    }

    override fun removeObserver(observer: T) {
        delegate.removeObserver(observer)
    }

    /**
     * The parameter shadows the field, so `this.delegate` is needed to reach the library instance.
     */
    override fun notifyObservers(delegate: T.() -> Unit) {
        this.delegate.notifyObservers(delegate)
    }
}
