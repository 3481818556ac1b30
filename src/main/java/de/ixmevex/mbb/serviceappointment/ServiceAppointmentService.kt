/*
 * Exposes a vehicle's service appointment data under the "dealerappoint_v1" scope. It offers an
 * optional appointment-list report plus reading and writing a configuration. The configuration
 * calls first check an operation code with isOperationAllowed. When the check fails,
 * MBBPermissionDeniedException is posted to the callback and no request is sent. The companion
 * deserialize rebuilds the service from a stored report and falls back to a service without one.
 */
package de.ixmevex.mbb.serviceappointment

import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.asynckit.AsyncCallbackUtil
import de.ixmevex.asynckit.CompletionHandler
import de.ixmevex.httpclient.defaults.EmptyResult
import de.ixmevex.jsonloadablekit.JSONOptionalLoadableResult
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.logger.L
import de.ixmevex.mbb.MBBServiceWithOptionalReport
import de.ixmevex.mbb.Vehicle
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.exceptions.MBBPermissionDeniedException
import org.json.JSONException
import org.json.JSONObject

class ServiceAppointmentService @JvmOverloads constructor(
    vehicle: Vehicle,
    reportResult: JSONOptionalLoadableResult<ServiceAppointmentList>? = null
) :
    MBBServiceWithOptionalReport<ServiceAppointmentList>("dealerappoint_v1", vehicle, reportResult),
    JSONSerializable {

    override val isRefreshAllowed: Boolean
        get() = isOperationAllowed("G_SAPP")

    /**
     * A new request is built for every reload and sent through the scheduled path, and its result
     * or error reaches asyncCallback unchanged.
     */
    override fun reloadOptionalReport(asyncCallback: AsyncCallback<ServiceAppointmentList, MBBException>) {
        val request = GetServiceAppointmentRequest(scope, vehicle)
        performScheduledRequest(request, asyncCallback)
    }

    val isLoadConfigurationAllowed: Boolean
        get() = isOperationAllowed("G_CONFDATA")

    val isSetConfigurationAllowed: Boolean
        get() = isOperationAllowed("S_CONFDATA")

    @JvmOverloads
    fun setConfiguration(
        configuration: Configuration,
        completionHandler: CompletionHandler? = defaultCompletionHandler,
        asyncCallback: AsyncCallback<Nothing?, MBBException>
    ) {
        if (isSetConfigurationAllowed) {
            val request = SetConfigurationDataRequest(scope, vehicle, configuration)

            // Adapts the EmptyResult callback to the caller's type: success becomes null and
            // errors pass through as they are.
            performRequest(request, completionHandler, object : AsyncCallback<EmptyResult, MBBException> {
                override fun onSuccess(t: EmptyResult?) {
                    asyncCallback.onSuccess(null)
                }

                override fun onError(e: MBBException) {
                    asyncCallback.onError(e)
                }
            })
        } else {
            // The error is posted rather than thrown, so a denied call reaches the caller through
            // the same callback path as a failed request.
            AsyncCallbackUtil.postError(MBBPermissionDeniedException(), completionHandler, asyncCallback)
        }
    }

    @JvmOverloads
    fun getConfiguration(
        completionHandler: CompletionHandler? = defaultCompletionHandler,
        asyncCallback: AsyncCallback<Configuration, MBBException>
    ) {
        if (isLoadConfigurationAllowed) {
            val request = GetConfigurationDataRequest(scope, vehicle)

            // The caller's callback receives the parsed Configuration directly.
            performRequest(request, completionHandler, asyncCallback)
        } else {
            AsyncCallbackUtil.postError(MBBPermissionDeniedException(), completionHandler, asyncCallback)
        }
    }

    companion object {
        fun deserialize(vehicle: Vehicle, serialized: JSONObject?): ServiceAppointmentService {
            @Suppress("NAME_SHADOWING")
            val serialized = serialized ?: return ServiceAppointmentService(vehicle)

            // Any JSONException, including the one thrown below for an unreadable list, is logged
            // and replaced by a report-less service, so this method never propagates a
            // JSONException.
            return try {
                val deserialized =
                    MBBServiceWithOptionalReport.deserializeReport<ServiceAppointmentList>(
                        serialized,
                        JSONInstantiator {
                            // An unreadable list makes the whole report invalid
                            ServiceAppointmentList.deserialize(it) ?: throw JSONException("value invalid format")
                        }
                    )
                ServiceAppointmentService(vehicle, deserialized)
            } catch (e: JSONException) {
                L.w(e, "deserialize(): Unable to deserialize report from %s.", serialized)
                ServiceAppointmentService(vehicle)
            }

        }
    }
}
