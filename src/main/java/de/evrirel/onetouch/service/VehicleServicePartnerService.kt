/*
 * Keeps a vehicle's field campaign list as a loadable, refreshes it through a serial compound
 * refreshable gated by a five-minute staleness timeout, and saves its state as JSON. The
 * constructor wires the loadable into the compound refreshable and registers an observer, so each
 * refresh result reaches didRefresh. didRefresh updates hasInitialData and refreshError, then asks
 * the persistence delegate, if one is set, to persist. serialize writes the campaigns and the
 * flag, and deserialize rebuilds an instance from that JSON, falling back to an empty instance on
 * a JSONException.
 */
package de.evrirel.onetouch.service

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
import de.ixmevex.audiconnector.Vehicle
import de.ixmevex.audiconnector.exceptions.AudiException
import de.ixmevex.audiconnector.myaudi.FieldCampaign
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.logger.L
import org.json.JSONException
import org.json.JSONObject

class VehicleServicePartnerService : GatedRefreshable, RefreshableService, JSONSerializable {

    constructor(audiVehicle: Vehicle) : this(audiVehicle, null, false)

    /**
     * fieldCampaigns seeds the loadable's current value, so a deserialized list is readable before
     * any refresh has run.
     */
    constructor(audiVehicle: Vehicle, fieldCampaigns: List<FieldCampaign>?, hasInitialData: Boolean) : super(StalenessTimeout.SYNC_REFRESH) {
        this.hasInitialData = hasInitialData
        // The lambda receives the loadable's argument and passes it on to the vehicle's own field
        // campaign loader.
        this.fieldCampaignsLoadable = NamedLoadable("FieldCampaigns", fieldCampaigns) {
            audiVehicle.loadFieldCampaigns(it)
        }
        refreshable = CompoundRefreshable(
            "VehicleServicePartnerService (${audiVehicle.vin})", CompoundRefreshable.ExecutionPolicy.SERIAL, GatedLoadableRefreshable(
                fieldCampaignsLoadable,
                StalenessTimeout.FIVE_MINUTES,
                RefreshTask.ServiceFieldCampaigns(audiVehicle.csid)
            )
        )
        // Secondary constructor bodies run after all property initializers, so refreshObserver is
        // already set here even though it is declared below.
        addRefreshObserver(refreshObserver)
    }

    private val refreshObserver = refreshRequestCallback { didRefresh(it) }

    override var persistenceDelegate: PersistenceDelegate? = null

    //region Data
    val fieldCampaignsLoadable: LoadableWithResult<List<FieldCampaign>, AudiException>
    //endregion

    //region State
    /**
     * Indicates whether this instance has previously been filled with non-default data. This is useful to determine whether
     * the default-data returned by [LoadableWithResult.get] can actually be considered valid.
     */
    var hasInitialData: Boolean
    //endregion

    //region Refreshable implementation
    override val refreshable: CompoundRefreshable
    /**
     * Holds the error of the most recent failed refresh and is reset to null by the next
     * successful one.
     */
    var refreshError: Throwable? = null

    override fun didRefresh(refreshResult: RefreshResult) {
        // Names RefreshableService explicitly so that interface's handling runs before the local
        // state changes below.
        super<RefreshableService>.didRefresh(refreshResult)

        when (refreshResult.state) {
            RefreshResult.State.SUCCESS -> {
                hasInitialData = true
                refreshError = null
            }

            else -> {
                // Any state other than SUCCESS leaves hasInitialData unchanged, so data loaded
                // earlier still counts as valid after a failed refresh.
                refreshError = (refreshResult as CompoundRefreshResult).error
            }
        }

        // Runs after every refresh result, failed or successful, so the stored state tracks the
        // latest error and flag.
        persistenceDelegate?.persist()
    }

    override fun reload(refreshTrigger: Refreshable.RefreshTrigger, refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        refreshable.refresh(refreshTrigger, refreshRequestCallback)
    }
    //endregion

    //region Serialization
    override fun serialize(): JSONObject {
        val jo = JSONObject()

        // When the loadable holds null, the campaigns key is left out of the JSON entirely.
        fieldCampaignsLoadable.get()?.also {
            JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, jo, it, FIELD_CAMPAIGNS_SERIALIZATION_KEY)
        }
        JSON.encode(Encodable.BOOLEAN, jo, hasInitialData, HAS_INITIAL_DATA_SERIALIZATION_KEY)

        return jo
    }

    companion object {
        const val FIELD_CAMPAIGNS_SERIALIZATION_KEY = "field_campaigns_serialization_key"
        const val HAS_INITIAL_DATA_SERIALIZATION_KEY = "has_initial_data_serialization_key"

        @JvmStatic
        fun deserialize(jo: JSONObject?, audiVehicle: Vehicle): VehicleServicePartnerService = try {
            VehicleServicePartnerService(
                audiVehicle,
                JSON.decodeListOptional(JSONInstantiator { FieldCampaign(it) }, jo, FIELD_CAMPAIGNS_SERIALIZATION_KEY),
                JSON.decodeOptional(Encodable.BOOLEAN, jo, HAS_INITIAL_DATA_SERIALIZATION_KEY) ?: false
            )
        } catch (e: JSONException) {
            // On any JSONException the stored campaigns are dropped and a fresh instance without
            // initial data is returned.
            L.e(e, "deserialize(): Error while deserializing VehicleServicePartnerService - falling back to default!")
            VehicleServicePartnerService(audiVehicle)
        }
    }
    //endregion

}
