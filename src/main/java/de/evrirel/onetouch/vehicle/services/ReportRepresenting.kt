/*
 * Callback for objects that must react when a report has changed.
 */
package de.evrirel.onetouch.vehicle.services

interface ReportRepresenting {
    fun reportChanged()
}
