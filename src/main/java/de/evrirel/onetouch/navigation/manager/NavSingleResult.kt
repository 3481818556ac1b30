/*
 * A result from a single manager that is always successful. It holds the value passed in and a
 * returned value that may be null.
 */
package de.evrirel.onetouch.navigation.manager

class NavSingleResult<Type>(
        manager: NavigationObjectManager<*, *>,
        addValue: Type,
        val resultValue: Type?
) : NavSuccess<Type>(
        manager, addValue
) {

    override val successful: Boolean
        get() = true

    override fun toString(): String {
        return "NavSuccess NavResult for $value with $poiManager returned $resultValue"
    }

}
