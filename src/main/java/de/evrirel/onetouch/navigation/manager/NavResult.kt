/*
 * Base of every navigation result: manager, value and success flag.
 */
package de.evrirel.onetouch.navigation.manager

abstract class NavResult<out Type>(val poiManager: NavigationObjectManager<*, *>, val value : Type) {

    abstract val successful: Boolean

}
