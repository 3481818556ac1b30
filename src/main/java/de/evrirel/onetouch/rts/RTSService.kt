/*
 * Holds a vehicle's remote trip statistics: the short-term and long-term trip lists plus the
 * user's chosen trip type and metric. A refresh starts both trip loads at once and joins them with
 * a two-count ExecutionQueue, which reports either the first error or success once both loads have
 * answered. Each change to a selection, and the end of each refresh, asks the optional
 * persistenceDelegate to persist. serialize and deserialize turn that state into JSON and back,
 * and deleting trips starts a refresh on success.
 */
package de.evrirel.onetouch.rts

import de.evrirel.onetouch.backend.BackendManager
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.OneTouchDateUtils
import de.evrirel.onetouch.util.PersistenceDelegate
import de.evrirel.onetouch.util.loadables.ExecutionQueue
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.asynckit.AsyncCallbackUtil
import de.ixmevex.asynckit.CompletionHandler
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.logger.L
import de.ixmevex.mbb.MBBRefreshableVehicleService
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.remotetripstatistics.RemoteTripStatisticsService
import de.ixmevex.mbb.remotetripstatistics.Trip
import de.ixmevex.mbb.remotetripstatistics.TripType
import de.ixmevex.utility.util.Timestamp

import org.json.JSONException
import org.json.JSONObject

class RTSService : MBBRefreshableVehicleService, JSONSerializable {

    /**
     * serialize writes the constant's name through toString, so renaming a constant breaks reading
     * back stored selections.
     */
    enum class MetricType {
        ELECTRIC_CONSUMPTION,
        FUEL_CONSUMPTION,
        DRIVEN_MILEAGE,
        MILEAGE_ZERO_EMISSION,
        TRAVEL_TIME,
        AVERAGE_SPEED;

        companion object {
            /**
             * Matching is exact and case-sensitive; any other string gives null, which deserialize
             * replaces with ELECTRIC_CONSUMPTION.
             */
            fun fromStringRepresentation(stringRepresentation: String): MetricType? {
                return values().firstOrNull { it.name == stringRepresentation }
            }
        }
    }

    private val remoteTripStatisticsService: RemoteTripStatisticsService
    /**
     * Stays null until a short-term load succeeds or deserialize supplies a list, and a successful
     * load that delivers null resets it to null.
     */
    var shortTermTrips: List<Trip>? = null
        private set
    var longTermTrips: List<Trip>? = null
        private set
    @TripType
    var selectedTripType = "shortTerm"
        set(value) {
            field = value
            persistenceDelegate?.persist()
        }
    var selectedMetricType: MetricType = MetricType.ELECTRIC_CONSUMPTION
        set(value) {
            field = value
            persistenceDelegate?.persist()
        }

    /**
     * Persisting is skipped while this is null, which holds during construction because it can
     * only be set afterwards.
     */
    var persistenceDelegate: PersistenceDelegate? = null

    /**
     * Creates an instance of RTSService for the given remoteTripStatisticsService.
     *
     * @param remoteTripStatisticsService The [RemoteTripStatisticsService] for this object.
     */
    internal constructor(remoteTripStatisticsService: RemoteTripStatisticsService) : super(remoteTripStatisticsService.serviceId, remoteTripStatisticsService.vehicle) {
        // Trip lists stay null and the selections keep their defaults until a refresh or
        // deserialize fills them.
        this.remoteTripStatisticsService = remoteTripStatisticsService
    }

    /**
     * Creates an instance of RTSService with the given trips and selections.
     *
     * @param remoteTripStatisticsService The [RemoteTripStatisticsService] for this object.
     * @param shortTermTrips              List of short term [Trip] items.
     * @param longTermTrips               List of long term [Trip] items.
     * @param metricType                  selected [MetricType] for the card item.
     * @param tripType                    selected [TripType] for the card item.
     */
    constructor(remoteTripStatisticsService: RemoteTripStatisticsService,
                shortTermTrips: List<Trip>?,
                longTermTrips: List<Trip>?,
                metricType: MetricType,
                tripType: String) : super(remoteTripStatisticsService.serviceId, remoteTripStatisticsService.vehicle) {
        this.remoteTripStatisticsService = remoteTripStatisticsService
        this.shortTermTrips = shortTermTrips
        this.longTermTrips = longTermTrips
        // The selection setters call persist here, but persistenceDelegate is still null, so
        // building from stored state never writes it back.
        this.selectedMetricType = metricType
        this.selectedTripType = tripType
    }

    override fun performRefresh(completionHandler: CompletionHandler,
                                requestCallback: AsyncCallback<Void, MBBException>) {

        // The count of 2 matches the two loadTips calls below, and each callback counts down once
        // on both its success and error paths, so the count and the calls must change together.
        val executionQueue = ExecutionQueue(2)
        // Collects errors from both loads, but only the first one added is passed to
        // requestCallback.
        val mbbExceptions = ArrayList<MBBException>()

        executionQueue.callback = object : ExecutionQueue.Callback {
            override fun didFinish() {
                // Example: if the short-term load fails and the long-term load succeeds,
                // longTermTrips is still updated, the short-term error is posted, and the new list
                // is persisted below.
                if (mbbExceptions.isEmpty()) {
                    AsyncCallbackUtil.postResult(null, completionHandler, requestCallback)
                } else {
                    AsyncCallbackUtil.postError(mbbExceptions[0], completionHandler, requestCallback)
                }
                // Runs after the result or error is posted, so partial successes are stored as
                // well.
                persistenceDelegate?.persist()
            }
        }

        // The range from DISTANT_PAST to now requests every trip recorded so far. Both loads reuse
        // the caller's completionHandler.
        remoteTripStatisticsService.loadTips(
                "shortTerm",
                OneTouchDateUtils.DISTANT_PAST,
                Timestamp.createFromNow(),
                completionHandler,
                object : AsyncCallback<List<Trip>, MBBException> {
                    override fun onSuccess(trips: List<Trip>?) {
                        // Overwrites the old list even when trips is null.
                        shortTermTrips = trips
                        executionQueue.countDown()
                    }

                    override fun onError(e: MBBException) {
                        mbbExceptions.add(e)
                        executionQueue.countDown()
                    }
                })

        remoteTripStatisticsService.loadTips(
                "longTerm",
                OneTouchDateUtils.DISTANT_PAST,
                Timestamp.createFromNow(),
                completionHandler,
                object : AsyncCallback<List<Trip>, MBBException> {
                    override fun onSuccess(trips: List<Trip>?) {
                        longTermTrips = trips
                        executionQueue.countDown()
                    }

                    override fun onError(e: MBBException) {
                        mbbExceptions.add(e)
                        executionQueue.countDown()
                    }
                })
    }

    /**
     * Deletes the trips with the given identifiers and refreshes this service on success.
     *
     * @param tripIds         A list of Identifiers of the trips.
     * @param tripType        One of the [TripType] values.
     * @param requestCallback The object to get results from.
     */
    fun deleteTrips(tripIds: List<String>, @TripType tripType: String, requestCallback: AsyncCallback<Void, MBBException>) {
        // Unlike performRefresh, the delete runs on the backend's workerHandler rather than a
        // caller-supplied handler.
        val workerHandler = BackendManager.getInstance().workerHandler
        remoteTripStatisticsService.deleteTrips(tripIds, tripType, workerHandler, object : AsyncCallback<Void, MBBException> {
            override fun onSuccess(result: Void?) {
                // refresh() is only started here and is not awaited, so the caller's onSuccess
                // arrives before the trip lists reflect the deletion.
                refresh()
                requestCallback.onSuccess(null)
            }

            override fun onError(error: MBBException?) {
                // When handleTokenExceptions returns true, requestCallback gets no call at all. A
                // null error also produces no call.
                if (!BackendExceptionUtil.handleTokenExceptions(error)) {
                    if (error != null) {
                        requestCallback.onError(error)
                    }
                }
            }
        })
    }

    /**
     * Refreshing is allowed only when the underlying service allows trip loads.
     */
    override val isRefreshAllowed: Boolean get() {
        return remoteTripStatisticsService.isLoadTripsAllowed
    }

    /**
     * Any value other than "shortTerm", including an unknown string, returns the long-term list.
     */
    fun getTrips(@TripType tripType: String): List<Trip>? {
        return when (tripType) {
            "shortTerm" -> shortTermTrips
            else        -> longTermTrips
        }
    }

    /**
     * A null trip list writes no key, and the metric is stored as its enum name.
     */
    override fun serialize(): JSONObject {

        val jsonObject = JSONObject()

        shortTermTrips?.let {
            JSON.encodeCollection(Encodable.JSON_SERIALIZABLE,
                                  jsonObject, it, SHORT_TERM_TRIPS_SERIALIZATION_KEY)
        }
        longTermTrips?.let {
            JSON.encodeCollection(Encodable.JSON_SERIALIZABLE,
                                  jsonObject, it, LONG_TERM_TRIPS_SERIALIZATION_KEY)
        }

        JSON.encode(Encodable.STRING, jsonObject,
                    selectedMetricType.toString(), METRIC_TYPE_SERIALIZATION_KEY)
        JSON.encode(Encodable.STRING, jsonObject, selectedTripType, TRIP_TYPE_SERIALIZATION_KEY)

        return jsonObject
    }

    companion object {

        private const val SHORT_TERM_TRIPS_SERIALIZATION_KEY = "short_term_trips"
        private const val LONG_TERM_TRIPS_SERIALIZATION_KEY = "long_term_trips"
        private const val METRIC_TYPE_SERIALIZATION_KEY = "metric_type"
        private const val TRIP_TYPE_SERIALIZATION_KEY = "trip_type"

        /**
         * Returns null when any step throws JSONException. A null jsonObject falls back to the
         * default selections.
         */
        @JvmStatic
        fun deserialize(jsonObject: JSONObject?,
                        remoteTripStatisticsService: RemoteTripStatisticsService): RTSService? {
            try {

                // A trip that Trip.deserialize cannot read throws, so one bad entry rejects the
                // whole stored service instead of being skipped.
                val shortTermTrips = JSON.decodeList(object : JSONInstantiator<Trip> {
                    @Throws(JSONException::class)
                    override fun instantiate(jsonObject: JSONObject): Trip {
                        return Trip.deserialize(jsonObject)
                                ?: throw JSONException("Could not deserialize trip")
                    }
                }, jsonObject, SHORT_TERM_TRIPS_SERIALIZATION_KEY)

                val longTermTrips = JSON.decodeList(object : JSONInstantiator<Trip> {
                    @Throws(JSONException::class)
                    override fun instantiate(jsonObject: JSONObject): Trip {
                        return Trip.deserialize(jsonObject)
                                ?: throw JSONException("Could not deserialize trip")
                    }
                }, jsonObject, LONG_TERM_TRIPS_SERIALIZATION_KEY)

                // A null jsonObject or an unrecognised name both fall back to
                // ELECTRIC_CONSUMPTION.
                val metricType = jsonObject?.let {
                    MetricType.fromStringRepresentation(JSON.decode(Encodable.STRING, it, METRIC_TYPE_SERIALIZATION_KEY))
                } ?: MetricType.ELECTRIC_CONSUMPTION

                // A null jsonObject or a null decoded value falls back to "shortTerm". A stored
                // string is taken as is, without checking it against the trip types.
                val tripType: String = jsonObject?.let {
                    JSON.decode(Encodable.STRING, it, TRIP_TYPE_SERIALIZATION_KEY)
                } ?: "shortTerm"

                return RTSService(remoteTripStatisticsService, shortTermTrips,
                                  longTermTrips, metricType, tripType)
            } catch (e: JSONException) {
                // After logging, control falls through to the null return, so the caller sees no
                // exception.
                L.w("deserialize(): Error while deserializing rtsService, due to ${e.message}!")
            }

            return null
        }
    }
}
