/*
 * Open base throwable for failures while reading stored vehicles, so specific cases can subclass
 * it.
 */
package de.evrirel.onetouch.vehicle

open class VehiclesDeserializationException : Throwable()
