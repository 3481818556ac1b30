package de.evrirel.onetouch.vehicle.services

import de.evrirel.onetouch.util.loadables.CompoundRefreshable
import de.evrirel.onetouch.util.loadables.RefreshResult
import de.evrirel.onetouch.util.loadables.Refreshable

interface RefreshableService : Refreshable, PersistingService {
    fun getRefreshable() : CompoundRefreshable

    /**
     * Defaults to not notifying the new observer at registration time.
     */
    override fun addRefreshObserver(refreshRequestCallback: RefreshRequestCallback) {
        addRefreshObserver(refreshRequestCallback, false)
    }

    override fun addRefreshObserver(
        refreshRequestCallback: RefreshRequestCallback,
        notifyOnRegister: Boolean
    ) {
        getRefreshable().addObserver(refreshRequestCallback, notifyOnRegister)
    }

    /**
     * Every finished refresh persists changes, whatever the result, through the persistence
     * delegate if one is set.
     */
    override fun didRefresh(refreshResult: RefreshResult) {
        persistChanges()
    }

    override fun removeRefreshObserver(refreshRequestCallback: RefreshRequestCallback) {
        getRefreshable().removeObserver(refreshRequestCallback)
    }
}
