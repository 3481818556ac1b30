/*
 * Services that can reload their data and report whether reloading is allowed.
 */
package de.ixmevex.mbb

interface RefreshableService {
    val isRefreshAllowed: Boolean
    fun refresh()
}
