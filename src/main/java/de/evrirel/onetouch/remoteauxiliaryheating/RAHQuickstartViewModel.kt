/*
 * Backs the quickstart screen for remote auxiliary heating on top of a RemoteHeatingService. From
 * the service's heating report it derives whether a quickstart is currently possible, plus a
 * localized reason when it is not, and recomputes this on construction and on every reportChanged
 * call. isSPINRequired and isDisclaimerRequired tell callers whether the S-PIN prompt or the
 * disclaimer built by the two getters is needed before sending. sendQuickstart sends the selected
 * duration in minutes, optionally with an S-PIN, and routes the result through the completion
 * handler and then completeRequest.
 */
package de.evrirel.onetouch.remoteauxiliaryheating

import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import de.evrirel.onetouch.R
import de.evrirel.onetouch.disclaimer.EngineDisclaimerViewModel
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback
import de.evrirel.onetouch.spin.SpinCompletionHandler
import de.evrirel.onetouch.spin.SpinViewModel
import de.evrirel.onetouch.spin.spinViewModel
import de.evrirel.onetouch.vehicle.services.DefaultServiceRequestSendingViewModel
import de.evrirel.onetouch.vehicle.services.ReportRepresenting
import de.ixmevex.logger.L
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException
import de.ixmevex.mbb.remoteheating.RemoteHeatingService
import de.ixmevex.mbb.remoteheating.StatusCode
import de.ixmevex.measurement.TimeMeasurement
import de.ixmevex.measurement.TimeUnit
import de.ixmevex.quartettappkit.databinding.ObservableString

class RAHQuickstartViewModel(service: RemoteHeatingService) : DefaultServiceRequestSendingViewModel<RemoteHeatingService>(service), ReportRepresenting {

    /**
     * Selectable durations in minutes; the default of 10 is the first entry.
     */
    val climatisationDurationList = listOf(10, 20, 30, 40, 50, 60)

    val statusCodeDescription = ObservableString()
    val isQuickstartPossible = ObservableBoolean(true)

    val climatisationDurationInMinutes = ObservableInt(DEFAULT_CLIMATISATION_DURATION)

    /**
     * Each access builds a new view model; the S-PIN entered there triggers the private
     * sendQuickstart with a SpinCompletionHandler wrapping that view model.
     */
    val quickStartSPinViewModel: SpinViewModel
        get() {
            val title = getString(R.string.rah_quickstart_spin_entry_prompt)
            return spinViewModel(title) { self, sPin ->
                sendQuickstart(sPin, SpinCompletionHandler(self))
            }
        }

    val quickStartDisclaimerViewModel: EngineDisclaimerViewModel
        get() {
            val title = getString(R.string.rah_disclaimer_title_text)
            val acceptButtonTitle = getString(R.string.rah_disclaimer_accept_button_title)
            return EngineDisclaimerViewModel(title, acceptButtonTitle)
        }

    init {
        updateIsQuickstartPossible()
    }

    /**
     * Falls back to false when the service throws MBBInsufficientPermissionsException, so a
     * missing permission is treated as no S-PIN being needed.
     */
    fun isSPINRequired(): Boolean {
        var isSecurePinRequired = false
        try {
            isSecurePinRequired = service.quickStartRequiresSecurePIN()
        } catch (insufficientPermissionsException: MBBInsufficientPermissionsException) {
            L.e(insufficientPermissionsException, "isSPINRequired(): The operation is not permitted, thus the check could not be done!")
        }

        return isSecurePinRequired
    }

    fun isDisclaimerRequired(): Boolean {
        val operation = service.quickStartOperation
        val parameter = operation?.getParameter("auxDisclaimerRequired")
        val parameterValue = parameter?.value
        // Only the exact string "1" counts as required; a missing operation, parameter or value
        // yields false.
        return parameterValue == SERVICE_DISCLAIMER_REQUIRED
    }

    override fun reportChanged() {
        updateIsQuickstartPossible()
    }

    private fun updateIsQuickstartPossible() {
        val report = service.heatingReport

        val status = report?.climatisationStateReport

        // A missing report or status counts as normal.
        val statusCode = status?.statusCode ?: NORMAL_STATUS_CODE
        // A non-normal status sets the flag to false; a normal status resets it to true.
        if (statusCode != NORMAL_STATUS_CODE) {
            // For example, status 5 shows the ignition-on text and disables the quickstart.
            statusCodeDescription.set(getLocalizedStatusCode(statusCode))

            isQuickstartPossible.set(false)
        } else {
            statusCodeDescription.set("")
            isQuickstartPossible.set(true)
        }
    }

    /**
     * Codes outside the listed ones, including 9 and 999, map to the generic failure text;
     * updateIsQuickstartPossible never passes 0 here.
     */
    private fun getLocalizedStatusCode(@StatusCode statusCode: Int): String {
        return when (statusCode) {
            NORMAL_STATUS_CODE -> ""
            13 -> getString(R.string.rah_quickstart_status_failed_fuel_level_low)
            10 -> getString(R.string.rah_quickstart_status_failed_battery_level_low)
            5 -> getString(R.string.rah_quickstart_status_failed_ignition_on)
            9, 999 -> getString(R.string.rah_quickstart_status_failed_generic_error)
            else -> getString(R.string.rah_quickstart_status_failed_generic_error)
        }
    }

    fun sendQuickstart() {
        sendQuickstart(null, null)
    }

    private fun sendQuickstart(sPin: String?, completionHandler: SpinCompletionHandler?) {
        isLoading.set(true)
        // For example, a selection of 30 becomes a TimeMeasurement of 30.0 minutes.
        val duration = TimeMeasurement(climatisationDurationInMinutes.get().toDouble(), TimeUnit.MINUTE)
        service.quickStart(sPin, duration, object : OneTouchMbbWithoutResultFinishedCallback(applicationContext) {
            override fun requestFinished(exception: MBBException?) {
                // A null handler, as in the public sendQuickstart, counts as not handled, so
                // completeRequest receives false.
                val completionHandlerWasHandled = completionHandler?.requestFinished(exception) ?: false
                completeRequest(exception, completionHandlerWasHandled)
            }
        })
    }

    companion object {

        private const val NORMAL_STATUS_CODE = 0x00
        private const val SERVICE_DISCLAIMER_REQUIRED = "1"
        private const val DEFAULT_CLIMATISATION_DURATION = 10
    }
}
