/*
 * Base for vehicle services whose data is a single report that may be absent. It builds an
 * MBBOptionalReport that loads through reloadOptionalReport, but only while isRefreshAllowed
 * holds. It observes that report so the vehicle is notified on each change. It also writes the
 * report's result under "report" for deserializeReport to read back.
 */
package de.ixmevex.mbb

import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.jsonloadablekit.JSONOptionalLoadableResult
import de.ixmevex.jsonloadablekit.OptionalLoadableJSON
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.loadablekit.LoadingHandler
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException
import org.json.JSONException
import org.json.JSONObject

abstract class MBBServiceWithOptionalReport<Report : JSONSerializable>(
    serviceId: String, vehicle: Vehicle, reportResult: JSONOptionalLoadableResult<Report>? = null
) : MBBVehicleService(serviceId, vehicle), RefreshableService, OptionalLoadableJSON.Observer<Report, MBBException>, JSONSerializable {

    /**
     * Must stay declared above report, because property initializers run in order and
     * setupMbbReport reads this setter.
     */
    internal val reportSetter = MBBReportSetter<Report>()

    /**
     * Built at construction, possibly from a result restored through deserializeReport; its setter
     * is private.
     */
    var report: MBBOptionalReport<Report> = setupMbbReport(reportResult)
        private set

    override fun serialize(): JSONObject {
        return JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, report.result, "report")
    }

    final override fun onLoadableDidChange(loadable: OptionalLoadableJSON<Report, MBBException>) {
        vehicle.notifyUnderlyingDataChanged()
    }

    final override fun refresh() {
        report.reload()
    }

    private fun setupMbbReport(result: JSONOptionalLoadableResult<Report>? = null): MBBOptionalReport<Report> {
        val completionHandler = mbbCompletionHandler

        return MBBOptionalReport(result, completionHandler, reportSetter, object : LoadingHandler<Report, MBBException> {
            override fun load(asyncCallback: AsyncCallback<Report, MBBException>) {
                // Checked on every load rather than once at construction. When it is false,
                // loading fails with MBBInsufficientPermissionsException.
                if (isRefreshAllowed) {
                    reloadOptionalReport(asyncCallback)
                } else {
                    asyncCallback.onError(MBBInsufficientPermissionsException())
                }
            }
        }).apply {
            // Registers this service so that onLoadableDidChange runs on every change of the
            // report.
            addObserver(this@MBBServiceWithOptionalReport)
        }
    }

    // region Abstract
    abstract fun reloadOptionalReport(asyncCallback: AsyncCallback<Report, MBBException>)

    // endregion

    companion object {
        @Throws(JSONException::class)
        fun <Report : JSONSerializable> deserializeReport(
            serialized: JSONObject, instantiator: JSONInstantiator<Report>
        ): JSONOptionalLoadableResult<Report>? {
            // Reads the object that serialize stored under "report" and rebuilds the optional
            // result with the given instantiator; a JSONException propagates to the caller.
            return JSONOptionalLoadableResult.deserialize(serialized.decode(Encodable.JSON_OBJECT, "report"), instantiator)
        }
    }
}
