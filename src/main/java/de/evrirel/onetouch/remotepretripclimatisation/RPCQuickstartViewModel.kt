/*
 * Backs the quickstart screen for pre-trip climatisation: it picks the initial heater source,
 * holds nested view models for the heater source and the climatisation settings, and turns their
 * current values into a ClimaterSettings request sent through the service. Callers can check
 * isSPINRequired and isDisclaimerRequired against the selected heater source. They then either
 * call sendQuickstart directly or go through quickStartSPinViewModel, whose PIN entry sends the
 * same request together with the PIN and a completion handler. The settings view model receives
 * the heater source observable at construction, so both nested models work from one selection.
 */
package de.evrirel.onetouch.remotepretripclimatisation

import de.evrirel.onetouch.R
import de.evrirel.onetouch.disclaimer.EngineDisclaimerViewModel
import de.evrirel.onetouch.formatter.TemperatureFormatter
import de.evrirel.onetouch.remotedeparturetime.RDTHeaterSourceViewModel
import de.evrirel.onetouch.spin.SpinCompletionHandler
import de.evrirel.onetouch.spin.SpinViewModel
import de.evrirel.onetouch.spin.spinViewModel
import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback
import de.evrirel.onetouch.vehicle.services.DefaultServiceRequestSendingViewModel
import de.evrirel.onetouch.vehicle.services.ReportRepresenting
import de.ixmevex.logger.L
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.remotepretripclimatisation.ClimaterElementPosition
import de.ixmevex.mbb.remotepretripclimatisation.ClimaterElementSettings
import de.ixmevex.mbb.remotepretripclimatisation.ClimaterSettings
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationService
import de.ixmevex.mbb.remotepretripclimatisation.TargetTemperatureMeasurement

class RPCQuickstartViewModel(service: RemotePretripClimatisationService) : DefaultServiceRequestSendingViewModel<RemotePretripClimatisationService>(service), ReportRepresenting {

    /**
     * Each read builds a new SpinViewModel; the entered PIN goes to the private sendQuickstart
     * along with a SpinCompletionHandler wrapping that same spin view model, and that handler's
     * result decides whether an error counts as handled.
     */
    val quickStartSPinViewModel: SpinViewModel
        get() = spinViewModel(getString(R.string.rpc_quickstart_spin_entry_prompt)) { spinViewModel, pin ->
            this.sendQuickstart(pin, SpinCompletionHandler(spinViewModel))
        }

    /**
     * Also rebuilt on every read from two string resources, with no state kept between reads.
     */
    val quickStartDisclaimerViewModel: EngineDisclaimerViewModel
        get() = EngineDisclaimerViewModel(
                getString(R.string.rpc_disclaimer_title_text),
                getString(R.string.rpc_disclaimer_accept_button_title))

    /**
     * True only when the service's operation for the selected heater source carries an
     * auxDisclaimerRequired parameter equal to "1"; a missing parameter, any other value, an
     * MBBException or a null heater source all yield false.
     */
    val isDisclaimerRequired: Boolean
        get() {
            var isRequired = false

            val heaterSource = this.quickstartHeaterSourceViewModel.heaterSource.get()

            if (heaterSource != null) {
                try {
                    val operationResult = this.service.getOperationForHeaterSource(heaterSource.toModelState())
                    val disclaimerRequiredParam = operationResult.getParameter("auxDisclaimerRequired")

                    isRequired = disclaimerRequiredParam != null && SERVICE_DISCLAIMER_REQUIRED == disclaimerRequiredParam.value
                } catch (e: MBBException) {
                    L.e(e,
                            "isDisclaimerRequired(): The operation is not permitted or parameter invalid, thus the check could not be done!")
                }

            } else {
                L.w("isDisclaimerRequired(): The heaterSource is null! Can't get operation for it. This should never happen!")
            }

            return isRequired
        }

    /**
     * Returns null only when no heater source is selected. Optional parts follow the settings view
     * model's visibility flags: the target temperature only when visible, and then a null
     * temperature throws on the non-null assertion; glass heating and seat zones likewise only
     * when visible. withoutHVPower and the start mode are always sent as true.
     */
    private val buildClimaterSettings: ClimaterSettings?
        get() {
            var climaterSettings: ClimaterSettings? = null
            val heaterSource = this.quickstartHeaterSourceViewModel.heaterSource.get()

            if (heaterSource != null) {
                var targetTemperatureMeasurement: TargetTemperatureMeasurement? = null


                if (this.quickstartSettingsViewModel.targetTemperatureVisible.get()) {
                    val targetTemperatureCelsius = this.quickstartSettingsViewModel.targetTemperature.get()
                    val formatter = TemperatureFormatter(targetTemperatureCelsius!!)
                    targetTemperatureMeasurement = formatter.measurement
                }

                val withoutHVPower = true
                val heaterSourceModelState = heaterSource.toModelState()
                val startModeModelState = true

                var mirrorHeatingEnabled: Boolean? = null
                if (this.quickstartSettingsViewModel.glasHeatingVisible.get()) {
                    mirrorHeatingEnabled = this.quickstartSettingsViewModel.glasHeatingEnabled.get()
                }

                var zones: MutableMap<ClimaterElementPosition, Boolean>? = null
                if (this.quickstartSettingsViewModel.seatHeatingVisible.get()) {
                    // LinkedHashMap keeps zones in the order of zoneSettings; if two settings map
                    // to the same position, only the later value remains.
                    zones = LinkedHashMap()

                    for (zoneSettingsViewModel in this.quickstartSettingsViewModel.zoneSettings) {
                        val position = this.quickstartSettingsViewModel.toClimaterElementPositionModelValue(
                                zoneSettingsViewModel.zoneSettingPosition)
                        zones[position] = zoneSettingsViewModel.isEnabled.get()
                    }
                }

                var climaterElementSettings: ClimaterElementSettings? = null
                // Element settings exist once glass or seat heating is visible; with only seats
                // visible the mirror flag falls back to false, and with only glass visible zones
                // stays null.
                if (mirrorHeatingEnabled != null || zones != null) {
                    var mirrorHeatingEnabledToUse = false

                    if (mirrorHeatingEnabled != null) {
                        mirrorHeatingEnabledToUse = mirrorHeatingEnabled
                    }

                    climaterElementSettings = ClimaterElementSettings(mirrorHeatingEnabledToUse, startModeModelState, zones)
                }

                climaterSettings = ClimaterSettings(targetTemperatureMeasurement, withoutHVPower, heaterSourceModelState, climaterElementSettings)
            }

            return climaterSettings
        }

    val quickstartHeaterSourceViewModel: RPCQuickstartHeaterSourceViewModel
    val quickstartSettingsViewModel: RPCQuickstartSettingsViewModel

    init {

        var heaterSourceModelState: String? = null

        // A missing parameter counts as selection allowed
        val isSelectionAllowedParameter = this.service.vehicle.getService(this.service.serviceId)?.getParameter("heaterSourceSelectionAllowed")
        // Elvis binds tighter than ==, so this compares (value ?: "1") with "1"; any present value
        // other than "1", for example "0", disables selection.
        val isSelectionAllowed = isSelectionAllowedParameter?.value ?: "1" == "1"

        // When selection is not allowed the report's heater source is ignored and fromModelState
        // receives null.
        if (isSelectionAllowed) {
            if (this.service.report?.climaterSettings != null) {
                heaterSourceModelState = this.service.report?.climaterSettings!!.heaterSource
            }
        }

        val rpcHeaterSource = RDTHeaterSourceViewModel.RDTHeaterSource.fromModelState(heaterSourceModelState)

        // The heater source view model has to exist before the settings view model, which is
        // handed its heaterSource observable and so follows the same selection.
        this.quickstartHeaterSourceViewModel = RPCQuickstartHeaterSourceViewModel(service, rpcHeaterSource, isSelectionAllowed)
        this.quickstartSettingsViewModel = RPCQuickstartSettingsViewModel(
                service, this.quickstartHeaterSourceViewModel.heaterSource)

        this.registerNestedViewModels(this.quickstartHeaterSourceViewModel, this.quickstartSettingsViewModel)
    }

    /**
     * Asks the service whether the selected heater source needs a secure PIN; as with the
     * disclaimer check, an MBBException or a null heater source yields false after logging.
     */
    val isSPINRequired: Boolean
        get() {
            var isRequired = false

            val heaterSource = this.quickstartHeaterSourceViewModel.heaterSource.get()

            if (heaterSource != null) {
                try {
                    isRequired = this.service.heaterSourceRequiresSecurePIN(heaterSource.toModelState())
                } catch (e: MBBException) {
                    L.e(e,
                            "isSPINRequired(): The operation is not permitted or parameter invalid, thus the check could not be done!")
                }

            } else {
                L.w("isSPINRequired(): The heaterSource is null! Can't get operation for it. This should never happen!")
            }

            return isRequired
        }

    /**
     * Only the settings view model is notified here; the heater source view model receives
     * nothing.
     */
    override fun reportChanged() {
        this.quickstartSettingsViewModel.reportChanged()
    }

    fun sendQuickstart() {
        // Sends without PIN or completion handler, so completeRequest always receives
        // errorWasHandled as false on this path.
        this.sendQuickstart(null, null)
    }

    private fun sendQuickstart(spin: String?, completionHandler: SpinCompletionHandler?) {
        // Loading is switched on before the settings are built; the service callback ends the
        // request through completeRequest.
        isLoading.set(true)

        val climaterSettings = buildClimaterSettings

        if (climaterSettings != null) {
            this.service.startClimatisation(climaterSettings, spin, object : OneTouchMbbWithoutResultFinishedCallback(this.applicationContext) {
                override fun requestFinished(exception: MBBException?) {
                    var errorWasHandled = false

                    // In the PIN flow the handler sees the result first, and its return value
                    // tells completeRequest whether the error was already dealt with.
                    if (completionHandler != null) {
                        errorWasHandled = completionHandler.requestFinished(exception)
                    }

                    completeRequest(exception, errorWasHandled)
                }
            })
        } else {
            L.w("sendQuickstart(): The climaterSettings are null! Can't send quickstart. This should never happen!")
        }
    }

    companion object {
        private val SERVICE_DISCLAIMER_REQUIRED = "1"
    }

}
