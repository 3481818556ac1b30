/*
 * Wraps a DatabaseManager as a refreshable source with a five-minute staleness timeout, and its
 * reload runs a database synchronization. Sync outcomes feed user feedback. The observer
 * registered at construction records a positive impression when a finished sync fetched any cost
 * book or driver log change, and a failed sync started here records a negative one. Queries,
 * inserts and deletes pass straight through to the manager, along with its exceptions and
 * callbacks.
 */
package de.evrirel.onetouch.mapsdatabase

import de.evrirel.onetouch.userfeedback.UserFeedbackManager
import de.evrirel.onetouch.util.loadables.GatedRefreshable
import de.evrirel.onetouch.util.loadables.RefreshResult
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.util.loadables.StalenessTimeout
import de.evrirel.onetouch.util.refresh.RefreshTask
import de.evrirel.onetouch.vehicle.TaskedRefreshable
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.audimapsdatabase.DatabaseManager
import de.ixmevex.audimapsdatabase.DatabaseSynchronizationObserver
import de.ixmevex.audimapsdatabase.Query
import de.ixmevex.audimapsdatabase.QueryResult
import de.ixmevex.audimapsdatabase.Record
import de.ixmevex.audimapsdatabase.RecordAggregation
import de.ixmevex.audimapsdatabase.RecordFilter
import de.ixmevex.audimapsdatabase.SynchronizationResult
import de.ixmevex.audimapsdatabase.exceptions.AudiMapsDatabaseException
import de.ixmevex.logger.L
import de.ixmevex.utility.util.Timestamp

class MapsDatabase(private val databaseManager: DatabaseManager) : GatedRefreshable(StalenessTimeout.FIVE_MINUTES), TaskedRefreshable {

    override val refreshTask = RefreshTask.MapsDatabaseSync()

    /**
     * This is registered with the manager in init. A result with at least one fetched change
     * records a positive impression, and an empty result records nothing.
     */
    val databaseManagerObserver = object : DatabaseSynchronizationObserver {
        override fun onDatabaseSynchronisationFinished(synchronizationResult: SynchronizationResult) {
            if (!synchronizationResult.isEmpty()) UserFeedbackManager.registerPositiveImpression()
        }
    }

    init {
        databaseManager.addObserver(databaseManagerObserver)
    }

    /**
     * Gathers the fetched new, deleted and updated items of both cost book and driver log changes
     * into one list, then tests that list. For example, a sync that fetched a single updated
     * driver log item gives a list of size 1, so it is not empty.
     */
    internal fun SynchronizationResult.isEmpty() = mutableListOf<Any>().apply {
        addAll(costBookItemChanges.fetchedNewItems)
        addAll(costBookItemChanges.fetchedDeletedItems)
        addAll(costBookItemChanges.fetchedUpdatedItems)
        addAll(driverLogItemChanges.fetchedNewItems)
        addAll(driverLogItemChanges.fetchedDeletedItems)
        addAll(driverLogItemChanges.fetchedUpdatedItems)
    }.isEmpty()

    fun deleteDatabase() {
        databaseManager.deleteDatabase()
    }

    /**
     * Observers added here go to the same manager as databaseManagerObserver and get the same
     * synchronization reports.
     */
    fun addObserver(databaseSynchronizationObserver: DatabaseSynchronizationObserver) {
        databaseManager.addObserver(databaseSynchronizationObserver)
    }

    /**
     * The negative impression is recorded after the caller's onError, and also when callback is
     * null. Success records nothing here, because the positive case is left to
     * databaseManagerObserver.
     */
    private fun synchronize(callback: AsyncCallback<Void, AudiMapsDatabaseException>?) {
        databaseManager.synchronize(object : AsyncCallback<Void, AudiMapsDatabaseException> {
            override fun onError(exception: AudiMapsDatabaseException) {
                callback?.onError(exception)
                UserFeedbackManager.registerNegativeImpression()
            }

            override fun onSuccess(v: Void?) {
                callback?.onSuccess(v)
            }
        })
    }

    /**
     * refreshTrigger is not consulted, so every reload starts a synchronization.
     */
    override fun reload(refreshTrigger: Refreshable.RefreshTrigger, refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        synchronize(object : AsyncCallback<Void, AudiMapsDatabaseException> {
            override fun onSuccess(aVoid: Void?) {
                // lastUpdated is set only on success, so a failed reload keeps the previous time.
                lastUpdated = Timestamp.createFromNow()
                refreshRequestCallback?.didRefresh(RefreshResult.Success())
            }

            override fun onError(databaseException: AudiMapsDatabaseException) {
                // With no request callback the error is neither logged nor reported, though
                // synchronize still records the negative impression after this returns.
                if (refreshRequestCallback != null) {
                    L.w(databaseException, "Error while refreshing mapsdatabase")
                    refreshRequestCallback.didRefresh(RefreshResult.Fail(databaseException))
                }
            }
        })
    }

    @Throws(AudiMapsDatabaseException::class)
    fun <Filter : RecordFilter, Aggregation : RecordAggregation, RecordType : Record<*, Filter, Aggregation>> query(query: Query<Filter, Aggregation, RecordType>): QueryResult<Filter, Aggregation, RecordType> {
        return databaseManager.query(query)
    }

    @Throws(AudiMapsDatabaseException::class)
    fun <RecordType : Record<*, *, *>> delete(record: RecordType, asyncCallback: AsyncCallback<Void, AudiMapsDatabaseException>) {
        databaseManager.delete(record, asyncCallback)
    }

    @Throws(AudiMapsDatabaseException::class)
    fun <RecordType : Record<*, *, *>> insert(record: RecordType, asyncCallback: AsyncCallback<Void, AudiMapsDatabaseException>) {
        databaseManager.insert(record, asyncCallback)
    }

}
