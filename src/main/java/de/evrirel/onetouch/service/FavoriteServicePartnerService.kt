/*
 * Holds the user's favorite service partner and the matching dealer record in two loadables, which
 * a compound refreshable runs in series: the partner is fetched from the connector first, then the
 * dealer is looked up by that partner's id. When a refresh ends, the service's own observer
 * records success or the error and asks the persistence delegate to persist. serialize and the
 * companion's deserialize carry both cached values and the initial-data flag through JSON. Setting
 * or deleting the favorite partner is passed straight to the connector and does not touch the
 * loadables here.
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
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.audiconnector.AudiConnector
import de.ixmevex.audiconnector.exceptions.AudiException
import de.ixmevex.audiconnector.myaudi.Partner
import de.ixmevex.audidealersearch.Dealer
import de.ixmevex.audidealersearch.DealerSearch
import de.ixmevex.audidealersearch.DealerSearchException
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.logger.L
import org.json.JSONException
import org.json.JSONObject

/**
 * The primary constructor seeds both loadables with the given partner and dealer, as deserialize
 * does; the secondary constructor starts with both null and hasInitialData false.
 */
class FavoriteServicePartnerService(private val audiConnector: AudiConnector, dealerSearch: DealerSearch, partner: Partner?, dealer: Dealer?, hasInitialData: Boolean) : GatedRefreshable(StalenessTimeout.SYNC_REFRESH), RefreshableService, JSONSerializable {
    val favoriteServicePartnerLoadable: LoadableWithResult<Partner, AudiException>

    private val refreshObserver: Refreshable.RefreshRequestCallback

    val dealerLoadable: LoadableWithResult<Dealer, DealerSearchException>
    override val refreshable: CompoundRefreshable

    /**
     * Null after a successful refresh; otherwise it holds the compound result's error, which the
     * view model copies into its observable error.
     */
    var refreshError: Throwable? = null

    /**
     * Restored from JSON or set to true by a successful refresh; nothing in this class sets it
     * back to false.
     */
    var hasInitialData: Boolean = false
    /**
     * While null, refresh results update the fields but nothing is persisted.
     */
    override var persistenceDelegate: PersistenceDelegate? = null

    init {
        this.hasInitialData = hasInitialData

        // The callback is built first and registered by addRefreshObserver at the end of init,
        // after the refreshable exists.
        refreshObserver = refreshRequestCallback { refreshResult ->
            didRefresh(refreshResult)
        }

        // The partner argument is the loadable's starting value, so get() returns it before any
        // load has run.
        favoriteServicePartnerLoadable = NamedLoadable("ServicePartner", partner, LoadableWithResult.LoadingHandler { requestCallback -> audiConnector.getFavoritePartner(requestCallback) })

        dealerLoadable = NamedLoadable("Dealer", dealer, object : LoadableWithResult.LoadingHandler<Dealer, DealerSearchException> {
            override fun load(requestCallback: AsyncCallback<Dealer, DealerSearchException>) {
                // Reads the partner's current value at load time, so the dealer lookup relies on
                // the SERIAL policy below having run the partner step first.
                val partner = favoriteServicePartnerLoadable.get()
                val partnerId = partner?.id
                if (partnerId != null) {
                    dealerSearch.dealer(partnerId, callback = requestCallback)
                } else {
                    // With no partner or no partner id, the dealer load succeeds with null instead
                    // of reporting an error.
                    requestCallback.onSuccess(null)
                }
            }
        })

        // SERIAL runs the two gated steps in the listed order, partner before dealer, and each
        // step has a five-minute staleness timeout.
        refreshable = CompoundRefreshable("FavoriteServicePartnerService", CompoundRefreshable.ExecutionPolicy.SERIAL,
                GatedLoadableRefreshable(favoriteServicePartnerLoadable, StalenessTimeout.FIVE_MINUTES, RefreshTask.ServicePartner()),
                GatedLoadableRefreshable(dealerLoadable, StalenessTimeout.FIVE_MINUTES, RefreshTask.ServicePartner()))

        addRefreshObserver(refreshObserver)
    }

    constructor(audiConnector: AudiConnector, dealerSearch: DealerSearch) : this(audiConnector, dealerSearch, null, null, false) {}

    /**
     * Refreshing this service runs the compound refreshable, so both loadables refresh under its
     * gating and order.
     */
    protected override fun reload(refreshTrigger: Refreshable.RefreshTrigger, refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        (refreshable as Refreshable).refresh(refreshTrigger, refreshRequestCallback)
    }

    override fun didRefresh(refreshResult: RefreshResult) {
        // Both supertypes provide didRefresh, so the call is qualified, and only
        // RefreshableService's implementation runs.
        super<RefreshableService>.didRefresh(refreshResult)
        if (refreshResult.state == RefreshResult.State.SUCCESS) {
            hasInitialData = true
            refreshError = null
        } else {
            // Any non-success result reaching here is treated as a CompoundRefreshResult, the kind
            // the compound refreshable produces, and its error is kept.
            refreshError = (refreshResult as CompoundRefreshResult).error
        }
        // Persisting happens on success and failure alike; the local copy makes the null check and
        // the call use the same value.
        val persistenceDelegate = this.persistenceDelegate
        persistenceDelegate?.persist()
    }

    /**
     * A null partner or dealer leaves its key out entirely, which deserialize reads back as null.
     */
    override fun serialize(): JSONObject {
        val serialized = JSONObject()
        val favoriteServicePartner = favoriteServicePartnerLoadable.get()
        if (favoriteServicePartner != null) {
            JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, favoriteServicePartner, FAVORITE_SERVICE_PARTNER_SERIALIZATION_KEY)
        }
        val dealer = dealerLoadable.get()
        if (dealer != null) {
            JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, dealer, DEALER_SERIALIZATION_KEY)
        }
        JSON.encode(Encodable.BOOLEAN, serialized, hasInitialData, HAS_INITIAL_DATA_SERIALIZATION_KEY)
        return serialized
    }

    fun setFavoritePartner(newPartner: Partner, asyncCallback: AsyncCallback<Partner, AudiException>) {
        audiConnector.setFavoritePartner(newPartner, asyncCallback)
    }

    fun deleteFavoritePartner(asyncCallback: AsyncCallback<Void, AudiException>) {
        audiConnector.deleteFavoritePartner(asyncCallback)
    }

    companion object {

        const val FAVORITE_SERVICE_PARTNER_SERIALIZATION_KEY = "favorite_service_partner_serialization_key"
        const val DEALER_SERIALIZATION_KEY = "dealer_serialization_key"
        const val HAS_INITIAL_DATA_SERIALIZATION_KEY = "has_initial_data_serialization_key"

        @JvmStatic
        fun deserialize(jsonObject: JSONObject?, audiConnector: AudiConnector, dealerSearch: DealerSearch): FavoriteServicePartnerService {
            var service: FavoriteServicePartnerService? = null
            if (jsonObject != null) {
                try {
                    val partnerData = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, FAVORITE_SERVICE_PARTNER_SERIALIZATION_KEY)
                    val favoritePartner = if (partnerData != null) Partner.deserialize(partnerData) else null
                    val dealerData = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, DEALER_SERIALIZATION_KEY)
                    val servicePartner = if (dealerData != null) Dealer.Deserializer.deserialize(dealerData) else null
                    // A missing flag counts as false, the same as in the fallback service.
                    val hasInitialData = JSON.decodeOptional(Encodable.BOOLEAN, jsonObject, HAS_INITIAL_DATA_SERIALIZATION_KEY) ?: false
                    service = FavoriteServicePartnerService(audiConnector, dealerSearch, favoritePartner, servicePartner, hasInitialData)
                } catch (e: JSONException) {
                    L.w(e, "deserialize(): Error while deserializing FavoriteServicePartnerService - falling back to default!")
                }

            } else {
                L.i("deserialize(): No data found to deserialize FavoriteServicePartnerService - falling back to default.")
            }

            if (service == null) {
                service = FavoriteServicePartnerService(audiConnector, dealerSearch)
            }
            return service
        }
    }
}
