/*
 * Keeps a vehicle's remote lock/unlock action history, loaded from the status report service
 * through a five-minute-staleness gated loadable wrapped in a compound refreshable named with the
 * vehicle's VIN. Reloads go through only when the service allows loading last actions; otherwise
 * the caller is told the refresh was skipped. Each refresh result updates refreshError and then
 * triggers the persistence delegate. The loaded list is written to JSON under one key, and
 * deserialize rebuilds the service from it, falling back to no initial history when decoding
 * fails.
 */
package de.evrirel.onetouch.connecthistory

import de.evrirel.onetouch.util.PersistenceDelegate
import de.evrirel.onetouch.util.loadables.CompoundRefreshResult
import de.evrirel.onetouch.util.loadables.CompoundRefreshable
import de.evrirel.onetouch.util.loadables.GatedLoadableRefreshable
import de.evrirel.onetouch.util.loadables.GatedRefreshable
import de.evrirel.onetouch.util.loadables.LoadableWithResult
import de.evrirel.onetouch.util.loadables.NamedLoadable
import de.evrirel.onetouch.util.loadables.RefreshResult
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.util.loadables.StalenessTimeout
import de.evrirel.onetouch.util.loadables.refreshRequestCallback
import de.evrirel.onetouch.util.refresh.RefreshTask
import de.evrirel.onetouch.vehicle.services.RefreshableService
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.logger.L
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.status.LockUnlockVehicleAction
import de.ixmevex.mbb.status.VehicleStatusReportService
import org.json.JSONException
import org.json.JSONObject

class RLUHistoryService(val vsrService: VehicleStatusReportService, initialValue: List<LockUnlockVehicleAction>?) : GatedRefreshable(StalenessTimeout.FIVE_MINUTES), RefreshableService, JSONSerializable {

    var refreshError: Throwable? = null

    override var persistenceDelegate: PersistenceDelegate? = null

    override val refreshable: CompoundRefreshable

    /**
     * Seeded with initialValue, which may be null. Each load is delegated to vsrService, which
     * completes the callback with the list or an MBBException.
     */
    private val rluHistoryLoadable: LoadableWithResult<List<LockUnlockVehicleAction>, MBBException> = NamedLoadable(
        "RLU History",
        initialValue,
        object : LoadableWithResult.LoadingHandler<List<LockUnlockVehicleAction>, MBBException> {
            override fun load(callback: AsyncCallback<List<LockUnlockVehicleAction>, MBBException>) {
                vsrService.loadLastLockUnlockVehicleActions(callback)
            }
        }
    )

    /**
     * Registered in init so that every refresh of this service, not only ones a caller passes a
     * callback for, updates refreshError and persists.
     */
    val refreshObserver = refreshRequestCallback { refreshResult ->
        didRefresh(refreshResult)
    }

    init {
        refreshable = CompoundRefreshable("RLUHistoryService ${vsrService.vehicle.vin}",
            GatedLoadableRefreshable(
                rluHistoryLoadable,
                StalenessTimeout.FIVE_MINUTES,
                RefreshTask.RemoteLockUnlockHistory(vsrService.vehicle.vin)
            )
        )
        // Kotlin runs property initializers and init blocks in declaration order, so
        // refreshObserver is already set here; moving this block above its declaration would
        // register null.
        addRefreshObserver(refreshObserver)
    }

    override fun reload(refreshTrigger: Refreshable.RefreshTrigger, refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        if (vsrService.isLoadLockUnlockLastActionsAllowed) {
            refreshable.refresh(refreshTrigger, refreshRequestCallback)
        } else {
            // The callback is optional, so a disallowed reload with no callback ends silently and
            // refreshError stays unchanged.
            refreshRequestCallback?.didRefresh(RefreshResult.Skipped("Not allowed to load last actions"))
        }
    }

    override fun didRefresh(refreshResult: RefreshResult) {
        super<RefreshableService>.didRefresh(refreshResult)
        if (refreshResult.state != RefreshResult.State.SUCCESS) {

            // Every non-success result is treated as a CompoundRefreshResult. A result of another
            // type makes this cast throw ClassCastException.
            val compoundRefreshResult = refreshResult  as CompoundRefreshResult

            this.refreshError = compoundRefreshResult.error
        } else {
            refreshError = null
        }

        // Runs after every result, success or not, and does nothing when no delegate is set.
        persistenceDelegate?.persist()
    }

    fun getRluHistoryLoadable(): LoadableWithResult<List<LockUnlockVehicleAction>, MBBException> {
        return rluHistoryLoadable
    }

    override fun serialize(): JSONObject {
        val json = JSONObject()

        // When nothing is loaded, the key is left out and an empty object is returned.
        rluHistoryLoadable.get()?.let {
            JSON.encodeCollection(
                Encodable.JSON_SERIALIZABLE,
                json,
                it,
                RLU_HISTORY_SERIALIZATION_KEY
            )
        }

        return json
    }

    companion object {
        const val RLU_HISTORY_SERIALIZATION_KEY = "rlu_history_serialization_key"

        @JvmStatic
        fun deserialize(jsonObject: JSONObject?, vsrService: VehicleStatusReportService): RLUHistoryService {
            var deserializedRlh: RLUHistoryService? = null

            try {
                val entries = JSON.decodeList(object : JSONInstantiator<LockUnlockVehicleAction> {
                    override fun instantiate(jsonObject: JSONObject): LockUnlockVehicleAction {
                        // A null from LockUnlockVehicleAction.deserialize becomes a JSONException,
                        // so one bad entry drops the whole list through the catch below.
                        return LockUnlockVehicleAction.deserialize(jsonObject) ?: throw JSONException("Could not deserialize entry for RLUHistory")
                    }
                }, jsonObject, RLU_HISTORY_SERIALIZATION_KEY)
                deserializedRlh = RLUHistoryService(vsrService, entries)

            } catch (e: JSONException) {
                L.w(e, "deserialize(): Error while deserializing RLUHistoryService - falling back to default!")
            }

            // Any JSONException leaves deserializedRlh null, which yields a service with no
            // initial history.
            return deserializedRlh ?: RLUHistoryService(vsrService, null)
        }
    }
}
