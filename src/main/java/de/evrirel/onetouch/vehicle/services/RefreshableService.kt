/*
 * A refreshable service that forwards observer registration and removal to its compound
 * refreshable and persists changes after every refresh. The one-argument addRefreshObserver
 * registers without an immediate notification. didRefresh ignores the result it receives, so any
 * result, failed or not, still triggers persisting.
 */
package de.evrirel.onetouch.vehicle.services

import de.evrirel.onetouch.util.loadables.CompoundRefreshable
import de.evrirel.onetouch.util.loadables.RefreshResult
import de.evrirel.onetouch.util.loadables.Refreshable

interface RefreshableService : Refreshable, PersistingService {
    val refreshable : CompoundRefreshable

    fun addRefreshObserver(refreshRequestCallback: Refreshable.RefreshRequestCallback) {
        addRefreshObserver(refreshRequestCallback, false)
    }

    fun addRefreshObserver(
        refreshRequestCallback: Refreshable.RefreshRequestCallback,
        notifyOnRegister: Boolean
    ) {
        refreshable.addObserver(refreshRequestCallback, notifyOnRegister)
    }

    fun didRefresh(refreshResult: RefreshResult) {
        persistChanges()
    }

    fun removeRefreshObserver(refreshRequestCallback: Refreshable.RefreshRequestCallback) {
        refreshable.removeObserver(refreshRequestCallback)
    }
}
