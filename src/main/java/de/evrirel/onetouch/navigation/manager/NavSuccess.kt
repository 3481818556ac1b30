/*
 * Base of success results; subclasses decide whether successful is true.
 */
package de.evrirel.onetouch.navigation.manager

abstract class NavSuccess<Type>(poiManager: NavigationObjectManager<*, *>, value : Type) : NavResult<Type>(poiManager, value)
