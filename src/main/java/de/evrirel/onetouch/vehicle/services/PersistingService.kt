/*
 * Persists service state through an optional delegate; when none is set, persistChanges does
 * nothing.
 */
package de.evrirel.onetouch.vehicle.services

import de.evrirel.onetouch.util.PersistenceDelegate

interface PersistingService {
    var persistenceDelegate: PersistenceDelegate?

    fun persistChanges() {
        persistenceDelegate?.persist()
    }
}
