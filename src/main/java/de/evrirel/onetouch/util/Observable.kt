/*
 * Declares a generic observer contract whose notification takes a lambda run with an observer as
 * receiver.
 */
package de.evrirel.onetouch.util

interface Observable<T> {
    fun addObserver(observer: T)
    fun addObserver(observer: T, notfiyOnAdd: Boolean)
    fun removeObserver(observer: T)
    fun notifyObservers(delegate: T.() -> Unit)
}
