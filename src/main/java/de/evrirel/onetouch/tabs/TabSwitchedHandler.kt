/*
 * Lets a tab refuse a switch to it and react when it is clicked.
 */
package de.evrirel.onetouch.tabs

interface TabSwitchedHandler {
    fun shouldSwitchToTab(): Boolean

    fun clickedTab()
}
