/*
 * Wraps one vehicle service's report as a loadable value that can be saved to JSON and restored
 * from it. A previously saved result, if any, seeds the report. refresh() reloads it through a
 * loading handler that checks isRefreshAllowed before calling the subclass hook reloadReport, and
 * fails with a permissions exception otherwise. The service observes its own report and tells the
 * vehicle about every change.
 */
package de.ixmevex.mbb

import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.jsonloadablekit.JSONLoadableResult
import de.ixmevex.jsonloadablekit.LoadableJSON
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.loadablekit.LoadingHandler
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException
import org.json.JSONObject

@Suppress("MemberVisibilityCanBePrivate")
abstract class MBBServiceWithReport<Report : JSONSerializable>(
    serviceId: String,
    vehicle: Vehicle,
    reportResult: JSONLoadableResult<Report>? = null
) : MBBVehicleService(serviceId, vehicle),
    RefreshableService,
    LoadableJSON.Observer<Report, MBBException>,
    JSONSerializable {

    companion object {
        /**
         * Reads the same "report" key that serialize writes, so a saved service can be rebuilt
         * with its last result.
         */
        fun <Report : JSONSerializable> deserializeReport(
            serialized: JSONObject,
            instantiator: JSONInstantiator<Report>
        ): JSONLoadableResult<Report>? {
            return JSONLoadableResult.deserialize(
                serialized.decode(Encodable.JSON_OBJECT, "report"),
                instantiator
            )
        }
    }

    internal val reportSetter = MBBReportSetter<Report>()
    /**
     * This is built during construction and needs reportSetter, so reportSetter must stay declared
     * above it.
     */
    var report: MBBReport<Report> = setupMbbReport(reportResult)
        private set

    // MARK: - Serialization

    override fun serialize(): JSONObject {
        return JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, report.result, "report")
    }

    // MARK: - Data Refresh

    override fun refresh() {
        // This goes through the loading handler below, so a disallowed refresh ends in the
        // permissions error and sends no request.
        report.reload()
    }

    // MARK: - LoadableJSON.Observer

    override fun onLoadableDidChange(loadable: LoadableJSON<Report, MBBException>) {
        // Passing each report change on to the vehicle lets its observers see the new data.
        vehicle.notifyUnderlyingDataChanged()
    }

    // MARK: - Setup

    private fun setupMbbReport(result: JSONLoadableResult<Report>?): MBBReport<Report> {
        // Loading fails with a permissions error while refreshing is not allowed
        val reportLoadingHandler = object : LoadingHandler<Report, MBBException> {
            override fun load(asyncCallback: AsyncCallback<Report, MBBException>) {
                // The permission is checked on every load, not once at setup, so it can change
                // over the service's lifetime.
                if (isRefreshAllowed) {
                    reloadReport(asyncCallback)
                } else {
                    asyncCallback.onError(MBBInsufficientPermissionsException())
                }
            }
        }
        return MBBReport(result, getMBBCompletionHandler(), reportSetter, reportLoadingHandler).also {
            // Registering here is what makes onLoadableDidChange fire.
            it.addObserver(this)
        }
    }

    // MARK: - Hooks

    abstract fun reloadReport(asyncCallback: AsyncCallback<Report, MBBException>)
}
