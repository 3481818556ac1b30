/*
 * Keeps a vehicle's recommended maintenance tasks and its service book entries as two cached
 * loadables that are refreshed together and persisted as JSON. Each service book entry is paired
 * with its service document. The constructor wires each loadable to a vehicle request, then groups
 * both under one parallel CompoundRefreshable; its results flow back through didRefresh, which
 * records the error and asks the persistence delegate to save. Loading the service book has two
 * stages: the entry list is fetched first, then one document request runs per entry, and an
 * ExecutionQueue counted down once per entry decides when the combined list is reported. serialize
 * and the companion deserialize round-trip both cached lists, so a restored instance starts with
 * the last known data.
 */
package de.evrirel.onetouch.serviceplan

import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.PersistenceDelegate
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.evrirel.onetouch.util.loadables.CompoundRefreshResult
import de.evrirel.onetouch.util.loadables.CompoundRefreshable
import de.evrirel.onetouch.util.loadables.ExecutionQueue
import de.evrirel.onetouch.util.loadables.GatedLoadableRefreshable
import de.evrirel.onetouch.util.loadables.GatedRefreshable
import de.evrirel.onetouch.util.loadables.LoadableWithResult
import de.evrirel.onetouch.util.loadables.NamedLoadable
import de.evrirel.onetouch.util.loadables.RefreshResult
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.util.loadables.refreshRequestCallback
import de.evrirel.onetouch.util.loadables.StalenessTimeout
import de.evrirel.onetouch.util.refresh.RefreshTask
import de.evrirel.onetouch.vehicle.services.RefreshableService
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.audiconnector.Vehicle
import de.ixmevex.audiconnector.exceptions.AudiException
import de.ixmevex.audiconnector.myaudi.MaintenanceTask
import de.ixmevex.audiconnector.myaudi.ServiceBookEntry
import de.ixmevex.audiconnector.myaudi.ServiceDocument
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.encodeCollectionNonNull
import de.ixmevex.logger.L
import org.json.JSONException
import org.json.JSONObject

/**
 * Represents a service for a vehicle.
 * Combines the service book entries of the vehicle and its recommended maintenance tasks.
 *
 */
class ServicePlanService : GatedRefreshable, RefreshableService, JSONSerializable {

    /**
     * Set from outside after construction; while it is null, didRefresh still updates refreshError
     * but nothing is persisted.
     */
    override var persistenceDelegate: PersistenceDelegate? = null
    /**
     * Null after a successful refresh; otherwise it holds the error of the compound result, so it
     * reflects only the latest refresh.
     */
    var refreshError: Throwable? = null
    /**
     * Cached maintenance tasks; the list given to the constructor, for example one restored from
     * persistence, is the starting content until a load replaces it.
     */
    var maintenanceTasksLoadable: LoadableWithResult<List<MaintenanceTask>, AudiException>
    /**
     * Cached service book entries that came back with a document; entries whose document is null
     * are left out while loading.
     */
    var serviceBookEntriesLoadable: LoadableWithResult<List<ServiceBookEntryWithDocument>, Throwable>

    /**
     * Source of every request; its vin appears only in names and log messages, and its csid keys
     * the refresh tasks.
     */
    private val audiVehicle : Vehicle
    /**
     * Groups both gated loadables; reload and the refresh observer both go through this instance.
     */
    override val refreshable: CompoundRefreshable

    /**
     * instantiate Service plan service for given vehicle
     *
     * @param audiVehicle Vehicle for which to create a service plan Service
     */
    constructor(audiVehicle: Vehicle, maintenanceTasksList: List<MaintenanceTask>?, serviceBookEntryWithDocumentList: List<ServiceBookEntryWithDocument>?) : super(StalenessTimeout.SYNC_REFRESH) {
        // Both lists may be null; they are handed to the loadables as their starting content, and
        // the companion deserialize passes the lists it restored here.
        this.audiVehicle = audiVehicle

        // Maintenance tasks come straight from the vehicle: the loadable's callback is passed to
        // the vehicle request unchanged.
        this.maintenanceTasksLoadable = NamedLoadable<List<MaintenanceTask>, AudiException>("MaintenanceTasks",
                maintenanceTasksList, object : LoadableWithResult.LoadingHandler<List<MaintenanceTask>, AudiException> {
            override fun load(requestCallback: AsyncCallback<List<MaintenanceTask>, AudiException>) {
                audiVehicle.loadRecommendedMaintenanceTasks(requestCallback)
            }
        })

        // The service book loader must return entries joined with their documents, so it chains
        // one list request with one document request per entry before it answers the loadable's
        // callback.
        this.serviceBookEntriesLoadable = NamedLoadable<List<ServiceBookEntryWithDocument>, Throwable>("ServiceBookEntries",
                serviceBookEntryWithDocumentList, object : LoadableWithResult.LoadingHandler<List<ServiceBookEntryWithDocument>, Throwable> {
            override fun load(loadableRequestCallback: AsyncCallback<List<ServiceBookEntryWithDocument>, Throwable>) {
                audiVehicle.loadServiceBook(object : AsyncCallback<List<ServiceBookEntry>, AudiException> {

                    // A null result is allowed: it gives a queue size of zero and no document
                    // requests are sent.
                    override fun onSuccess(result: List<ServiceBookEntry>?) {
                        // convert async result to AsyncCallbackResult type
                        val serviceBookCallbackResult: AsyncCallbackResult<List<ServiceBookEntry>, AudiException> = Success(result)

                        if (serviceBookCallbackResult is Fail<*, *>) {
                            // check if there is exception
                            if (serviceBookCallbackResult.error is Throwable) {
                                L.e(
                                        serviceBookCallbackResult.error,
                                        "loadServiceBook(): The loading of service book entries for VIN '" + audiVehicle.vin + "' failed with exception!"
                                )
                                loadableRequestCallback.onError(serviceBookCallbackResult.error)
                            } else {
                                L.e(
                                        "loadServiceBook(): The loading of service book entries for VIN '"
                                                + audiVehicle.vin
                                                + "' failed but no exception was given - this should never happen!"
                                )
                                loadableRequestCallback.onError(Exception("Unknown error when requesting service book entries!"))
                            }
                        } else {
                            // get result from callback and ensure type is correct
                            // load all service documents
                            val serviceBookEntries =
                                    (serviceBookCallbackResult as Success<List<ServiceBookEntry>?, AudiException>).result

                            // one count per service book entry
                            val executionQueue =
                                    ExecutionQueue(if (serviceBookEntries != null) serviceBookEntries.size else 0)
                            // Collects errors from document requests that were not token errors; a
                            // single entry here makes the whole load fail.
                            val failedServiceDocumentRequests = ArrayList<AudiException>()
                            // Filled in the order the document callbacks arrive, not the order of
                            // the entries; compareTo on serviceDate is available to sort it.
                            val serviceBookEntriesWithDocuments =
                                    ArrayList<ServiceBookEntryWithDocument>()
                            // The finishing callback is attached before the loop below issues any
                            // request, so it is already in place when the first countDown can
                            // happen.
                            executionQueue
                                    .setCallback(object : ExecutionQueue.Callback {
                                        // Runs once the queue has been counted down for every
                                        // entry, and then answers the loadable's callback either
                                        // way.
                                        override fun didFinish() {
                                            // Example: with three entries where one document comes
                                            // back null and two load fine, the result is a success
                                            // with two pairs, because a missing document is not
                                            // recorded as an error.
                                            if (failedServiceDocumentRequests.isEmpty()) {
                                                L.d(
                                                        "loadServiceBook(): The loading of service book entries for VIN '" + audiVehicle.vin + "' with all documents succeeded."
                                                )
                                                loadableRequestCallback.onSuccess(serviceBookEntriesWithDocuments)
                                            } else {
                                                L.e(
                                                        "loadServiceBook(): The loading of service book entries for VIN '" + audiVehicle.vin + "' failed because not all all documents could be loaded!"
                                                )
                                                // Only the first recorded error is reported, even
                                                // when several documents failed; the documents that
                                                // did load are not passed on.
                                                loadableRequestCallback.onError(failedServiceDocumentRequests[0])
                                            }
                                        }
                                    })
                            // iterate async through all service book entries and load its service documents
                            if (serviceBookEntries != null) {
                                // Each entry issues its own request, and every callback path below
                                // counts down once, so the number of countDown calls matches the
                                // queue size set above.
                                for (serviceBookEntry in serviceBookEntries) {
                                    // The callbacks capture this entry, so each document is paired
                                    // with the right entry whatever order the replies arrive in.
                                    this@ServicePlanService.audiVehicle.loadServiceDocument(serviceBookEntry.serviceDocumentId,
                                            object : AsyncCallback<ServiceDocument, AudiException> {
                                                // A null document is skipped but still counts down,
                                                // so that entry simply does not appear in the
                                                // result.
                                                override fun onSuccess(result: ServiceDocument?) {
                                                    // convert async result to AsyncCallbackResult type
                                                    val callbackResult: AsyncCallbackResult<ServiceDocument, AudiException> =
                                                            Success(result)
                                                    // get result from callback and ensure type is correct
                                                    val serviceDocument =
                                                            (callbackResult as Success<ServiceDocument?, AudiException>).result
                                                    // check if there is service document - it needs to be added only when there is one
                                                    if (serviceDocument != null) {
                                                        serviceBookEntriesWithDocuments
                                                                .add(ServiceBookEntryWithDocument(
                                                                        serviceBookEntry,
                                                                        serviceDocument))
                                                    }
                                                    // Needed on this path too; without it the queue
                                                    // would never reach its count and the loadable would
                                                    // never be answered.
                                                    executionQueue.countDown()
                                                }

                                                // Every branch of this handler counts down exactly
                                                // once, which keeps the count in step with the
                                                // entries.
                                                override fun onError(error: AudiException?) {

                                                    // Token errors are handled by BackendExceptionUtil,
                                                    // and this callback then only counts down.
                                                    if (!BackendExceptionUtil.handleTokenExceptions(error)) {

                                                        // convert async error result to AsyncCallbackResult type
                                                        val callbackResult: AsyncCallbackResult<ServiceDocument, AudiException> =
                                                            Fail(error)

                                                        // a result that still carries a service document is
                                                        // handled as in onSuccess
                                                        if (callbackResult is Success<*, *>) {
                                                            val serviceDocument = (callbackResult as Success<ServiceDocument, AudiException>).result
                                                            // check if there is service document - it needs to be added only when
                                                            // there is one
                                                            if (serviceDocument != null) {
                                                                serviceBookEntriesWithDocuments
                                                                        .add(ServiceBookEntryWithDocument(
                                                                                serviceBookEntry,
                                                                                serviceDocument))
                                                            }
                                                        } else {
                                                            // get exception from callback error result
                                                            val exception =
                                                                (callbackResult as Fail<ServiceDocument?, AudiException>).error
                                                            // check if there is exception - it needs to be added to list only when
                                                            // there is one
                                                            if (exception != null) {
                                                                // add exception to list that will further indicate that not all
                                                                // documents were collected
                                                                failedServiceDocumentRequests
                                                                        .add(exception)
                                                                // log error
                                                                L.e(
                                                                        exception,
                                                                        "loadServiceBook(): The loading of service book entry (id = " + serviceBookEntry.serviceDocumentId + ") for VIN '" + audiVehicle.vin + "' failed with exception!"
                                                                )
                                                            }
                                                        }

                                                        // Counts down whether or not an exception object was
                                                        // present; a null error is not recorded, so it does
                                                        // not fail the load.
                                                        executionQueue.countDown()

                                                    } else {
                                                        // Token errors are left to BackendExceptionUtil and
                                                        // are not added to the failure list, so that entry
                                                        // is just missing from a result that can still
                                                        // succeed.
                                                        executionQueue.countDown()
                                                    }
                                                }
                                            })
                                }
                            }
                        }
                    }

                    // Failure of the list request itself; no document requests are issued in this
                    // case.
                    override fun onError(error: AudiException?) {
                        // When the token handler takes the error, the loadable's callback is not
                        // called from this handler.
                        if (!BackendExceptionUtil.handleTokenExceptions(error)) {

                            // convert async error result to AsyncCallbackResult type
                            val serviceBookCallbackResult: AsyncCallbackResult<List<ServiceBookEntryWithDocument>, AudiException> =
                                Fail(error)

                            // check if there is exception
                            if ((serviceBookCallbackResult as Fail<List<ServiceBookEntryWithDocument>, AudiException>).error is Throwable) {
                                // A non-null error is logged and forwarded to the loadable
                                // unchanged.
                                L.e(
                                    serviceBookCallbackResult.error,
                                    "loadServiceBook(): The loading of service book entries for VIN '" + audiVehicle.vin + "' failed with exception!"
                                )
                                loadableRequestCallback.onError(serviceBookCallbackResult.error)
                            } else {
                                // A null error is replaced with a generic Exception so the
                                // loadable still receives a failure.
                                L.e(
                                    "loadServiceBook(): The loading of service book entries for VIN '" + audiVehicle.vin
                                            + "' failed but no exception was given - this should never happen!"
                                )
                                loadableRequestCallback.onError(
                                    Exception("Unknown error when requesting service book entries!")
                                )
                            }

                        }
                    }
                })
            }
        })

        // Named per vehicle by its vin. PARALLEL lets both loads run at once. Each child is gated
        // by a five-minute staleness timeout and a RefreshTask keyed by the vehicle's csid, while
        // the service as a whole passes SYNC_REFRESH to super.
        this.refreshable = CompoundRefreshable("ServicePlanService (" + audiVehicle.vin + ")",
                CompoundRefreshable.ExecutionPolicy.PARALLEL, *arrayOf(
                GatedLoadableRefreshable(maintenanceTasksLoadable, StalenessTimeout.FIVE_MINUTES,
                        RefreshTask.ServiceRecommendedMaintenanceTasks(audiVehicle.csid)),
                GatedLoadableRefreshable(serviceBookEntriesLoadable,
                        StalenessTimeout.FIVE_MINUTES, RefreshTask.ServiceBookEntries(audiVehicle.csid))))

        // refreshObserver is declared below, but it is a property initializer, and Kotlin runs
        // those before a secondary constructor body, so it is already set here.
        addRefreshObserver(refreshObserver)
    }

    /**
     * Routes each refresh result of this service into didRefresh.
     */
    private val refreshObserver = refreshRequestCallback { didRefresh(it) }

    /**
     * The order is base handling first, then the error field, then persistence, so whatever is
     * persisted already reflects this refresh.
     */
    override fun didRefresh(refreshResult: RefreshResult) {
        super<RefreshableService>.didRefresh(refreshResult)
        // A non-success result is cast to CompoundRefreshResult to read its error; this matches
        // the compound refreshable built in the constructor.
        refreshError = if (refreshResult.state == RefreshResult.State.SUCCESS) null else
            (refreshResult as CompoundRefreshResult).error
        // Persists after every refresh, whether it succeeded or not.
        persistenceDelegate?.persist()
    }

    override fun reload(refreshTrigger: Refreshable.RefreshTrigger, refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        // The trigger and callback go to the compound refreshable, so one reload refreshes both
        // lists together.
        refreshable.refresh(refreshTrigger, refreshRequestCallback)
    }

    /**
     * Serialization and deserialization
     */
    override fun serialize(): JSONObject {
        // Writes the current cached list of each loadable under its own key into one object; the
        // second call extends the object returned by the first. These keys must match the ones
        // deserialize reads.
        return JSON.encodeCollectionNonNull(Encodable.JSON_SERIALIZABLE,
                maintenanceTasksLoadable.get(),
                SERVICE_MAINTENANCE_TASKS_SERIALIZATION_KEY).encodeCollectionNonNull(Encodable.JSON_SERIALIZABLE,
                serviceBookEntriesLoadable.get(),
                SERVICE_BOOK_ENTRIES_SERIALIZATION_KEY)
    }

    /**
     * Pairs a service book entry with its loaded document; both constructor parameters are
     * non-null, so an instance always has both halves.
     */
    class ServiceBookEntryWithDocument constructor(val entry: ServiceBookEntry, val document: ServiceDocument) : JSONSerializable, Comparable<ServiceBookEntryWithDocument> {

        companion object {

            /**
             * serialization and deserialization
             */
            private const val SERVICE_BOOK_DOCUMENT_SERIALIZATION_KEY = "service_book_document_serialization_key"
            /**
             * deserialize reads these keys back, so renaming them makes stored pairs unreadable.
             */
            private const val SERVICE_BOOK_ENTRY_SERIALIZATION_KEY = "service_book_entry_serialization_key"

            /**
             * Returns null when either part is missing or fails to decode, or when a JSONException
             * is thrown. The instantiator in ServicePlanService.deserialize turns that null into
             * an exception that fails the whole restore.
             */
            fun deserialize(serialized: JSONObject): ServiceBookEntryWithDocument? {
                var serviceBookEntryWithDocument: ServiceBookEntryWithDocument? = null
                try {
                    val serviceBookEntry =
                            JSON.decodeOptional(
                                    Encodable.JSON_OBJECT,
                                    serialized,
                                    SERVICE_BOOK_ENTRY_SERIALIZATION_KEY)?.let { ServiceBookEntry.deserialize(it) }
                    val serviceDocument =
                            JSON.decodeOptional(
                                    Encodable.JSON_OBJECT,
                                    serialized,
                                    SERVICE_BOOK_DOCUMENT_SERIALIZATION_KEY)?.let { ServiceDocument.deserialize(it) }
                    // Both halves are required; a stored entry without its document is dropped
                    // rather than paired with nothing.
                    if (serviceBookEntry != null && serviceDocument != null) {
                        serviceBookEntryWithDocument = ServiceBookEntryWithDocument(serviceBookEntry, serviceDocument)
                    }

                } catch (e: JSONException) {
                    L.e(e, "deserialize(): Error while deserializing ServiceBookEntryWithDocument!")
                }

                return serviceBookEntryWithDocument
            }
        }

        /**
         * Mirror of deserialize: the entry and the document are each stored as nested objects
         * under their own keys.
         */
        override fun serialize(): JSONObject {
            val serialized = JSONObject()
            JSON.encode(Encodable.JSON_SERIALIZABLE,
                    serialized,
                    entry,
                    SERVICE_BOOK_ENTRY_SERIALIZATION_KEY)
            JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, this.document,
                    SERVICE_BOOK_DOCUMENT_SERIALIZATION_KEY)
            return serialized
        }

        /**
         * Orders pairs by the entry's serviceDate, earlier services first; equal dates compare as
         * equal.
         */
        override fun compareTo(other: ServiceBookEntryWithDocument): Int {
            return this.entry.serviceDate.compareTo(other.entry.serviceDate)
        }
    }

    companion object {
        /**
         * Keys of the two lists in the persisted object; serialize and deserialize must use the
         * same names.
         */
        private const val SERVICE_MAINTENANCE_TASKS_SERIALIZATION_KEY = "service_maintenance_tasks_serialization_key"
        private const val SERVICE_BOOK_ENTRIES_SERIALIZATION_KEY = "service_book_entries_serialization_key"

        /**
         * instantiate Service plan service for given vehicle from persistence
         *
         * @param jsonObject persisted service plan service
         * @param vehicle Vehicle for which to create the service plan service
         * @return instance of ServicePlanService or null if deserialization fails
         */
        @JvmStatic
        fun deserialize(jsonObject: JSONObject?, vehicle: Vehicle): ServicePlanService? {
            // Stays null unless both lists decode; null tells the caller to fall back.
            var servicePlanService: ServicePlanService? = null
            try {
                // A single task that cannot be decoded throws inside the instantiator, which
                // aborts the whole restore instead of returning a shorter list.
                val maintenanceTasks = JSON.decodeList(JSONInstantiator { serialized ->
                    MaintenanceTask.deserialize(serialized)
                            ?: throw JSONException("instantiate(): Could not deserialize service maintenance tasks!")
                }, jsonObject, SERVICE_MAINTENANCE_TASKS_SERIALIZATION_KEY)

                // The same rule holds for service book pairs: one unreadable pair makes this
                // method return null.
                val serviceBookEntries = JSON.decodeList(JSONInstantiator { serialized ->
                    ServiceBookEntryWithDocument.deserialize(serialized)
                            ?: throw JSONException("instantiate(): Could not deserialize service book entries!")
                }, jsonObject, SERVICE_BOOK_ENTRIES_SERIALIZATION_KEY)
                // The restored lists become the starting content of the two loadables.
                servicePlanService = ServicePlanService(vehicle, maintenanceTasks, serviceBookEntries)
            } catch (e: JSONException) {
                // Only JSONException is caught here; the warning includes its message and notes
                // the fallback.
                L.w(
                        "deserialize(): Error while deserializing ServicePlanService - falling back to default!, due to ${e.message}"
                )
            }

            return servicePlanService
        }
    }

}
