/*
 * Property delegate that reads a value from PersistenceHelper under persistenceKey on every get
 * and falls back to defaultValue. On set it writes the value at once, then runs the optional
 * callback.
 */
package de.evrirel.onetouch.util

import de.evrirel.onetouch.persistence.PersistenceHelper
import de.ixmevex.quartettappkit.AbstractQuartettApplication

import kotlin.reflect.KProperty

class UserPreference<T>(

    val persistenceKey: String,
    val defaultValue: T,
    val preferenceClass: Class<T>,
    val setCallback: ((T) -> Unit)? = null

) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        PersistenceHelper.restore(
            AbstractQuartettApplication.getAppContext(),
            persistenceKey,
            preferenceClass
        )?.let {
            // Only a non-null restored value is returned; a null result falls through to
            // defaultValue.
            return it
        }
        return defaultValue
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
        PersistenceHelper.persistImmediately(
            AbstractQuartettApplication.getAppContext(),
            persistenceKey,
            newValue
        )
        setCallback?.invoke(newValue)
    }
}
